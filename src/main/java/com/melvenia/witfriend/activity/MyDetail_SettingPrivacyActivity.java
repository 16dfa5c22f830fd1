/*
 * Shows two privacy choices, who may view the user's pairing record and who may join the user's
 * topic discussions, as two groups of three toggle buttons. Each group behaves like a radio group.
 * On creation it reads the stored userId and posts to /user/getPrivacySetting.do. That reply,
 * routed through onSuccess by its url, is parsed into UserInfo, which seeds readStatus and
 * joinStatus and checks the matching buttons. Each tap on a toggle changes one of the two fields
 * and at once posts both fields to /user/setIntimate.do, so the server also receives the current
 * value of the other group.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.UserInfo;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class MyDetail_SettingPrivacyActivity extends BaseActivity{
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	
	@ViewInject(R.id.mine_setting_privacy_ff)
	private ToggleButton btn_ff;
	
	@ViewInject(R.id.mine_setting_privacy_gf)
	private ToggleButton btn_gf;
	
	@ViewInject(R.id.mine_setting_privacy_mine)
	private ToggleButton btn_mine;
	
	@ViewInject(R.id.mine_setting_privacy_everyone)
	private ToggleButton btn_every;
	
	@ViewInject(R.id.mine_setting_privacy_ftof)
	private ToggleButton btn_ftof;
	
	@ViewInject(R.id.mine_setting_privacy_onlyf)
	private ToggleButton btn_onlyf;
	
	/**
	 * Both fields hold "1", "2" or "3"; "1" is what gets sent if the user taps before the load
	 * reply has arrived.
	 */
	private String readStatus = "1";  //谁可以查看我的配对记录
	private String joinStatus = "1"; // 谁可以加入我的话题讨论
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_privacy);
		ViewUtils.inject(this);
		tv_title.setText("隐私策略");
		// Falls back to an empty string when no userId is stored, and the requests then carry
		// "userId=".
		userId = SharePrefUtil.getString(this, "userId", "");
		// Runs after injection and after userId is read, because the request uses userId and the
		// reply handler touches the injected buttons.
		initData();
	}
	
	@Override
	@OnClick({R.id.register_button_top,R.id.mine_setting_privacy_ff,R.id.mine_setting_privacy_gf,
		R.id.mine_setting_privacy_mine,R.id.mine_setting_privacy_everyone,R.id.mine_setting_privacy_ftof,R.id.mine_setting_privacy_onlyf})
	public void onClick(View v){
		// Each case checks the tapped button and unchecks its two siblings by hand, overriding the
		// toggle's own flip, so tapping an already checked button keeps it checked and still
		// resends. Read group: ff→"1", gf→"2", mine→"3"; join group: everyone→"1", ftof→"2",
		// onlyf→"3".
		switch(v.getId()){
		//点击我的好友可见
		case R.id.mine_setting_privacy_ff:
			btn_ff.setChecked(true);
			btn_gf.setChecked(false);
			btn_mine.setChecked(false);
			readStatus = "1";
			SettingPrivacy();
			break;
		//点击关注人可见
		case R.id.mine_setting_privacy_gf:
			readStatus = "2";
			btn_gf.setChecked(true);
			btn_ff.setChecked(false);
			btn_mine.setChecked(false);
			SettingPrivacy();
			break;
		//点击仅自己可见
		case R.id.mine_setting_privacy_mine:
			readStatus = "3";
			btn_mine.setChecked(true);
			btn_ff.setChecked(false);
			btn_gf.setChecked(false);
			SettingPrivacy();
			break;
		//点击所有人
		case R.id.mine_setting_privacy_everyone:
			joinStatus = "1";
			btn_every.setChecked(true);
			btn_ftof.setChecked(false);
			btn_onlyf.setChecked(false);
			SettingPrivacy();
			break;
		//点击我的好友
		case R.id.mine_setting_privacy_ftof:
			joinStatus = "2";
			btn_ftof.setChecked(true);
			btn_every.setChecked(false);
			btn_onlyf.setChecked(false);
			SettingPrivacy();
			break;
		//点击我的关注人
		case R.id.mine_setting_privacy_onlyf:
			joinStatus = "3";
			btn_every.setChecked(false);
			btn_ftof.setChecked(false);
			btn_onlyf.setChecked(true);
			SettingPrivacy();
			break;
		//返回
		case R.id.register_button_top:
			finish();
			break;
		}
	}
	
	private void initData(){
		// Re-registered before each request so the reply comes back to this activity's onSuccess
		// or onFailure.
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/user/getPrivacySetting.do", ("userId=" + userId));
	}
	
	private void SettingPrivacy(){
		netUtils.setResponseListener(this);
		// Both fields go out on every save; for example, tapping gf while joinStatus is still "1"
		// sends readStatus=2 and joinStatus=1.
		netUtils.postJsonDataFromServer(this, "/user/setIntimate.do", ("userId=" + userId),
				("readStatus=" + readStatus),("joinStatus="+joinStatus));
	}

	@Override
	public void onSuccess(String url, int result, String code, String counts,
			JSONObject values) {
		closeProgressDialog();
		// The load and save replies share this handler, so the url picks the branch.
		if("/user/setIntimate.do".equals(url)){
			// A successful save gives no extra feedback; the toggles already show the choice.
			if("1".equals(code)){
				
			}else{
				CommonUtil.StartToast(this, "设置失败");
			}
		}
		
		if("/user/getPrivacySetting.do".equals(url)){
			if("1".equals(code)){
				// values is the reply's JSON object, mapped onto UserInfo through Gson.
				UserInfo userInfo = GsonTools.gson2Bean(values.toString(), UserInfo.class);
				initSelect(userInfo);
			}else{
				CommonUtil.StartToast(this, "设置失败");
			}
		}
	}
	
	/**
	 * Copies the server values into the fields before setting buttons so the next save sends them.
	 * A value outside "1" to "3", or an empty one, still replaces the field but leaves that
	 * group's buttons unchanged. A null userInfo changes nothing.
	 */
	private void initSelect(UserInfo userInfo){
		if(userInfo !=null){
			readStatus= userInfo.getReadStatus();
			joinStatus = userInfo.getJoinStatus();
			if(!TextUtils.isEmpty(userInfo.getReadStatus())){
				if(userInfo.getReadStatus().equals("1")){
					btn_ff.setChecked(true);
					btn_gf.setChecked(false);
					btn_mine.setChecked(false);
				}else if(userInfo.getReadStatus().equals("2")){
					btn_ff.setChecked(false);
					btn_gf.setChecked(true);
					btn_mine.setChecked(false);
				}else if(userInfo.getReadStatus().equals("3")){
					btn_ff.setChecked(false);
					btn_gf.setChecked(false);
					btn_mine.setChecked(true);
				}
				Log.i("tag", "num=" + userInfo.getReadStatus());
			}
			
			if(!TextUtils.isEmpty(userInfo.getJoinStatus())){
				if(userInfo.getJoinStatus().equals("1")){
					btn_every.setChecked(true);
					btn_ftof.setChecked(false);
					btn_onlyf.setChecked(false);
				}else if(userInfo.getJoinStatus().equals("2")){
					btn_ftof.setChecked(true);
					btn_every.setChecked(false);
					btn_onlyf.setChecked(false);
				}else if(userInfo.getJoinStatus().equals("3")){
					btn_every.setChecked(false);
					btn_ftof.setChecked(false);
					btn_onlyf.setChecked(true);
				}
				Log.i("tag", "num=" + userInfo.getJoinStatus());
			}
			
			
		}
	}

	@Override
	public void onFailure(String url, HttpException e, String msg) {
		closeProgressDialog();
		// Both requests report failure through this same toast.
		CommonUtil.StartToast(this, "设置失败");
		
	}

}
