package com.melvenia.witfriend.util;

import com.melvenia.witfriend.demain.DriectFriend;

import java.util.Comparator;

/**
 * Orders letter groups of direct friends by their letter, with "#" (no letter) last.
 */
public class PinyinComparator implements Comparator<DriectFriend> {

	@Override
	public int compare(DriectFriend o1, DriectFriend o2) {
		if ("#".equals(o1.getLetter())) {
			return "#".equals(o2.getLetter()) ? 0 : 1;
		}
		if ("#".equals(o2.getLetter())) {
			return -1;
		}
		return o1.getLetter().compareTo(o2.getLetter());
	}
}
