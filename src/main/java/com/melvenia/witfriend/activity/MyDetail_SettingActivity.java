/*
 * Settings menu that sends each row tap to a sub-screen, a confirmation dialog or an action.
 * Navigation rows open the signature, message-settings, privacy, about and feedback screens. The
 * cache row asks before clearing the internal and external cache, the release row starts an update
 * check, and the quit row confirms before logging out. Network replies come through the listener
 * callbacks, where only a failure closes the progress dialog.
 */
package com.melvenia.witfriend.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.CommApplication;
import com.melvenia.witfriend.R;
import com.melvenia.witfriend.update.UpdateManager;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.Config;
import com.melvenia.witfriend.util.DataCleanManager;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 设置界面
 */
public class MyDetail_SettingActivity extends BaseActivity implements NetUtils.ResponseListener
{
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;

	@ViewInject(R.id.register_text_top)
	private TextView tv_title;

	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;

    @ViewInject(R.id.mine_setting_release)
    private RelativeLayout mine_setting_release;


	/**
	 * Reused by each navigation case; it holds only the most recently started intent.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ViewUtils.inject(this);
		tv_title.setText("设置");
	}

	@Override
	@OnClick({ R.id.register_button_top, R.id.mine_setting_info,
			R.id.mine_setting_privacy, R.id.mine_setting_back,
			R.id.mine_setting_cache, R.id.mine_setting_about,
			R.id.mine_setting_grade, R.id.mine_setting_singer,
			R.id.mine_setting_release, R.id.mine_setting_quit })
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.mine_setting_singer:
			intent = new Intent(this, MyDetail_SignatureActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_setting_info:
			intent = new Intent(this, MyDetail_SettingInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_setting_privacy:
			intent = new Intent(this, MyDetail_SettingPrivacyActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_setting_cache:
			// Clearing runs only after 确定; the cancel button closes the dialog and leaves the
			// cache as it is.
			new AlertDialog.Builder(this).setMessage("是否清除缓存")
					.setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							DataCleanManager.cleanInternalCache(MyDetail_SettingActivity.this);
							DataCleanManager.cleanExternalCache(MyDetail_SettingActivity.this);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
						}
					}).show();
			break;
		case R.id.mine_setting_about:
			intent = new Intent(this, MyDetail_SettingAboutActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_setting_grade:
			// Shows a toast only; no screen opens.
			CommonUtil.StartToast(this, "软件评分，正在推出，敬请期待");
			break;
		case R.id.mine_setting_release:
			update();
			break;
		case R.id.mine_setting_back:
			intent = new Intent(this, MyDetail_SettingBackActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_setting_quit:
			exit();
			break;
		case R.id.register_button_top:
			finish();
			break;
		}
	}

	/**
	 * Builds the quit confirmation; 取消 only dismisses it.
	 */
	private void exit()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(MyDetail_SettingActivity.this);
		dialog.setMessage("是否退出？");
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dailog, int which)
			{
				dailog.dismiss();
			}
		});
		dialog.setPositiveButton("退出", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dailog, int which)
			{
				dailog.dismiss();
				// The phone number is read from shared preferences, defaulting to an empty string,
				// and passed with this activity to exitLogin. Config.exit runs afterwards.
				String phone = SharePrefUtil.getString(MyDetail_SettingActivity.this, "phone", "");
				CommApplication.getInstance().exitLogin(MyDetail_SettingActivity.this, phone);
				Config.exit(MyDetail_SettingActivity.this);
			}
		});
		dialog.create().show();
	}

    /**
     * Kept as a field so the manager created in update stays referenced by the activity after the
     * call returns. Each tap replaces it with a new instance.
     */
    private UpdateManager updateManager;

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {

        // Only a failure closes the progress dialog; onSuccess ignores every reply.
        closeProgressDialog();
    }

    private void update(){
        updateManager = new UpdateManager(this);
        updateManager.checkUpdate(this,"1");
    }
}
