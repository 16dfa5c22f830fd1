package com.melvenia.witfriend.demain;

/**
 * One item of a pick list (industries, scholars, companies): its id and name.
 */
public class GetDefaultInfo {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
