package com.melvenia.witfriend.demain;

import java.util.List;

/**
 * A group of the search screen (e.g. 行业) with the names that can be picked under it.
 */
public class Filtrate {

	private String groupName;
	private List<String> tabName;

	public String getGroupName() {
		return groupName;
	}

	public List<String> getTabName() {
		return tabName;
	}
}
