package com.melvenia.witfriend.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "loading" dialog of the app: a new one replaces the one still showing.
 */
public class CommonDialog {

	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context) {
		closeProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("加载中...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public static void closeProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}
}
