/*
 * Registration screen that requests an SMS verification code for a mobile number, checks the
 * user's input against the code the server returns, and passes the name, phone and invite code on
 * to the password-setting screen. getCode posts the request, and onSuccess stores the returned
 * code. onSuccess then starts a once-per-second countdown driven by the handler, which keeps the
 * button locked until the countdown ends. next checks the current input against the stored code
 * and phone, so registration can only proceed after a code request has succeeded.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.util.ValidateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * @类名:注册界面
 */
@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity{

	@ViewInject(R.id.register_edittext_name)
	private EditText register_edittext_name;
	
	// 手机号
	@ViewInject(R.id.register_edittext_Num)
	private EditText register_edittext_Num;
	
	// 验证码
	@ViewInject(R.id.register_edittext_code)
	private EditText register_edittext_code;
	
	//邀请码
	@ViewInject(R.id.register_edittext_inviteCode)
	private EditText register_edittext_inviteCode;
	
	@ViewInject(R.id.regiater_button_getCode)
	private Button btn_getCode;
	
	
	@ViewInject(R.id.register_text_top)
	private TextView tv_top;//标题
	
	@ViewInject(R.id.register_button_next)
	private Button button_next;
	
	@ViewInject(R.id.register_checkbox)
	private CheckBox register_checkbox;
	
	@ViewInject(R.id.register_agreement)
	private TextView register_agreement;
	
	private Intent intent;
	/**
	 * Seconds left in the resend countdown; getCode sets it to 60 and each handler tick decrements
	 * it.
	 */
	private int time;
	private static final int GETCODE = 0;
	/**
	 * vcode is set only by a successful code response, while codePhone is set on every getCode
	 * call; next compares the input against both.
	 */
	private String vcode,codePhone;
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case GETCODE:
				// Each tick decrements time, shows the remaining seconds and schedules the next
				// tick. Starting from 60, the button reads 60 when the code is sent, 59 after one
				// second, and so on down to 1; the tick after that takes the else branch.
				if (time > 1) {
					btn_getCode.setText("倒计时" + (--time) + "秒");
					String telephoneNumber = register_edittext_Num.getText().toString().trim();
				// If the phone field no longer holds a valid mobile number, time is zeroed so the
				// next tick ends the countdown early.
				if (!ValidateUtils.isMobile(telephoneNumber)) {
						time = 0;
					}
				handler.sendEmptyMessageDelayed(GETCODE, 1000);
					
				} else {
					// The countdown is over, so the button becomes clickable again and is labelled
					// for a resend.
					register_edittext_code.setEnabled(true);
					btn_getCode.setText("重新获取验证码");
					btn_getCode.setClickable(true);
					btn_getCode.setTextColor(getResources().getColor(R.color.black));
					
				}
			
				break;
			}
			
		} ;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		tv_top.setText("注册");
	}

	@Override
	protected void onDestroy() {
		// Drops pending ticks so the handler does not keep updating this activity's views after it
		// is destroyed.
		handler.removeMessages(GETCODE);
		super.onDestroy();
	}
	
	@Override
	@OnClick({R.id.register_button_top,R.id.register_button_next,R.id.regiater_button_getCode,R.id.register_agreement})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		case R.id.regiater_button_getCode:
			getCode();
			break;

		case R.id.register_button_next:
			next();
			break;
		case R.id.register_agreement:
			Intent intent = new Intent(RegisterActivity.this, AgreementActivity.class);
			startActivity(intent);
			break;
		}
		
		
	}
	
	// 获取验证码
		private void getCode() {
			// The countdown length is reset and the phone remembered before validation, so next
			// can detect a number edited after the request.
			time = 60;
			String phone = register_edittext_Num.getText().toString().trim();
			String type = "1";
			codePhone = phone;
			if (TextUtils.isEmpty(phone)) {
				CommonUtil.StartToast(RegisterActivity.this, "手机号不能为空");
			} else if (!ValidateUtils.isMobile(phone)) {
				CommonUtil.StartToast(RegisterActivity.this,"手机号格式不对！");
			} else {
				// Registers this activity for the response so that onSuccess or onFailure handles
				// it; the progress dialog stays open until one of them closes it.
				netUtils.setResponseListener(this);
					// 获取验证码
					showProgressDialog();
					netUtils.postJsonDataFromServer(this, "/user/getcode.do","type="+ type, "phone=" + phone);
			}
		}
		@Override
		public void onSuccess(String type, int statusCode, String code,
				String msg, JSONObject data) {
			closeProgressDialog();
			// Responses are told apart by the request path passed as type, and only result code
			// "1" counts as success.
			if ("/user/getcode.do".equals(type)) {
				if ("1".equals(code)) {
					vcode = data.optString("vcode");					
					btn_getCode.setText("倒计时" + time + "秒");
					btn_getCode.setTextColor(getResources().getColor(R.color.grey));
					// The first tick is scheduled one second out, and the button stays unclickable
					// until the handler's final tick re-enables it.
					handler.sendEmptyMessageDelayed(GETCODE, 1000);
					//不可再点击
					btn_getCode.setClickable(false);
					register_edittext_code.setEnabled(true);
					CommonUtil.StartToast(RegisterActivity.this,"验证码已成功发送至您的手机，请注意查收");
					
				} else {
					CommonUtil.StartToast(RegisterActivity.this, msg);
				}
			}
		}
		@Override
		public void onFailure(String type, HttpException exception, String errorMessage) {
			closeProgressDialog();
		}
		
		//确认
		 private void next() {
			String realName = register_edittext_name.getText().toString().trim();
			String phone = register_edittext_Num.getText().toString().trim();
			String code = register_edittext_code.getText().toString().trim();
			String inviteCode = register_edittext_inviteCode.getText().toString().trim();
			//判断获取验证码的手机跟实际手机号是否一致
			if (!phone.equals(codePhone)) {
				CommonUtil.StartToast(RegisterActivity.this, "手机号与获取验证码手机号不对应，请输入正确手机号或重新获取验证码");
			} else if (TextUtils.isEmpty(realName)) {
				CommonUtil.StartToast(RegisterActivity.this,getString(R.string.register_toast_nullrealname));
			} else if (TextUtils.isEmpty(phone)) {
				CommonUtil.StartToast(RegisterActivity.this,getString(R.string.register_toast_nullphone));
			} else if (!ValidateUtils.isMobile(phone)) {
				CommonUtil.StartToast(RegisterActivity.this, "手机号格式不对！");
			} else if (TextUtils.isEmpty(code)) {
				CommonUtil.StartToast(RegisterActivity.this,getString(R.string.register_toast_nullvcode));
			} else if (!code.equals(vcode)) {
				CommonUtil.StartToast(RegisterActivity.this,getString(R.string.register_toast_nullright));
			} else if(!register_checkbox.isChecked()){
				 CommonUtil.StartToast(RegisterActivity.this, getString(R.string.register_toast_agreen));
			}else{
				// The invite code is passed on even when empty, because it is the only field that
				// is not validated.
				intent = new Intent(RegisterActivity.this,SetPwActivity.class);
				intent.putExtra("realName", realName);
				intent.putExtra("phone", phone);
				intent.putExtra("inviteCode", inviteCode);
				startActivity(intent);
				//保存到本地
				SharePrefUtil.saveString(RegisterActivity.this, "phoneisfristlogin", "1");
				finish();
			
			}
		}

}
