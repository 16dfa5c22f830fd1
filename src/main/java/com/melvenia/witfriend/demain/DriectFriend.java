package com.melvenia.witfriend.demain;

import java.util.List;

/**
 * The direct friends whose names start with one letter (the rows of the letter-grouped lists).
 */
public class DriectFriend {

	/** 名称之首字母 */
	private String letter;
	private List<Value> value;

	public String getLetter() {
		return letter;
	}

	public List<Value> getValue() {
		return value;
	}
}
