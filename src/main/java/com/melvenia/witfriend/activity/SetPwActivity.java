/*
 * Collects and confirms a password for a registration whose real name, phone and invite code
 * arrive as intent extras, then posts them with a digested password to "/user/register.do". Views
 * are injected by xUtils in onCreate, and clicks reach onClick, which drops repeat taps within one
 * second. Server replies come back through onSuccess and onFailure, which re-enable the button and
 * close the progress dialog; a code of "1" opens LoginActivity with the phone as an extra. A
 * separate chat-server login path (hxLogin) loads groups and conversations, rebuilds and stores
 * the contact list, then requests the friend list.
 */
package com.melvenia.witfriend.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenia.witfriend.CommApplication;
import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.StringUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @todo:设置密码，即点击完成注册
 *
 */
public class SetPwActivity extends BaseActivity {
	
	/**
	 * Filled by ViewUtils.inject in onCreate; like the other injected views it is null before that
	 * call.
	 */
	@ViewInject(R.id.pw_edittext_pw)
	private EditText ed_pw;
	
	@ViewInject(R.id.pw_edittext_ensurePw)
	private EditText ed_rePw;
	
	@ViewInject(R.id.pw_texttext_pw)
	private TextView tv_pw;
	
	
	@ViewInject(R.id.pw_textview_ensurePw)
	private TextView tv_reSetPw;
	
	@ViewInject(R.id.pw_button_finish)
	private Button button;
	
	@ViewInject(R.id.register_text_top)
	private TextView tv_top;
	
	/**
	 * Time in milliseconds of the last accepted finish click; it starts at 0, so the first click
	 * always passes the one-second check.
	 */
	private long lastClick;
	
	private String realName;//真实姓名
	private String phone;//手机号
	private String invitatinCode;//邀请码
	private String newPassword;//新密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpw);
		ViewUtils.inject(this);
		
		tv_top.setText("设置密码");
		tv_pw.setText("密        码");
		tv_reSetPw.setText("确认密码");
		button.setText("完成注册");
		
		ed_pw.setHint("请输入密码");
		ed_rePw.setHint("请输入确认密码");
		
		realName = getIntent().getStringExtra("realName");
		phone = getIntent().getStringExtra("phone");
		invitatinCode = getIntent().getStringExtra("inviteCode");
		
