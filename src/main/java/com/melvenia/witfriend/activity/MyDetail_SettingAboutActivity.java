/*
 * Static "about us" screen. It sets the title text on create and closes when the title bar's back
 * button is tapped. It sends no requests, so both network callbacks are empty.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class MyDetail_SettingAboutActivity extends BaseActivity {

	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.mine_setting_newinform)
	private ImageButton image_newinform;
	@ViewInject(R.id.mine_setting_voiceinform)
	private ImageButton image_voiceinform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_about);
		// ViewUtils.inject must run after setContentView so the annotated fields find their views;
		// tv_title is used right after.
		ViewUtils.inject(this);
		tv_title.setText("关于我们");

	}

	/**
	 * Only the title bar's back button is bound, and it finishes the activity.
	 */
	@Override
	@OnClick({ R.id.register_button_top })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		
	}

}
