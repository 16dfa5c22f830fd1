package com.melvenia.witfriend.jpush;

import android.content.Context;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Push messages: the service is started once, and the logged-in account is the alias that the
 * server pushes to.
 */
public class JPushManager {

	private static final String TAG = "JPushManager";
	private static JPushManager jPushManager;
	private final Context context;

	private JPushManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static JPushManager newInstence(Context context) {
		if (jPushManager == null) {
			jPushManager = new JPushManager(context);
		}
		return jPushManager;
	}

	public void initJPush() {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(context);
	}

	public void setAlias(String alias) {
		JPushInterface.setAlias(context, alias, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				Log.d(TAG, "setAlias " + alias + " -> " + code);
			}
		});
	}
}
