package com.melvenia.witfriend.demain;

/**
 * A person the user may add as a friend.
 */
public class AddFriend {

	private String userId;
	private String phone;
	private String realName;
	private String userHeadUrl;

	public String getUserId() {
		return userId;
	}

	public String getPhone() {
		return phone;
	}

	public String getRealName() {
		return realName;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}
}
