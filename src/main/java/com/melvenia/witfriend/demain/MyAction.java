package com.melvenia.witfriend.demain;

import java.util.List;

/**
 * One group of my activities (published, joined, history).
 */
public class MyAction {

	private List<Videos> list;

	public List<Videos> getList() {
		return list;
	}
}
