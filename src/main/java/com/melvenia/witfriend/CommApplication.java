package com.melvenia.witfriend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.domain.User;
import com.melvenia.witfriend.activity.LoginActivity;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;

import java.util.Map;

/**
 * The application: the server address setting, the share service, and the chat account of the
 * logged-in user.
 */
public class CommApplication extends Application {

	/** The setting that points the app at its server, e.g. http://127.0.0.1:8080 */
	public static final String SERVER_SETTING = "witfriend.server";

	private static CommApplication instance;
	/** 当前用户nickname */
	public static String currentUserNick = "";

	private String userName;
	private String password;
	private Map<String, User> contactList;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ShareSDK.initSDK(this);
		String server = System.getProperty(SERVER_SETTING);
		if (!TextUtils.isEmpty(server)) {
			NetUtils.BASEURL = server + "/WitFriend";
			NetUtils.IMGBASEURL = server;
		}
	}

	public static CommApplication getInstance() {
		return instance;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/** Logs out of the chat server. */
	public void logout(EMCallBack callback) {
		userName = null;
		password = null;
		contactList = null;
		EMChatManager.getInstance().logout(callback);
	}

	/** Logs out and goes back to the login screen with the phone filled in. */
	public void exitLogin(Activity activity, String phone) {
		logout(null);
		SharePrefUtil.saveString(activity, "password", "");
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("phone", phone);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
