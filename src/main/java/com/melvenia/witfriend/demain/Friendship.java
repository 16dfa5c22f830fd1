package com.melvenia.witfriend.demain;

/**
 * A post of the friend circle, a row of /dynamic/get.do and /dynamic/getFriendDynamic.do. rowType
 * "1" is a post; imageList is comma-separated; praiseStatus "1" can praise, "2" already praised;
 * visibleType 1 all, 2 only me, 3 chosen friends.
 */
public class Friendship {

	private String rowId;
	private String rowType;
	private String userId;
	private String realName;
	private String userHeadUrl;
	private String company;
	private String position;
	private String address;
	private String business;
	private String content;
	private String publishTime;
	private String imageList;
	private String visibleType;
	private String commentSum;
	private String praiseSum;
	private String praiseStatus;

	public String getRowId() {
		return rowId;
	}

	public String getRowType() {
		return rowType;
	}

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

	public String getAddress() {
		return address;
	}

	public String getBusiness() {
		return business;
	}

	public String getContent() {
		return content;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getImageList() {
		return imageList;
	}

	public String getVisibleType() {
		return visibleType;
	}

	public String getCommentSum() {
		return commentSum;
	}

	public void setCommentSum(String commentSum) {
		this.commentSum = commentSum;
	}

	public String getPraiseSum() {
		return praiseSum;
	}

	public void setPraiseSum(String praiseSum) {
		this.praiseSum = praiseSum;
	}

	public String getPraiseStatus() {
		return praiseStatus;
	}

	public void setPraiseStatus(String praiseStatus) {
		this.praiseStatus = praiseStatus;
	}
}
