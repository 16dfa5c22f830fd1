package com.melvenia.witfriend.demain;

/**
 * A member of a chat group, with whether they may speak.
 */
public class GroupInfo {

	private String userId;
	private String realName;
	private String userHeadUrl;
	private String isTalk;

	public String getUserId() {
		return userId;
	}

	public String getRealName() {
		return realName;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public String getIsTalk() {
		return isTalk;
	}
}
