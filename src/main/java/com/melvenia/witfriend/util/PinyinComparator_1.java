package com.melvenia.witfriend.util;

import com.melvenia.witfriend.demain.MettingFriend;

import java.util.Comparator;

/**
 * Orders groups of friends by their initial letter, with "#" (no letter) last.
 */
public class PinyinComparator_1 implements Comparator<MettingFriend> {

	@Override
	public int compare(MettingFriend o1, MettingFriend o2) {
		if ("#".equals(o1.getLetter())) {
			return "#".equals(o2.getLetter()) ? 0 : 1;
		}
		if ("#".equals(o2.getLetter())) {
			return -1;
		}
		return o1.getLetter().compareTo(o2.getLetter());
	}
}
