/*
 * Sets a new password for the phone number passed in as the "phone" extra. The set-password layout
 * is reused with relabelled fields, both entries are checked locally, then phone and digested
 * password are posted to /user/resetPassword.do; onSuccess finishes on code "1", otherwise a toast
 * reports failure and the screen stays open.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 重置密码
 * 
 */
public class ReSetPwActivity extends BaseActivity{
	@ViewInject(R.id.register_text_top)private TextView tv_top;
	@ViewInject(R.id.pw_button_finish)private Button button;
	@ViewInject(R.id.pw_texttext_pw)private TextView tv_pw;
	@ViewInject(R.id.pw_textview_ensurePw)private TextView tv_reSetPw;
	@ViewInject(R.id.pw_edittext_pw)private EditText ed_pw;
	@ViewInject(R.id.pw_edittext_ensurePw)private EditText ed_rePw;
	private String  phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpw);
		ViewUtils.inject(this);
		
		// Read once in onCreate and sent unchanged with the reset request.
		phone=getIntent().getStringExtra("phone");
		tv_top.setText("重置密码");
		tv_pw.setText("密        码");
		tv_reSetPw.setText("确认密码");
		button.setText("完成");
		ed_pw.setHint("请输入密码");
		ed_rePw.setHint("请输入确认密码");
	}

	@Override
	@OnClick({R.id.register_button_top,R.id.pw_button_finish})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
			
		case R.id.pw_button_finish:
			resetPassword();
			break;
		default:
			break;
		}
	}

	/**
	 * Empty overrides of BaseActivity hooks; setup happens in onCreate through view injection.
	 */
	@Override
	protected void init() {
		
	}

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void setListner() {
		
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		// type is not checked because this screen issues only the reset request.
		if ("1".equals(code)) {
				CommonUtil.StartToast(this, "重置密码成功");
				finish();
		}else {
			CommonUtil.StartToast(this, "重置失败");
		}
		
	}

	@Override
	public void onFailure(String type, HttpException exception, String msg) {
		CommonUtil.StartToast(this, "重置失败");
	}
	
	private void resetPassword()
	{
		String  newPassword=ed_pw.getText().toString();
		String resurepassword = ed_rePw.getText().toString();
		// Checks run in order: empty new password, empty confirmation, then mismatch; e.g. "abc"
		// and "abd" pass the first two and fail on equality.
		if (TextUtils.isEmpty(newPassword)) {
			CommonUtil.StartToast(this, getString(R.string.resetpassword_nullnewpwd));
		}else if (TextUtils.isEmpty(resurepassword)) {
			CommonUtil.StartToast(this, getString(R.string.resetpassword_nullrenewpwd));
		}else if (!newPassword.equals(resurepassword)) {
			CommonUtil.StartToast(this, getString(R.string.resetpassword_noequal));
		}else {
			netUtils.setResponseListener(this);
			// Only StringUtil.digest of the password is sent, never the typed text.
			netUtils.postJsonDataFromServer(this, "/user/resetPassword.do", "phone="+phone, "newPassword="+StringUtil.digest(newPassword));
		}
		
	}
}
