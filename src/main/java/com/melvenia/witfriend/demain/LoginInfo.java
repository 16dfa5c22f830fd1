package com.melvenia.witfriend.demain;

/**
 * The data of /user/login.do.
 */
public class LoginInfo {

	private String userId;
	private String inviteCode;
	private String realName;
	private String phone;
	private String userHeadUrl;

	public String getUserId() {
		return userId;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getRealName() {
		return realName;
	}

	public String getPhone() {
		return phone;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}
}
