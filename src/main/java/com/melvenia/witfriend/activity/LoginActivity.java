package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.melvenia.witfriend.CommApplication;
import com.melvenia.witfriend.MainActivity;
import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.LoginInfo;
import com.melvenia.witfriend.demain.PhoneInfo;
import com.melvenia.witfriend.jpush.JPushManager;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.PhoneDBManger;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 
 * @todo:登录：账号（手机号）和密码，成功后登录聊天服务器，存好友列表并进入主页
 *
 */
public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.login_edittext_account)
	private EditText ed_account;

	@ViewInject(R.id.login_edittext_password)
	private EditText ed_password;

	private String account;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		String phone = getIntent().getStringExtra("phone");
		ed_account.setText(TextUtils.isEmpty(phone) ? SharePrefUtil.getString(this, "account", "") : phone);
	}

	@Override
	@OnClick({ R.id.login_button_login, R.id.login_text_register, R.id.login_text_findpw })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button_login:
			login();
			break;
		case R.id.login_text_register:
			goActivity(this, new Intent(this, RegisterActivity.class));
			break;
		case R.id.login_text_findpw:
			goActivity(this, new Intent(this, FindPwActivity.class));
			break;
		}
	}

	private void login() {
		account = ed_account.getText().toString().trim();
		String pwd = ed_password.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			CommonUtil.StartToast(this, "请输入手机号");
		} else if (TextUtils.isEmpty(pwd)) {
			CommonUtil.StartToast(this, "请输入密码");
		} else {
			password = StringUtil.digest(pwd);
			netUtils.setResponseListener(this);
			showProgressDialog();
			netUtils.postJsonDataFromServer(this, "/user/login.do", "account=" + account, "password=" + password);
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		if ("/friendrelation/friendlist.do".equals(type)) {
			// 好友信息存入数据库，再进入主页
			closeProgressDialog();
			if ("1".equals(code)) {
				new PhoneDBManger(this).insertInfo(GsonTools.jsonArray2List(data.optJSONArray("list"), PhoneInfo.class));
			}
			goActivity(this, new Intent(this, MainActivity.class));
			finish();
			return;
		}
		if (!"/user/login.do".equals(type)) {
			return;
		}
		if (!"1".equals(code)) {
			closeProgressDialog();
			CommonUtil.StartToast(this, msg);
			return;
		}
		CommonUtil.saveLoginInfo(this, GsonTools.gson2Bean(data.toString(), LoginInfo.class));
		SharePrefUtil.saveString(this, "account", account);
		SharePrefUtil.saveString(this, "password", password);
		JPushManager.newInstence(this).setAlias(account);
		// 登录聊天服务器
		EMChatManager.getInstance().login(account, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				CommApplication.getInstance().setUserName(account);
				CommApplication.getInstance().setPassword(password);
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				runOnUiThread(new Runnable() {
					public void run() {
						netUtils.postJsonDataFromServer(LoginActivity.this, "/friendrelation/friendlist.do", "phone=" + account);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						closeProgressDialog();
						CommonUtil.StartToast(LoginActivity.this, getString(R.string.Login_failed) + message);
					}
				});
			}
		});
	}

	@Override
	public void onFailure(String type, HttpException exception, String msg) {
		closeProgressDialog();
		CommonUtil.StartToast(this, msg);
	}
}
