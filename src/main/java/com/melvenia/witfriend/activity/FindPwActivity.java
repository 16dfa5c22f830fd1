/*
 * Runs the first step of password recovery. getCode validates the phone number and requests an SMS
 * code. onSuccess stores the vcode from the reply and starts a Handler countdown that ticks once
 * per second until the request button is enabled again. Next opens the reset screen only if the
 * phone equals the one the code was requested for and the typed code equals that vcode.
 */
package com.melvenia.witfriend.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.ValidateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class FindPwActivity extends BaseActivity {

	@ViewInject(R.id.find_button_getCode)
	private Button find_button_getCode;
	@ViewInject(R.id.register_text_top)
	private TextView tv_top;
	// 验证码
	@ViewInject(R.id.find_edittext_code)
	private EditText find_edittext_code;
	// 手机号
	@ViewInject(R.id.find_edittext_Num)
	private EditText find_edittext_Num;

	/**
	 * Code from the server's reply. It stays null until a request succeeds, so Next fails the code
	 * check before then.
	 */
	private String vcode;
	/**
	 * Phone the last code request was made for. It is set even when validation then rejects the
	 * number.
	 */
	private String codePhone;
	/**
	 * Seconds left on the countdown. It is set in getCode and decremented by the handler.
	 */
	private int time;
	private Intent intent;
	private static final int GETCODE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpw);
		ViewUtils.inject(this);
		tv_top.setText("找回密码");

	}

	@Override
	@OnClick({ R.id.find_button_getCode, R.id.register_button_top, R.id.find_button_next })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.find_button_getCode:
			// 获取验证码
			getCode();
			break;
		case R.id.register_button_top:
			finish();
			break;
		case R.id.find_button_next:
			// 下一步
			String edittext_code = find_edittext_code.getText().toString().trim();
			String phone = find_edittext_Num.getText().toString().trim();
			// The phone is compared first, so changing the number after requesting a code reports
			// a mismatch even if the code is right.
			if (phone.equals(codePhone)) {
				if (edittext_code.equals(vcode)) {
					intent = new Intent(FindPwActivity.this, ReSetPwActivity.class);
					intent.putExtra("phone", phone);
					startActivity(intent);
					finish();
				} else {
					CommonUtil.StartToast(FindPwActivity.this, "验证码错误");
				}
			} else {
				CommonUtil.StartToast(FindPwActivity.this, "手机号与获取验证码手机号不对应，请输入正确手机号或重新获取验证码");
			}
			break;
		default:
			break;
		}
	}

	// 获取验证码
	private void getCode() {
		// Reset to 60 before validation; the countdown itself only starts after a successful
		// reply.
		time = 60;
		String phone = find_edittext_Num.getText().toString().trim();
		codePhone = phone;
		String type = "2";
		if (TextUtils.isEmpty(phone)) {
			CommonUtil.StartToast(FindPwActivity.this, "手机号不能为空");
		} else if (!ValidateUtils.isMobile(phone)) {
			CommonUtil.StartToast(FindPwActivity.this, "手机号格式不正确");
		} else {
			netUtils.setResponseListener(FindPwActivity.this);
			netUtils.postJsonDataFromServer(FindPwActivity.this, "/user/getcode.do",
					"type=" + type, "phone=" + phone);

		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		if ("/user/getcode.do".equals(type)) {
			if ("1".equals(code)) {
				if (data != null) {
					// If the reply has no data, nothing happens: no countdown and no toast.
					vcode = data.optString("vcode");
					find_button_getCode.setText("倒计时" + time + "秒");
					find_button_getCode.setTextColor(getResources().getColor(R.color.grey));
					// The first tick comes one second later. The text already shows 60, so the
					// handler starts by showing 59.
					handler.sendEmptyMessageDelayed(GETCODE, 1000);
					find_button_getCode.setClickable(false);
					CommonUtil.StartToast(FindPwActivity.this, "验证码发送至您的手机，请注意查收");
				}
			} else {
				CommonUtil.StartToast(FindPwActivity.this, msg);
				LogUtils.d("msg=" + msg);
			}
		}
	}

	@Override
	public void onFailure(String arg0, HttpException arg1, String arg2) {
	}

	@Override
	protected void onDestroy() {
		// Drops pending ticks so the handler does not touch the views after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETCODE:
				// From 60, the ticks show 59 down to 1. When time reaches 1, the next tick resets
				// the button, about 60 seconds after the reply.
				if (time > 1) {
					find_button_getCode.setText("倒计时" + (--time) + "秒");
					handler.sendEmptyMessageDelayed(GETCODE, 1000);
				} else {
					find_button_getCode.setText("重新获取验证码");
					find_button_getCode.setClickable(true);
					find_button_getCode.setTextColor(getResources().getColor(R.color.black));
				}
				break;

			default:
				break;
			}
		}
	};
}
