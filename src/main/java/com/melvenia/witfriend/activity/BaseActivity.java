package com.melvenia.witfriend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melvenia.witfriend.util.CommonDialog;
import com.melvenia.witfriend.util.NetUtils;

/**
 * The app's screens: one shared NetUtils, the loading dialog, and the init / findViewById /
 * setListner hooks that a screen calls itself.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener,
		NetUtils.ResponseListener {

	protected NetUtils netUtils = NetUtils.newInstance();
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	protected void init() {
	}

	protected void findViewById() {
	}

	protected void setListner() {
	}

	public void showProgressDialog() {
		CommonDialog.showProgressDialog(this);
	}

	public void closeProgressDialog() {
		CommonDialog.closeProgressDialog();
	}

	public void goActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
