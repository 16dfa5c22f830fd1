/*
 * Shows a static explanation page for the activity service and sets its title. Its only
 * interaction is the top back button, which finishes the screen. It sends no requests, so both
 * response callbacks are left empty.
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

public class DainApply_ExplainActivity extends BaseActivity{
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dian_applyexplain);
		ViewUtils.inject(this);
		// The title is set in code, so the shared top bar layout can be reused by other screens
		// with different titles.
		tv_title.setText("活动服务说明");
	}
	@Override
	@OnClick({R.id.register_button_top})
	public void onClick(View v) {
		// Only the back button is bound through the click annotation, so this is the single case
		// that does anything.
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
	public void onFailure(String type, HttpException arg0, String arg1) {
		
	}

}
