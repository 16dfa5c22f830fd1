/*
 * Feedback form with a text box, a live character counter, and a title-bar confirm button that
 * posts the text with the stored user id. Confirm taps are limited to one every two seconds, and a
 * progress dialog covers the request. The reply closes the dialog, shows a thanks or failure
 * toast, and finishes the activity on success.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class MyDetail_SettingBackActivity extends BaseActivity {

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
	@ViewInject(R.id.mine_detail_signature_num)
	private TextView tv_num;
	@ViewInject(R.id.mine_setting_inputBack)
	private EditText ed_inputBack;
	private String content;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_back);
		ViewUtils.inject(this);
		
		// Falls back to an empty string when no user id is saved.
		userId = SharePrefUtil.getString(this, "userId", "");
		
		tv_title.setText("意见反馈");
		tv_confirm.setText("确定");
		ed_inputBack.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the current length against 500. The toast fires on every change once the
				// length reaches 500; for example, the 500th character shows "500/500" along with
				// the toast.
				int num = s.length();
				tv_num.setText(num + "/500");
				if (num > 499)
					CommonUtil.StartToast(context, "昵称最大长度为500");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private long lastClick;
	@Override
	@OnClick({ R.id.register_button_top, R.id.register_text_confirm })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		// Taps within 2000 ms of the last accepted one are ignored. lastClick starts at 0, so the
		// first tap passes.
		case R.id.register_text_confirm:
			// 防止重复点击
			if (System.currentTimeMillis() - lastClick <= 2000) {
				return;
			}
			lastClick = System.currentTimeMillis();
			
			// The text is read at tap time and sent unchanged in the content parameter.
			content = ed_inputBack.getText().toString();
			showProgressDialog();
			netUtils.setResponseListener(this);
			netUtils.postJsonDataFromServer(this, "/systemApp/opinionBack.do", "userId="+userId, "content="+content);
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		if("/systemApp/opinionBack.do".equals(type)){
			// Code "1" is the only success. Any other code keeps the screen open with the typed
			// text, so the user can send again.
			if("1".equals(code)){
				CommonUtil.StartToast(this, "感谢您的意见");
				finish();
			}else{
				CommonUtil.StartToast(this, "反馈失败");
				LogUtils.d(msg);
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		// A transport failure closes the dialog and shows the same failure toast as a non-"1"
		// code.
		closeProgressDialog();
		CommonUtil.StartToast(this, "反馈失败");
		LogUtils.d(message);
	}

}
