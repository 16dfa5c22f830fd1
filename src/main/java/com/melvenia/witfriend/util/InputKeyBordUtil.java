/*
 * Shows or hides the soft keyboard through the system InputMethodManager.
 */
package com.melvenia.witfriend.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputKeyBordUtil {
	private static void showInput(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 0);
	}
	
	public static void closeInputMethod(Activity ctx) {
		try {
			InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// getCurrentFocus is null when no view has focus; the resulting exception is caught
			// and only logged, so calling this with nothing focused does nothing.
			imm.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			Log.d("", "关闭输入法异常");
		}
	}
}
