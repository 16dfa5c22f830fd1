package com.melvenia.witfriend.demain;

/**
 * A personal label.
 */
public class Labele {

	private String labelName;

	public String getLabelName() {
		return labelName;
	}
}
