/*
 * Shows the four membership tiers for the stored user: it fetches tier data from
 * "/user/updateInfo.do", fills a benefits table for the chosen tier and marks the user's current
 * tier in red. onCreate reads the user id and the "level" extra, then calls getData. The response
 * arrives in onSuccess, which fills list and then calls initData(0) and setUserLevel. Tapping a
 * tier label calls initData for that tier and, depending on the "level" extra, toggles a popup
 * anchored to the label. Each popup's field stays null until the popup is built, and is set back
 * to null when the popup's own touch or back-key handler closes it.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.UpgradeInfo;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.view.ShareDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyDetail_UpgradeActivity extends BaseActivity {

	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.tv_upgrade_title)
	private TextView tv_upgrade_title;
	@ViewInject(R.id.tv_upgrade_chat)
	private TextView tv_upgrade_chat;
	@ViewInject(R.id.tv_upgrade_addFriend)
	private TextView tv_upgrade_addFriend;
	@ViewInject(R.id.tv_upgrade_postActivity)
	private TextView tv_upgrade_postActivity;
	@ViewInject(R.id.tv_upgrade_videoLook)
	private TextView tv_upgrade_videoLook;
	@ViewInject(R.id.tv_upgrade_videoMeetCount)
	private TextView tv_upgrade_videoMeetCount;
	@ViewInject(R.id.tv_upgrade_integral)
	private TextView tv_upgrade_integral;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;

	@ViewInject(R.id.tv_upgrade_grade1)
	private TextView tv_upgrade_grade1;
	@ViewInject(R.id.tv_upgrade_grade2)
	private TextView tv_upgrade_grade2;
	@ViewInject(R.id.tv_upgrade_grade3)
	private TextView tv_upgrade_grade3;
	@ViewInject(R.id.tv_upgrade_grade4)
	private TextView tv_upgrade_grade4;
	/**
	 * Reused for each screen started from a popup; holds no state between taps.
	 */
	private Intent intent;
	private String userId;
	/**
	 * Tier number passed in by the caller as a decimal string. It gates the popups, while
	 * userLevel (from the server) drives the highlight. Integer.valueOf throws if it is null or
	 * not numeric.
	 */
	private String level;
	/**
	 * One UpgradeInfo per tier in server order. initData only reads it once it holds exactly four
	 * entries.
	 */
	private List<UpgradeInfo> list;
	private String userLevel;
	/**
	 * A non-null field means that window was built and not yet cleared by its touch or back
	 * handler; the initPop methods use this to choose between dismissing and building.
	 */
	private PopupWindow popupWindow1, popupWindow2, popupWindow3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);
		ViewUtils.inject(this);
		userId = SharePrefUtil.getString(this, "userId", "");
		level = getIntent().getStringExtra("level");
		tv_title.setText("我要升级");
		list = new ArrayList<UpgradeInfo>();
		getData();
	}

	@Override
	@OnClick({ R.id.register_button_top, R.id.tv_upgrade_grade1,
			R.id.tv_upgrade_grade2, R.id.tv_upgrade_grade3,
			R.id.tv_upgrade_grade4 })
	public void onClick(View v) {
		// Tier 1 never shows a popup. Tiers 2 and 3 show one only while the caller's level is
		// below that tier. Tier 4 always toggles its popup.
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		case R.id.tv_upgrade_grade1:
			initData(0);
			tv_upgrade_title.setText("普通用户");
			break;
		case R.id.tv_upgrade_grade2:
			initData(1);
			tv_upgrade_title.setText("知友");
			if (Integer.valueOf(level) < 2) {
				initPop1();
			}
			break;
		case R.id.tv_upgrade_grade3:
			initData(2);
			tv_upgrade_title.setText("智友");
			if (Integer.valueOf(level) < 3) {
				initPop2();
			}
			break;
		case R.id.tv_upgrade_grade4:
			initData(3);
			tv_upgrade_title.setText("挚友");
			initPop3();
			break;

		}
	}

	/**
	 * Toggles the tier-4 popup. A tap while the field is set only dismisses the window, so only
	 * the touch and back handlers, which also null the field, let a later tap build it again.
	 */
	private void initPop3() {
		if (popupWindow3 != null) {
			popupWindow3.dismiss();
		} else {
			initPopuptWindow3();
		}
	}

	private void initPopuptWindow3() {
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.upgrade_pop3, null, false);
		// Width is 400 raw pixels, not dp. The offsets below are converted from dp, so they place
		// the window up and to the left of the tier-4 label.
		popupWindow3 = new PopupWindow(popupWindow_view, 400,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow3.showAsDropDown(tv_upgrade_grade4,
				-CommonUtil.dip2px(this, 130),
				-CommonUtil.dip2px(this, 65));
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Any touch that reaches the content root closes the window. Returning false
				// leaves the event unconsumed.
				if (popupWindow3 != null && popupWindow3.isShowing()) {
					popupWindow3.dismiss();
					popupWindow3 = null;
				}
				return false;
			}
		});

		popupWindow_view.setFocusable(true);
		popupWindow_view.setFocusableInTouchMode(true);
		// The constructor already made the window focusable. Focus is what routes the back key to
		// the content view's key listener below.
		popupWindow3.setFocusable(true);
		popupWindow_view.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean ret = false;
				// Back closes the popup and consumes the key, so the activity is not finished by
				// the same press.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupWindow3.dismiss();
					popupWindow3 = null;
					ret = true;
				}
				return ret;
			}
		});
	}

	/**
	 * Same toggle rule as initPop3, for the tier-3 popup.
	 */
	private void initPop2() {
		if (popupWindow2 != null) {
			popupWindow2.dismiss();
		} else {
			initPopuptWindow2();
		}
	}

	private void initPopuptWindow2() {
		// 获取自定义布局文件upgrade_pop2.xml的视图
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.upgrade_pop2, null, false);
		TextView pop2 = (TextView) popupWindow_view
				.findViewById(R.id.upgrade_pop_approve);
		// 300 raw pixels wide, shifted 10dp left and placed directly under the tier-3 label.
		popupWindow2 = new PopupWindow(popupWindow_view, 300,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow2.showAsDropDown(tv_upgrade_grade3,
				-CommonUtil.dip2px(this, 10), 0);
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (popupWindow2 != null && popupWindow2.isShowing()) {
					popupWindow2.dismiss();
					popupWindow2 = null;
				}
				return false;
			}
		});
		popupWindow_view.setFocusable(true);
		popupWindow_view.setFocusableInTouchMode(true);
		popupWindow2.setFocusable(true);
		popupWindow_view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean ret = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupWindow2.dismiss();
					popupWindow2 = null;
					ret = true;
				}
				return ret;
			}
		});
		// The approval button re-checks the caller's level. Below 2 it shows a prompt to reach the
		// tier-2 level first and closes the popup; otherwise it opens the video approval screen
		// and leaves the popup open.
		pop2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Integer.valueOf(level) < 2) {
					CommonUtil.StartToast(MyDetail_UpgradeActivity.this,
							"请先升级为知友");
					popupWindow2.dismiss();
					popupWindow2 = null;
				} else {
					intent = new Intent(MyDetail_UpgradeActivity.this,
							MyDetail_VideoApproveActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Same toggle rule as initPop3, for the tier-2 popup.
	 */
	private void initPop1() {
		if (popupWindow1 != null) {
			popupWindow1.dismiss();
		} else {
			initPopuptWindow1();
		}
	}

	private void initPopuptWindow1() {
		// 获取自定义布局文件upgrade_pop1.xml的视图
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.upgrade_pop1, null, false);
		popupWindow_view.setFocusable(true);
		popupWindow_view.setFocusableInTouchMode(true);
		TextView pop1 = (TextView) popupWindow_view
				.findViewById(R.id.upgrade_pop_inviter);
		// 300 raw pixels wide, shifted 20dp left and 140dp up from the tier-2 label's lower edge.
		popupWindow1 = new PopupWindow(popupWindow_view, 300,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow1.setFocusable(true);
		popupWindow1.showAsDropDown(tv_upgrade_grade2,
				-CommonUtil.dip2px(this, 20),
				-CommonUtil.dip2px(this, 140));
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (popupWindow1 != null && popupWindow1.isShowing()) {
					popupWindow1.dismiss();
					popupWindow1 = null;
				}
				return false;
			}
		});
		popupWindow_view.setOnKeyListener(new OnKeyListener() { // 控制键盘点击事件
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean ret = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupWindow1.dismiss();
					popupWindow1 = null;
					ret = true;
				}
				return ret;
			}
		});
		// The inviter button opens the share dialog on top of the popup without closing it.
		pop1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareDialog dialog = new ShareDialog(
						MyDetail_UpgradeActivity.this);
				dialog.builder().show();
			}
		});
	}

	@Override
	public void onSuccess(String method, int statusCode, String errorCode,
			String info, JSONObject response) {
		// Only responses to the tier request are handled here; errorCode "1" means success, and
		// any other code shows an upgrade-failed toast.
		if ("/user/updateInfo.do".equals(method)) {
			if ("1".equals(errorCode)) {
				userLevel = response.optString("userLevel");
				// This local array shadows the level field, which keeps the caller's tier.
				JSONArray level = response.optJSONArray("level");
				// A missing or empty array leaves list and the screen unchanged. Otherwise list is
				// cleared first, so a repeated response replaces the tiers instead of appending to
				// them.
				if (level != null && level.length() > 0) {
					list.clear();
					for (int i = 0; i < level.length(); i++) {
						userLevel = response.optString("userLevel");
						UpgradeInfo upgradeInfo = GsonTools.gson2Bean(level
								.optJSONObject(i).toString(),
								UpgradeInfo.class);
						list.add(upgradeInfo);
					}
					// Shows tier 1's benefits by default. setUserLevel may then retitle the header
					// to the user's own tier, so the header and the table can name different
					// tiers.
					initData(0);
					setUserLevel();
				}
			} else {
				CommonUtil.StartToast(this, "升级失败");
			}
		}
	}

	/**
	 * Network failures are ignored. list stays empty, so later initData calls show nothing.
	 */
	@Override
	public void onFailure(String method, HttpException error, String msg) {
	}

	/** 请求网络获取等级升级信息 */
	private void getData() {
		// Registers this activity so the reply comes back through onSuccess or onFailure.
		netUtils.setResponseListener(this);
		// The body is a form-style string. If no id was stored, userId is the empty default from
		// onCreate.
		netUtils.postJsonDataFromServer(this, "/user/updateInfo.do",
				"userId=" + userId);
	}

	/** 根据第几位获取 该等级的信息展示 */
	public void initData(int position) {
		// Does nothing until the server has supplied exactly four tiers, or if position is outside
		// 0 to 3.
		if (list.size() == 4 && position >= 0 && position <= 3) {
			UpgradeInfo upgradeInfo = list.get(position);
			// Chat permission "1" shows a check mark; any other value, including null, shows a
			// cross.
			if ("1".equals(upgradeInfo.getChat())) {
				tv_upgrade_chat.setText("√");
			} else {
				tv_upgrade_chat.setText("×");
			}
			tv_upgrade_addFriend.setText("每天最多" + upgradeInfo.getAddFriend() + "个");
			// These texts follow the tier's videoLook value, not position. For example, position 2
			// with videoLook "3" shows one reviewed post per day and five video meetings of two
			// hours. A value other than "1" to "4" leaves these four fields showing the previous
			// tier's text.
			if ("1".equals(upgradeInfo.getVideoLook())) {
				tv_upgrade_postActivity.setText("不能发布只能看");
				tv_upgrade_videoLook.setText("只能看普通用户级专属视频");
				tv_upgrade_videoMeetCount.setText("只能参会");
				tv_upgrade_integral.setText("成为普通用户送10积分");
			} else if ("2".equals(upgradeInfo.getVideoLook())) {
				tv_upgrade_postActivity.setText("不能发布只能看");
				tv_upgrade_videoLook.setText("只能看普通用户和知友级专属视频");
				tv_upgrade_videoMeetCount.setText("可发起总共2次每次20分钟");
				tv_upgrade_integral.setText("完善基本信息获取");
			} else if ("3".equals(upgradeInfo.getVideoLook())) {
				tv_upgrade_postActivity.setText("每天可发布1条，需审核");
				tv_upgrade_videoLook.setText("除挚友级外视频都能看");
				tv_upgrade_videoMeetCount.setText("可发起总共5次每次2小时");
				tv_upgrade_integral.setText("成功认证送100分");
			} else if ("4".equals(upgradeInfo.getVideoLook())) {
				tv_upgrade_postActivity.setText("每天可发布2条，需审核");
				tv_upgrade_videoLook.setText("无限制");
				tv_upgrade_videoMeetCount.setText("可发起总共10次每次3小时");
				tv_upgrade_integral.setText("完成本次升级可获得300积分");
			}
		}
	}

	private void setUserLevel() {
		// userLevel must be a decimal string, since Integer.valueOf throws on "", which optString
		// returns when the key is absent. Numbers outside 1 to 4 leave colours and title as they
		// were.
		switch (Integer.valueOf(userLevel)) {
		case 1:
			setTextColor(tv_upgrade_grade1);
			tv_upgrade_title.setText("普通用户");
			break;
		case 2:
			setTextColor(tv_upgrade_grade2);
			tv_upgrade_title.setText("知友");
			break;
		case 3:
			setTextColor(tv_upgrade_grade3);
			tv_upgrade_title.setText("智友");
			break;
		case 4:
			setTextColor(tv_upgrade_grade4);
			tv_upgrade_title.setText("挚友");
			break;
		}
	}

	/**
	 * Resets all four labels to black before colouring the given one red, so only one tier is
	 * highlighted at a time.
	 */
	private void setTextColor(TextView textview) {
		tv_upgrade_grade1.setTextColor(Color.BLACK);
		tv_upgrade_grade2.setTextColor(Color.BLACK);
		tv_upgrade_grade3.setTextColor(Color.BLACK);
		tv_upgrade_grade4.setTextColor(Color.BLACK);
		textview.setTextColor(Color.RED);
	}
}
