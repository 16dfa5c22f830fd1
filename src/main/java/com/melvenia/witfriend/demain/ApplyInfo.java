package com.melvenia.witfriend.demain;

/**
 * One application to an activity, as the applicant filled it in.
 */
public class ApplyInfo {

	private String realName;
	private String phone;
	private String reason;

	public String getRealName() {
		return realName;
	}

	public String getPhone() {
		return phone;
	}

	public String getReason() {
		return reason;
	}
}
