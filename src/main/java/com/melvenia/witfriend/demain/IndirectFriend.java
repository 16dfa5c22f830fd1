package com.melvenia.witfriend.demain;

/**
 * A person met through friends, with the number of friends in common.
 */
public class IndirectFriend {

	private String userId;
	private String realName;
	private String company;
	private String position;
	private String friendSum;
	private String userHeadUrl;

	public String getUserId() {
		return userId;
	}

	public String getRealName() {
		return realName;
	}

	public String getCompany() {
		return company;
	}

	public String getPosition() {
		return position;
	}

	public String getFriendSum() {
		return friendSum;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}
}