		LogUtils.d("phone="+phone);
	}
	
	/**
	 * 返回键与完成注册按钮的点击处理
	 * @param view
	 */
	@Override
	@OnClick(value = { R.id.register_button_top, R.id.pw_button_finish})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.register_button_top://返回键
				finish();
				break;
			case R.id.pw_button_finish://完成注册
				// Example: lastClick is 10000 and a tap comes at 10800, so 800 is not over 1000
				// and the tap is ignored; a tap at 11200 is accepted.
				if((System.currentTimeMillis()-lastClick)>1000){//1秒钟之内的重复点击不处理
					lastClick=System.currentTimeMillis();
					register();
				}
				break;
		}
		
	}
	  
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
		// Undoes the setClickable(false) from register so the user can retry; this runs for every
		// response type, not only registration.
		button.setClickable(true);
		closeProgressDialog();
		// Only registration replies are acted on here; the friend-list reply requested by
		// getAllContacts reaches this method but matches no branch.
		if("/user/register.do".equals(type))
		{
			if("1".equals(code)){
				Intent intent = new Intent(SetPwActivity.this,LoginActivity.class);
				LogUtils.d("phone="+getIntent().getStringExtra("phone"));
				intent.putExtra("phone", phone);
				startActivity(intent);
				finish();
			}else
			{
				CommonUtil.StartToast(SetPwActivity.this, "注册失败");
			}
		}
	}
	  
	@Override
	public void onFailure(String type, HttpException exception,
			String error) {
		// Any failed request re-enables the button and closes the dialog, with no message to the
		// user.
		button.setClickable(true);
		closeProgressDialog();
	}
	
	/**
	 * 注册
	 */
	private void register() {
		// Checks run in order (empty password, empty confirmation, mismatch), and each one toasts
		// and returns before any network call or button change.
		newPassword = ed_pw.getText().toString();//获取新密码
		String renewPassword = ed_rePw.getText().toString();//确认新密码
		if (TextUtils.isEmpty(newPassword)) {
			CommonUtil.StartToast(SetPwActivity.this,getString(R.string.resetpassword_nullnewpwd));
			return;
		}else if(TextUtils.isEmpty(renewPassword)){
			CommonUtil.StartToast(SetPwActivity.this,getString(R.string.resetpassword_nullrenewpwd));
			return;
		}else if(!newPassword.equals(renewPassword)){
			CommonUtil.StartToast(SetPwActivity.this,getString(R.string.resetpassword_noequal));
			return;
		}
		showProgressDialog();
		// The listener is set before posting so that the reply is delivered to this activity's
		// onSuccess and onFailure.
		netUtils.setResponseListener(this);
		// Stays unclickable until onSuccess or onFailure re-enables it, so a second request cannot
		// start while one is pending.
		button.setClickable(false);
		// Params go as "key=value" strings, and the password is sent only as the output of
		// StringUtil.digest, not as typed.
		netUtils.postJsonDataFromServer(SetPwActivity.this, "/user/register.do", "realName="+realName,"phone="+phone,"invitatinCode="+invitatinCode,"password="+StringUtil.digest(newPassword));
		
	}
	  
	/**
	 * Cleared when the user cancels the login dialog; both SDK callbacks check it and skip their
	 * work after a cancel.
	 */
	private boolean progressShow;
	private void hxLogin(final String currentUsername,final String currentPassword) {
		progressShow = true;
		final ProgressDialog pd = new ProgressDialog(SetPwActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();
		
		final long start = System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(currentUsername, currentPassword,new EMCallBack() {
		
			@Override
			public void onSuccess() {
				if (!progressShow) {
					return;
				}
				// Credentials are stored on the application object before groups and contacts are
				// loaded.
				CommApplication.getInstance().setUserName(currentUsername);
				CommApplication.getInstance().setPassword(currentPassword);
				// Dialog changes from inside the SDK callback are posted with runOnUiThread rather
				// than made directly on the callback's thread.
				runOnUiThread(new Runnable() {
					public void run() {
						pd.setMessage(getString(R.string.list_is_for));
					}
				});
				// Any exception from loading or contact processing dismisses the dialog, logs out
				// and returns, so getAllContacts is not reached.
				try {
					// 加载所有本地群和会话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					// 处理好友和群组
					processContactsAndGroups();
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							CommApplication.getInstance().logout(null);
						}
					});
					return;
				}
				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance()
						.updateCurrentUserNick(CommApplication.currentUserNick.trim());
				// A failed nickname update is only logged; the login continues.
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}
				// Skips dismissing the dialog while the activity is finishing.
				if (!SetPwActivity.this.isFinishing())
					pd.dismiss();
				// 获取全部好友信息
				getAllContacts(currentUsername);
			}
		
			@Override
			public void onProgress(int progress, String status) {
				
			}
		
			@Override
			public void onError(int code, final String message) {
				// After the user has cancelled the dialog, a login error is dropped without a
				// toast.
				if (!progressShow) {
					return;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	//处理好友和群组
	private void processContactsAndGroups() throws EaseMobException {
		// 每次登陆都去获取好友username
		List<String> usernames = EMContactManager.getInstance()
				.getContactUserNames();
		EMLog.d("roster", "contacts size: " + usernames.size());
		// Keyed by username, so the fixed "item_new_friends" and "item_groups" entries put below
		// replace any real contact with the same name.
		Map<String, User> userlist = new HashMap<String, User>();
		for (String username : usernames) {
			User user = new User();
			user.setUsername(username);
			setUserHearder(username, user);
			userlist.put(username, user);
		}
		// 添加user"申请与通知"
		User newFriends = new User();
		// Pseudo-contact for the applications and notifications row; unlike the group entry it
		// gets no header set here.
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);
		// 存入内存
		CommApplication.getInstance().setContactList(userlist);
		System.out.println("----------------"+userlist.values().toString());
		// 存入db
		UserDao dao = new UserDao(SetPwActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);

		// 获取黑名单列表
		List<String> blackList = EMContactManager.getInstance()
				.getBlackListUsernamesFromServer();
		// 保存黑名单
		EMContactManager.getInstance().saveBlackList(blackList);

		// 从服务器获取群聊列表
		EMGroupManager.getInstance().getGroupsFromServer();
	}
	
	/**
	 * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD...字母栏快速定位联系人
	 * 
	 * @param username
	 * @param user
	 */
	protected void setUserHearder(String username, User user) {
		// The nick is preferred over the username; users built in processContactsAndGroups have no
		// nick yet, so their username is used.
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		// Rules: "item_new_friends" gets "", a leading digit gives "#", and anything else gives
		// the uppercased first pinyin letter of its first character. Examples: "alice" gives "A",
		// "3bob" gives "#".
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase());
			// The header is checked in lowercase: "A" becomes 'a' and is kept, while a symbol such
			// as "@" falls outside a to z and becomes "#".
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
	/**
	 * @todo:    获取全部好友信息
	 */
	private void getAllContacts(String currentUsername)
	{
		// The reply arrives in onSuccess with type "/friendrelation/friendlist.do", which
		// onSuccess has no branch for.
		netUtils.setResponseListener(SetPwActivity.this);
		netUtils.postJsonDataFromServer(SetPwActivity.this, "/friendrelation/friendlist.do", "phone="+currentUsername);
	}
	
}
