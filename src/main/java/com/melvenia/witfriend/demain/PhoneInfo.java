package com.melvenia.witfriend.demain;

import java.io.Serializable;

/**
 * A friend: a row of /friendrelation/friendlist.do kept in the phone's database, and an entry of
 * the meeting and introduction lists.
 */
public class PhoneInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String userId;
	private String phone;
	private String realName;
	private String userHeadUrl;
	/** 名称之首字母 */
	private String letter;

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

	public String getLetter() {
		return letter;
	}

	@Override
	public String toString() {
		return "PhoneInfo [userId=" + userId + ", phone=" + phone + ", realName=" + realName + "]";
	}
}
