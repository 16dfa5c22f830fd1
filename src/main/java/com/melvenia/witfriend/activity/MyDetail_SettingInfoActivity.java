/*
 * Message notification settings: two toggles show and change whether new chat messages vibrate and
 * play a sound. On create, the toggles are set from the SDK helper's stored model. Each tap writes
 * the new state into the chat options, hands them back to the chat manager, and saves it in the
 * model, so the next visit shows it. The screen makes no requests, so the network callbacks are
 * empty.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melvenia.witfriend.R;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * UI消息设置
 */
public class MyDetail_SettingInfoActivity extends BaseActivity {
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.mine_setting_newinform)
	private ToggleButton image_newinform;
	@ViewInject(R.id.mine_setting_voiceinform)
	private ToggleButton image_voiceinform;
	private EMChatOptions chatOptions;
	private HXSDKModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_info);
		ViewUtils.inject(this);
		tv_title.setText("消息设置");
		// The options object is fetched once and changed in place on each tap, then handed back
		// with setChatOptions.
		chatOptions = EMChatManager.getInstance().getChatOptions();
		// The stored vibrate and sound flags in this model decide each toggle's initial checked
		// state.
		model = HXSDKHelper.getInstance().getModel();
		/** 设置新消息的震动状态 */
		if (model.getSettingMsgVibrate())
			image_newinform.setChecked(true);
		else
			image_newinform.setChecked(false);
		/** 设置新消息的声音状态 */
		if (model.getSettingMsgSound())
			image_voiceinform.setChecked(true);
		else
			image_voiceinform.setChecked(false);

	}

	@Override
	@OnClick({ R.id.register_button_top, R.id.mine_setting_newinform,
			R.id.mine_setting_voiceinform })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		case R.id.mine_setting_newinform:
			// A ToggleButton flips its checked state before click listeners run, so isChecked
			// returns the state the user just chose.
			if (image_newinform.isChecked()) {
				chatOptions.setNoticedByVibrate(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				// Saving to the model as well keeps onCreate's initial toggle state in step with
				// the option given to the chat manager.
				HXSDKHelper.getInstance().getModel()
						.setSettingMsgVibrate(true);
			} else {
				chatOptions.setNoticedByVibrate(false);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				HXSDKHelper.getInstance().getModel()
						.setSettingMsgVibrate(false);
			}
			break;
		case R.id.mine_setting_voiceinform:
			// Same order as the vibrate case: update the sound option, hand it to the chat
			// manager, then save it in the model.
			if (image_voiceinform.isChecked()) {
				chatOptions.setNoticeBySound(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				HXSDKHelper.getInstance().getModel()
						.setSettingMsgSound(true);
			} else {
				chatOptions.setNoticeBySound(false);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				HXSDKHelper.getInstance().getModel()
						.setSettingMsgSound(false);
			}
			break;
		}
	}

	@Override
	protected void setListner() {
		super.setListner();

	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		
	}

}
