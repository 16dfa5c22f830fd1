package com.melvenia.witfriend.util;

import android.util.Log;

public class Logger {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
