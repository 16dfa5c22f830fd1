/*
 * Decides the first screen. With network it starts an update check and waits for UpdateManager's
 * listener; without network it auto-logs in with the stored account and password or opens the
 * login screen. The listener sends users whose "first_pref" flag is false to the guide and the
 * rest to auto-login or login. A successful "/user/login.do" reply saves the login info, sets the
 * push alias and starts a Looper thread. If the chat SDK reports a login, that thread loads chat
 * data and opens the main screen when local friend data exists; otherwise it fetches friends
 * through postJsonDataFromServer, whose callback stores them and opens the main screen. JPush is
 * told of resume and pause.
 */
package com.melvenia.witfriend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.melvenia.witfriend.MainActivity;
import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.LoginInfo;
import com.melvenia.witfriend.demain.PhoneInfo;
import com.melvenia.witfriend.jpush.JPushManager;
import com.melvenia.witfriend.update.UpdateManager;
import com.melvenia.witfriend.util.AESUtil;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.PhoneDBManger;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.util.StringUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @todo:欢迎页面
 *
 */
public class SplashActivity extends BaseActivity {
	/**
	 * Local store of friend PhoneInfo rows; it is checked after login and filled from the
	 * friend-list reply.
	 */
	private PhoneDBManger phoneDBManger;
	private UpdateManager updateManager;
	private String account;//账号
	private String password;//密码
	private boolean isFirstIn;
	private JPushManager jPushManager;
	private HttpUtils httpUtils;
	/**
	 * Written by the worker thread and read in onDestroy on the main thread, hence volatile;
	 * quitting it ends that thread's Looper.loop.
	 */
	private volatile Looper workerLooper;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		updateManager = new UpdateManager(SplashActivity.this);
		// Defaults to false, and a false value sends the user to the guide screen in the update
		// listener below.
		isFirstIn = SharePrefUtil.getBoolean(this, "first_pref", false);
		Log.d("isFirstIn-->",isFirstIn+"");
		// A result of 1 counts as online; navigation then waits for the update listener. Offline,
		// stored credentials are used at once and the guide check is skipped.
		if (CommonUtil.isNetworkAvailable(SplashActivity.this)== 1) {
			
			updateManager.checkUpdate(this, "0");
			
		}else {
			account = SharePrefUtil.getString(SplashActivity.this,"account","");
			password = SharePrefUtil.getString(SplashActivity.this, "password", "");
			if (!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(password)) {
				login(account, password);
				LogUtils.d("account=" + account);
			}else {
				goLoginActivity();
			}
		}

