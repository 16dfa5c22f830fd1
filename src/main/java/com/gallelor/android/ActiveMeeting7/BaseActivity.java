package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * The module's screen skeleton: onCreate loads the layout, finds the views, sets the listeners,
 * then runs the screen's logic.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();
}
