/*
 * Shows a static invite-friends screen whose only wired action is the top back button, which
 * finishes the activity. It sends no requests, so its network callbacks do nothing.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class ZhaoAdd_friendActivity extends BaseActivity{
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhao_add);
		ViewUtils.inject(this);
		tv_title.setText("邀请好友");
	}

	/**
	 * Only the back area is bound; tv_confirm is injected but has no click handling.
	 */
	@OnClick({R.id.register_button_top})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top://返回
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Left empty because this screen never issues a request.
	 */
	@Override
	public void onSuccess(String url, int code, String result_code,
			String message, JSONObject json) {
		
	}

	@Override
	public void onFailure(String url, HttpException e, String result) {
		
	}

}
