package com.melvenia.witfriend.demain;

/**
 * A user who registered with my invite code, as /user/getInvitation.do lists them.
 */
public class MyInvinter {

	private String userId;
	private String realName;
	private String userHeadUrl;
	private String company;
	private String position;

	public String getUserId() {
		return userId;
	}

	public String getRealName() {
		return realName;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public String getCompany() {
		return company;
	}

	public String getPosition() {
		return position;
	}
}