		phoneDBManger = new PhoneDBManger(SplashActivity.this);
		jPushManager = JPushManager.newInstence(SplashActivity.this);
		jPushManager.initJPush();
		// Called with the update result, which is not read; routing depends only on isFirstIn and
		// the stored credentials.
		updateManager.setUpdateListener(new UpdateManager.UpdateListener() {
			
			@Override
			public void update(boolean isUpdate) {
				//如果是第一次登录软件，进入引导页
				if(!isFirstIn){
					goGuideActivity();
				}else {
					
					account = SharePrefUtil.getString(SplashActivity.this,"account","");
					password = SharePrefUtil.getString(SplashActivity.this, "password", "");
					if (!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(password)) {
						login(account, password);
						LogUtils.d("account=" + account);
					}else {
						goLoginActivity();
					}
				}
				
			}
		});
	}
	//接口中的点击事件
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 登录
	 * @param account 
	 * @param password  长度为32时视为已加密，否则先做摘要
	 */
	private void login(String account, String password)
	{
		netUtils.setResponseListener(SplashActivity.this);
		String md5_pwd;
		// A 32-character password is taken as already digested and sent unchanged; anything else,
		// including empty, is digested first. For example, "abc" is digested, while a stored
		// 32-character value passes through.
		if (TextUtils.isEmpty(password) || password.length()!=32) {
			md5_pwd= StringUtil.digest(password);
		}else {
			md5_pwd= password;
		}
		// Uses the HTTPS post variant; the reply returns to onSuccess or onFailure with this path
		// as its type.
		netUtils.postJsonHttpsData2(SplashActivity.this, "/user/login.do", "account="+account,"password="+md5_pwd);
	}
	
	
	//跳转到引导页
	private void goGuideActivity(){
		Intent intent = new Intent(SplashActivity.this,GuideActivity.class);
		// Each navigation helper finishes the splash screen so Back does not return to it.
		goActivity(this, intent);
		finish();
	}
	
	//跳转到主页
	private void goMainActivity(){
		Intent intent = new Intent(SplashActivity.this,MainActivity.class);
		goActivity(this, intent);
		finish();
	}
	//跳转到登录页
	private void goLoginActivity(){
		Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
		goActivity(this, intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quitting the worker's Looper lets its Looper.loop return and ends that thread.
		if (workerLooper != null) {
			workerLooper.quit();
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
	
		if("/user/login.do".equals(type))
		{
			if("1".equals(code)){

				LoginInfo loginInfo=GsonTools.gson2Bean(data.toString(), LoginInfo.class);
				CommonUtil.saveLoginInfo(SplashActivity.this, loginInfo);
				// Saves the account and password fields as they came in, not the digested form
				// that was sent.
				SharePrefUtil.saveString(SplashActivity.this, "account", account);
				SharePrefUtil.saveString(SplashActivity.this, "password", password);
				//----保存手机注册信息
				String isfritslogin=SharePrefUtil.getString(SplashActivity.this,"phoneisfristlogin","");
				// A "phoneisfristlogin" value of "1" is changed to "0" after the first successful
				// login; other values are left alone.
				if("1".equals(isfritslogin))
				{
					SharePrefUtil.saveString(SplashActivity.this,"phoneisfristlogin","0");
				}
				//--------
				CommonUtil.saveLoginInfo(SplashActivity.this, loginInfo);	
				

				//设置别名	
				jPushManager.setAlias(account);
				
				
				// The thread prepares its own Looper before the chat-SDK work and then blocks in
				// Looper.loop until onDestroy quits it.
				new Thread(new Runnable() {
		            
		            private long sleepTime;
		  				@Override
		  				public void run() {
		  					 Looper.prepare();
		  					 workerLooper = Looper.myLooper();
		  					//有环信登录信息，跳转到主界面；否则跳转到登陆界面
		  					if (DemoHXSDKHelper.getInstance().isLogined()) {
		  						// ** 免登陆情况 加载所有本地群和会话
		  						long start = System.currentTimeMillis();
		  						EMGroupManager.getInstance().loadAllGroups();
		  						EMChatManager.getInstance().loadAllConversations();
		  						long costTime = System.currentTimeMillis() - start;
		  						//等待sleeptime时长
		  						if (sleepTime - costTime > 0) {
		  							try {
		  								Thread.sleep(sleepTime - costTime);
		  							} catch (InterruptedException e) {
		  								e.printStackTrace();
		  							}
		  						}
		  						
		  						PhoneInfo phoneInfo = new PhoneInfo();
		  						// Friend data already in the local database skips the network
		  						// fetch and goes straight to the main screen.
		  						if(phoneDBManger.isExistClassInfo(phoneInfo)){
		  							LogUtils.d("数据库中已存在数据");
		  							goMainActivity();
		  						}else {
		  						
		  							// Navigation for this branch happens in the callback of
		  							// postJsonDataFromServer, not here.
		  							getAllContacts(account);
		  						}
		  					} else {
		  						try {
		  							Thread.sleep(sleepTime);
		  						} catch (InterruptedException e) {
		  						}
		  						// Opens LoginActivity directly and finishes when the chat SDK has
		  						// no stored login, even though the server login succeeded.
		  						startActivity(new Intent(SplashActivity.this, LoginActivity.class));
		  						finish();
		  					}
		  					 Looper.loop();
		  					
		  				}
		  				
		  			}).start();
					
			}else {
				// A login reply whose code is not "1" sends the user to the login screen.
				goLoginActivity();
			}
		}
		
		// Handles friend-list replies routed through netUtils; getAllContacts in this class uses
		// its own HttpUtils callback instead.
		if("/friendrelation/friendlist.do".equals(type))
		{
			if("1".equals(code)){
				// Parses the "list" array into PhoneInfo rows, logs each one, stores them and
				// opens the main screen; a code other than "1" leaves the screen as is.
				List<PhoneInfo>info=GsonTools.jsonArray2List(data.optJSONArray("list"), PhoneInfo.class);
				for (int i = 0; i < info.size(); i++) {
					LogUtils.d("info="+info.get(i).toString());
				}
				phoneDBManger.insertInfo(info);
				goMainActivity();
			}
			
		}
		
	}

	

	@Override
	public void onFailure(String type, HttpException exception, String error) {
		closeProgressDialog();
		// Only a failed login changes screens; other failures just close the dialog.
		if("/user/login.do".equals(type))
		{
			goLoginActivity();
		}
	}
	/**
	 * @todo:    获取全部好友信息
	 */
	
	private void getAllContacts(String currentUsername)
	{		
			 postJsonDataFromServer(SplashActivity.this,"/friendrelation/friendlist.do", "phone="+currentUsername);
	}
	
	/**
	 * Callback of the latest postJsonDataFromServer call; each call replaces it.
	 */
	private RequestCallBack<String> requestCallBack;
	/*
	 * 页面停留
	 */
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	// 使用HttpU发送JsonObject数据到服务器的方法
		public void postJsonDataFromServer(final Context context, final String url,String... params) {
						
			boolean hasNetwork = CommonUtil.hasNetwork(context);
			// 访问网络，获取到数据之后进行解析处理
			httpUtils = new HttpUtils();
			if (hasNetwork) {
				// A failed request and a reply code other than "1" both still open the main
				// screen; only a JSON parse error stays put and just logs.
				requestCallBack = new RequestCallBack<String>() {
					private JSONObject jsonObject;
					private String result;

					@Override
					public void onFailure(HttpException exception, String error) {
						CommonUtil.StartToast(context, error);
						LogUtils.d("error="+error);
						goMainActivity();
					}

					// 当网络访问成功后进行处理，好友信息存入数据库
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(url+"接口返回的数据" + responseInfo.result);
						result = responseInfo.result;
						try {
							jsonObject=new JSONObject(result);
							String code=jsonObject.optString("code");
							JSONObject data=jsonObject.optJSONObject("data");
							if("1".equals(code)){
							List<PhoneInfo>info=GsonTools.jsonArray2List(data.optJSONArray("list"), PhoneInfo.class);
							PhoneDBManger phoneDBManger = new PhoneDBManger(SplashActivity.this);
							phoneDBManger.insertInfo(info);
							goMainActivity();
							finish();
							}else {
								goMainActivity();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogUtils.d(url + "接口返回的数据格式不对！" + result);
						}
					}
					
				};
				StringBuffer buffer=new StringBuffer();
				buffer.append(NetUtils.BASEURL);
				buffer.append(url);
				String absoluteUrl = buffer.toString();//拼接好的完整的接口路径
				LogUtils.d(url+"的接口url="+absoluteUrl);
				RequestParams requestParams = new RequestParams();
				JSONObject jsonObject = new JSONObject();
				JSONObject obj = new JSONObject();			
				// Each param splits at its first "=": "phone=138=1" gives key "phone" and value
				// "138=1", "a=" gives value "", empty strings or ones without "=" are skipped, and
				// an empty key as in "=x" stops the loop, dropping later params.
				for (int i = 0; i < params.length; i++) {
					String content = params[i];
					String key = null;
					String value =null;
					if (!TextUtils.isEmpty(content)) {
						if(content.contains("="))
						{
						key = content.split("=")[0];
						String[] strs = content.split("=", 2);
						if (strs.length==2) {
							value = strs[1];
						}
						if (!TextUtils.isEmpty(key)) {
							if (TextUtils.isEmpty(value)) {
								value = "";
							}
							LogUtils.d("key=" + key + ";" + "value=" + value);
							try {
								jsonObject.put(key, value);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}else{
							break;
						}
						}
					}	
				}
				//加密json
				String params1=AESUtil.encode(jsonObject.toString());
				String MD5_params=StringUtil.digest(params1);
				String sign=StringUtil.digest(MD5_params+"12345678");
				try {
					obj.put("params", params1);
					obj.put("sign", sign);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtils.d("jsonObject="+jsonObject.toString());
				LogUtils.d("json="+obj.toString());
				requestParams.addBodyParameter("json", obj.toString());
				
				
				// 发送post请求
				httpUtils.send(HttpRequest.HttpMethod.POST, absoluteUrl,
						requestParams, requestCallBack);
			}
	}
	
}
