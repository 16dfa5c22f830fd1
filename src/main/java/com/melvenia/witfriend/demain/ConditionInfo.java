package com.melvenia.witfriend.demain;

/**
 * One choice of a filter tab (industry, company, school or region): its id and name.
 */
public class ConditionInfo {

	private String Id;
	private String name;

	public String getId() {
		return Id;
	}

	public String getName() {
		return name;
	}
}
