package com.gallelor.android.ActiveMeeting7;

import cn.com.lanrator.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's roster, kept from the engine's user reports: each user's status bits and video
 * channels. Entry 0 of a user's channel list is the "all channels" row.
 */
public class UserList {

	public List<UserInfo> mUserList = new ArrayList<UserInfo>();

	public static class VideoShowInfo {
		private final int channel;
		private final String videoName;
		boolean showing;

		VideoShowInfo(int channel, String videoName) {
			this.channel = channel;
			this.videoName = videoName;
		}

		public int getChannel() {
			return channel;
		}

		public boolean isShowing() {
			return showing;
		}

		public String getVideoName() {
			return videoName;
		}
	}

	/** The user's open video channels, indexed as the channel list. */
	public static class UserOs {
		public List<VideoShowInfo> arrVidCap;
	}

	public static class UserInfo {
		public int userID;
		public int type;
		public int status;
		public String nickName;
		public boolean isShowing;
		public UserOs uos = new UserOs();
		private final List<VideoShowInfo> capArray = new ArrayList<VideoShowInfo>();

		UserInfo() {
			uos.arrVidCap = capArray;
		}

		public int getCapCount() {
			return capArray.size();
		}

		public List<VideoShowInfo> getCapArray() {
			return capArray;
		}
	}

	/** Adds a user reported by the engine, or replaces the entry with the same id. */
	UserInfo add(int userID, int type, int status, String nickName, int channels, String allName, String channelName) {
		remove(userID);
		UserInfo user = new UserInfo();
		user.userID = userID;
		user.type = type;
		user.status = status;
		user.nickName = nickName;
		if (channels > 0) {
			user.capArray.add(new VideoShowInfo(-1, allName));
			for (int i = 0; i < channels; i++) {
				user.capArray.add(new VideoShowInfo(i, channelName + (i + 1)));
			}
		}
		mUserList.add(user);
		return user;
	}

	void remove(int userID) {
		UserInfo user = get(userID);
		if (user != null) {
			mUserList.remove(user);
		}
	}

	UserInfo get(int userID) {
		for (UserInfo user : mUserList) {
			if (user.userID == userID) {
				return user;
			}
		}
		return null;
	}

	/** True when this user is the room's assistant. */
	public boolean isASSISTANT() {
		UserInfo me = get(UserStatus.mMyUserID);
		return me != null && me.type == Constant.ROOM_USER_TYPE_ASSISTANT;
	}

	/** Sets or clears status bits of a user; false when the user is not in the list. */
	public Boolean onSetStatus(int userID, int flag, int bSet) {
		UserInfo user = get(userID);
		if (user == null) {
			return false;
		}
		if (bSet == 1) {
			user.status |= flag;
		} else {
			user.status &= ~flag;
		}
		return true;
	}

	/** Marks a user's channel open or closed in local video windows. */
	void setShowing(int userID, int channel, boolean showing) {
		UserInfo user = get(userID);
		if (user == null) {
			return;
		}
		boolean any = false;
		for (VideoShowInfo info : user.capArray) {
			if (info.channel == channel) {
				info.showing = showing;
			}
			any |= info.showing;
		}
		user.isShowing = user.capArray.isEmpty() ? showing : any;
	}
}
