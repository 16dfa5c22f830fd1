package com.melvenia.witfriend.demain;

/**
 * A friend in the find-friends lists; also a row of FriendDBManger's database (matched by
 * phone).
 */
public class Value {

	private int id;
	private String userId;
	private String phone;
	private String realName;
	private String userHeadUrl;
	private String company;
	private String position;
	private String level;
	private String fridendStatus;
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

	public String getCompany() {
		return company;
	}

	public String getPosition() {
		return position;
	}

	public String getLevel() {
		return level;
	}

	public String getFridendStatus() {
		return fridendStatus;
	}

	public String getLetter() {
		return letter;
	}
}
