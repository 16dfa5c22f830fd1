/*
 * Pairs a key with a list of MettingFragment_01 entries. toString prints both and relies on the
 * list's own toString for the entries.
 */
package com.melvenia.witfriend.demain;

import java.util.ArrayList;

public class MeAddMettingBean {

	/** 待选会议信息的key */
	private String key;

	/** 待选会议信息 */
	private ArrayList<MettingFragment_01> value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes this bean's contents.
	 */
	public ArrayList<MettingFragment_01> getValue() {
		return value;
	}

	public void setValue(ArrayList<MettingFragment_01> value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "MeAddMettingBean [key=" + key + ", value=" + value + "]";
	}

}
