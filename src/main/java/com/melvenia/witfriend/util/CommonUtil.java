package com.melvenia.witfriend.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.LoginInfo;

public class CommonUtil {

	private static long lastClickTime;

	public static void StartToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 1 when a network is connected, 0 otherwise. */
	public static int isNetworkAvailable(Context context) {
		return hasNetwork(context) ? 1 : 0;
	}

	/** dp to pixels on this screen. */
	public static int dip2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** True for a tap within a second of the previous one. */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 1000;
		lastClickTime = now;
		return fast;
	}

	/** Keeps the logged-in user's data that the screens read from the settings. */
	public static void saveLoginInfo(Context context, LoginInfo info) {
		SharePrefUtil.saveString(context, "userId", info.getUserId());
		SharePrefUtil.saveString(context, "inviteCode", info.getInviteCode());
		SharePrefUtil.saveString(context, "realName", info.getRealName());
		SharePrefUtil.saveString(context, "phone", info.getPhone());
		SharePrefUtil.saveString(context, "userHeadUrl", info.getUserHeadUrl());
	}

	/**
	 * Opens the meeting client on a room, with the meeting server at the host of the app's server.
	 */
	public static void joinMeeting(Context context, String userName, String password, String roomId,
			String classPwd) {
		Intent intent = new Intent();
		intent.setClassName(context.getString(R.string.meeting_component_package),
				context.getString(R.string.meeting_component_class));
		intent.setData(Uri.parse("liveuc:srvip=" + Uri.parse(NetUtils.IMGBASEURL).getHost() + "&username="
				+ Uri.encode(userName) + "&password=" + Uri.encode(password) + "&roomid=" + roomId
				+ "&classpwd=" + Uri.encode(classPwd) + "&serverutf8=1&sdk_mode=0"));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
