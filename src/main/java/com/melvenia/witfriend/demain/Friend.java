package com.melvenia.witfriend.demain;

/**
 * A friend who can be chosen to see a post, a row of /dynamic/getVisibleFriends.do.
 */
public class Friend {

	private String userId;
	private String realName;
	private String userHeadUrl;

	public String getUserId() {
		return userId;
	}

	public String getRealName() {
		return realName;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}
}
