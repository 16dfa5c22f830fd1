package com.melvenia.witfriend.demain;

/**
 * A request waiting for the user: type 1 a friend request, 2 a request to introduce the sender to
 * a friend (receive), 3 an invitation into a chat group, 4 a friend recommended by recomend.
 */
public class NewFreind {

	private String type;
	private String sendId;
	private String sendUserName;
	private String sendHeadUrl;
	private String company;
	private String position;
	private String remark;
	private String receiveId;
	private String receiveUserName;
	private String recomendId;
	private String recomendUserName;
	private String groupId;

	public String getType() {
		return type;
	}

	public String getSendId() {
		return sendId;
	}

	public String getSendUserName() {
		return sendUserName;
	}

	public String getSendHeadUrl() {
		return sendHeadUrl;
	}

	public String getCompany() {
		return company;
	}

	public String getPosition() {
		return position;
	}

	public String getRemark() {
		return remark;
	}

	public String getReceiveId() {
		return receiveId;
	}

	public String getReceiveUserName() {
		return receiveUserName;
	}

	public String getRecomendId() {
		return recomendId;
	}

	public String getRecomendUserName() {
		return recomendUserName;
	}

	public String getGroupId() {
		return groupId;
	}

	@Override
	public String toString() {
		return "NewFreind [type=" + type + ", sendId=" + sendId + ", receiveId=" + receiveId + "]";
	}
}
