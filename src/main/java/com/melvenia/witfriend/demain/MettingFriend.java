/*
 * Serializable group of PhoneInfo entries that share one letter, giving one lettered section of a
 * friend list.
 */
package com.melvenia.witfriend.demain;

import java.io.Serializable;
import java.util.List;

/** 邀请的好友集合 */
public class MettingFriend implements Serializable {
	/**
	 * Version 1 for Java serialization. The value list is written too, so its elements must also
	 * be Serializable for a write to succeed.
	 */
	private static final long serialVersionUID = 1L;
	/** 名称之首字母 */
	private String letter;
	/** 好友信息 */
	private List<PhoneInfo> value;

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public List<PhoneInfo> getValue() {
		return value;
	}

	public void setValue(List<PhoneInfo> value) {
		this.value = value;
	}

}
