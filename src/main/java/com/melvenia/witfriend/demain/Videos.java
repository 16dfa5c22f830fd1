/*
 * Plain bean for a video activity record. It has twenty string fields that cover the activity's
 * identity, address, schedule, counts, status, creator, points and two description fields, each
 * with a getter and a setter. Its only other method is a toString that prints every field. Nothing
 * is parsed, converted or validated, so every value stays exactly as set.
 */
package com.melvenia.witfriend.demain;

// 视频活动
public class Videos {
	private String activeAddress;

	private String activeId;

	private String activeName;// 活动名称

	private String activeSum;// 活动人数

	private String activeUrl;// 封面

	/**
	 * The status values are strings, and this class defines and checks none of them.
	 */
	private String activityStatus;

	private String clickSum;// 报名人数

	/**
	 * The end time is stored as text with no format enforced, the same as startTime and
	 * activeTime.
	 */
	private String endTime;// 结束时间

	private String initiator;

	private String joinStatus;

	private String playerType;

	private String startTime;// 开始

	private String typeName;// 类别名称

	private String type;

	private String activeTime;

	/**
	 * integral and integral2 are independent fields, and each getter returns its own value as
	 * stored.
	 */
	private String integral;

	private String integral2;// 创建者的增加积分

	private String userId;// 创建者id

	/**
	 * decription and activityDecription are separate fields. Setting one does not affect the
	 * other, and toString prints both.
	 */
	private String decription;// 内容

	private String activityDecription;// 内容

	public String getActivityDecription() {
		return activityDecription;
	}

	public void setActivityDecription(String activityDecription) {
		this.activityDecription = activityDecription;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getDecription() {
		return decription;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}

	public String getActiveAddress() {
		return activeAddress;
	}

	public void setActiveAddress(String activeAddress) {
		this.activeAddress = activeAddress;
	}

	public String getActiveId() {
		return activeId;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	public String getActiveName() {
		return activeName;
	}

	public void setActiveName(String activeName) {
		this.activeName = activeName;
	}

	public String getActiveSum() {
		return activeSum;
	}

	public void setActiveSum(String activeSum) {
		this.activeSum = activeSum;
	}

	public String getActiveUrl() {
		return activeUrl;
	}

	public void setActiveUrl(String activeUrl) {
		this.activeUrl = activeUrl;
	}

	public String getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(String activityStatus) {
		this.activityStatus = activityStatus;
	}

	public String getClickSum() {
		return clickSum;
	}

	public void setClickSum(String clickSum) {
		this.clickSum = clickSum;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getInitiator() {
		return initiator;
	}

	public void setInitiator(String initiator) {
		this.initiator = initiator;
	}

	public String getJoinStatus() {
		return joinStatus;
	}

	public void setJoinStatus(String joinStatus) {
		this.joinStatus = joinStatus;
	}

	public String getPlayerType() {
		return playerType;
	}

	public void setPlayerType(String playerType) {
		this.playerType = playerType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIntegral2() {
		return integral2;
	}

	public void setIntegral2(String integral2) {
		this.integral2 = integral2;
	}

	@Override
	public String toString() {
		// Follows the declaration order of all twenty fields, with each null field printed as
		// "null".
		return "Videos [activeAddress=" + activeAddress + ", activeId="
				+ activeId + ", activeName=" + activeName + ", activeSum="
				+ activeSum + ", activeUrl=" + activeUrl + ", activityStatus="
				+ activityStatus + ", clickSum=" + clickSum + ", endTime="
				+ endTime + ", initiator=" + initiator + ", joinStatus="
				+ joinStatus + ", playerType=" + playerType + ", startTime="
				+ startTime + ", typeName=" + typeName + ", type=" + type
				+ ", activeTime=" + activeTime + ", integral=" + integral
				+ ", integral2=" + integral2 + ", userId=" + userId
				+ ", decription=" + decription + ", activityDecription="
				+ activityDecription + "]";
	}

}
