/*
 * Holds a list of MettingFriend letter groups together with a sort-letters string, one level above
 * MettingFriend, which holds the PhoneInfo entries.
 */
package com.melvenia.witfriend.demain;

import java.util.List;

/** 集合 */
public class SortModel {
	/** 好友名称集合 */
	private List<MettingFriend> friends;
	/** 名称之首字母 */
	private String sortLetters;

	public List<MettingFriend> getFriends() {
		return friends;
	}

	public void setFriends(List<MettingFriend> friends) {
		this.friends = friends;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

}
