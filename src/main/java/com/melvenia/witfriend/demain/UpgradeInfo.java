/*
 * Serializable bean for upgrade conditions, holding ten string fields such as the user level,
 * invite counts and activity counts. Besides accessors and toString, it defines value equality:
 * equals and hashCode cover the same ten fields with null-aware comparisons. Two instances with
 * matching field strings are therefore equal and hash alike, which keeps them consistent in
 * hash-based collections. Because numbers are kept as strings, "05" and "5" count as different
 * values.
 */
package com.melvenia.witfriend.demain;

import java.io.Serializable;

/**
 * 升级条件
 */
public class UpgradeInfo  implements Serializable {
	/**
	 * Version 1 for Java serialization. Changing it makes earlier serialized instances fail to
	 * load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The level and every count are stored as received strings, and none is parsed or
	 * range-checked in this class.
	 */
	private String userLevel;
	private String invitedSum;
	private String needInviteSum;
	private String chat;
	private String addFriend;
	private String postActivity;
	private String videoLook;
	private String videoMeetCount;
	private String videoMeetTime;
	private String integral;

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getInvitedSum() {
		return invitedSum;
	}

	public void setInvitedSum(String invitedSum) {
		this.invitedSum = invitedSum;
	}

	public String getNeedInviteSum() {
		return needInviteSum;
	}

	public void setNeedInviteSum(String needInviteSum) {
		this.needInviteSum = needInviteSum;
	}

	public String getChat() {
		return chat;
	}

	public void setChat(String chat) {
		this.chat = chat;
	}

	public String getAddFriend() {
		return addFriend;
	}

	public void setAddFriend(String addFriend) {
		this.addFriend = addFriend;
	}

	public String getPostActivity() {
		return postActivity;
	}

	public void setPostActivity(String postActivity) {
		this.postActivity = postActivity;
	}

	public String getVideoLook() {
		return videoLook;
	}

	public void setVideoLook(String videoLook) {
		this.videoLook = videoLook;
	}

	public String getVideoMeetCount() {
		return videoMeetCount;
	}

	public void setVideoMeetCount(String videoMeetCount) {
		this.videoMeetCount = videoMeetCount;
	}

	public String getVideoMeetTime() {
		return videoMeetTime;
	}

	public void setVideoMeetTime(String videoMeetTime) {
		this.videoMeetTime = videoMeetTime;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	@Override
	public String toString() {
		// Prints the fields in declaration order, with each null field shown as "null".
		return "UpgradeInfo [userLevel=" + userLevel + ", invitedSum="
				+ invitedSum + ", needInviteSum=" + needInviteSum + ", chat="
				+ chat + ", addFriend=" + addFriend + ", postActivity="
				+ postActivity + ", videoLook=" + videoLook
				+ ", videoMeetCount=" + videoMeetCount + ", videoMeetTime="
				+ videoMeetTime + ", integral=" + integral + "]";
	}

	@Override
	public int hashCode() {
		// Starts at 1 and folds in each field as result = 31 * result + hash, using 0 for null.
		// With all ten fields null, the result is 31 multiplied ten times, wrapping on int
		// overflow, which is harmless for a hash.
		final int prime = 31;
		int result = 1;
		// The field order differs from the declaration order, but it must match the set of fields
		// that equals checks. Any field added to equals needs adding here too, so that equal
		// objects keep equal hashes.
		result = prime * result
				+ ((addFriend == null) ? 0 : addFriend.hashCode());
		result = prime * result + ((chat == null) ? 0 : chat.hashCode());
		result = prime * result
				+ ((integral == null) ? 0 : integral.hashCode());
		result = prime * result
				+ ((invitedSum == null) ? 0 : invitedSum.hashCode());
		result = prime * result
				+ ((needInviteSum == null) ? 0 : needInviteSum.hashCode());
		result = prime * result
				+ ((postActivity == null) ? 0 : postActivity.hashCode());
		result = prime * result
				+ ((userLevel == null) ? 0 : userLevel.hashCode());
		result = prime * result
				+ ((videoLook == null) ? 0 : videoLook.hashCode());
		result = prime * result
				+ ((videoMeetCount == null) ? 0 : videoMeetCount.hashCode());
		result = prime * result
				+ ((videoMeetTime == null) ? 0 : videoMeetTime.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// The same instance is equal without comparing any fields.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares with getClass rather than instanceof, so an instance of a subclass never equals
		// an UpgradeInfo, and equality stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		UpgradeInfo other = (UpgradeInfo) obj;
		// Each block treats two nulls as equal and null against non-null as unequal, and otherwise
		// uses String.equals. The first field that differs returns false.
		if (addFriend == null) {
			if (other.addFriend != null)
				return false;
		} else if (!addFriend.equals(other.addFriend))
			return false;
		if (chat == null) {
			if (other.chat != null)
				return false;
		} else if (!chat.equals(other.chat))
			return false;
		if (integral == null) {
			if (other.integral != null)
				return false;
		} else if (!integral.equals(other.integral))
			return false;
		if (invitedSum == null) {
			if (other.invitedSum != null)
				return false;
		} else if (!invitedSum.equals(other.invitedSum))
			return false;
		if (needInviteSum == null) {
			if (other.needInviteSum != null)
				return false;
		} else if (!needInviteSum.equals(other.needInviteSum))
			return false;
		if (postActivity == null) {
			if (other.postActivity != null)
				return false;
		} else if (!postActivity.equals(other.postActivity))
			return false;
		if (userLevel == null) {
			if (other.userLevel != null)
				return false;
		} else if (!userLevel.equals(other.userLevel))
			return false;
		if (videoLook == null) {
			if (other.videoLook != null)
				return false;
		} else if (!videoLook.equals(other.videoLook))
			return false;
		if (videoMeetCount == null) {
			if (other.videoMeetCount != null)
				return false;
		} else if (!videoMeetCount.equals(other.videoMeetCount))
			return false;
		if (videoMeetTime == null) {
			if (other.videoMeetTime != null)
				return false;
		} else if (!videoMeetTime.equals(other.videoMeetTime))
			return false;
		// Reached only after all ten fields have matched.
		return true;
	}
	
}
