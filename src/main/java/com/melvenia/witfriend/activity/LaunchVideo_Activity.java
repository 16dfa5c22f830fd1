/*
 * Collects a video name, a theme and a start and stop time for a multi-party video, checks them,
 * and hands them to SelectContactor_Activity as intent extras. Both time labels open the same
 * date-time picker. The flag field tells the shared listener which time is being set, and l_now is
 * refreshed on each click, so each pick is checked against the moment of that click. Accepted
 * picks are kept both as formatted strings for the extras and as numbers for comparing start
 * against stop. Replies from netUtils come back to onSuccess and onFailure.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.view.slidedatetimepicker.SlideDateTimeListener;
import com.melvenia.witfriend.view.slidedatetimepicker.SlideDateTimePicker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class LaunchVideo_Activity extends BaseActivity {

	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.tv_starttime)
	private TextView tv_starttime;
	@ViewInject(R.id.tv_stoptime)
	private TextView tv_stoptime;
	@ViewInject(R.id.tv_videoname)
	private TextView tv_videoname;
	@ViewInject(R.id.bt_lauchvideo)
	private Button bt_lauchvideo;
	@ViewInject(R.id.tv_theme)
	private TextView tv_theme;
	private String videoname;
	private String theme;
	private boolean flag;
	private String time;
	private String starttime = "";
	private String stoptime = "";

	/**
	 * These hold times as milliseconds divided by 6000. A value of 0 means not yet set, so the
	 * start check skips the stop bound and the stop check passes any start.
	 */
	private Long l_now = 0L;
	private Long l_start = 0L;
	private Long l_stop = 0L;

	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch_video);
		ViewUtils.inject(this);
		Init();
	}

	@Override
	@OnClick({ R.id.tv_starttime, R.id.tv_stoptime, R.id.bt_lauchvideo, R.id.register_button_top})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_starttime:
			// Both sides of every comparison use the same division, so e.g. 12000 ms and 17999 ms
			// both give 2 and count as equal.
			l_now = System.currentTimeMillis() / 6000;
			flag = true;
			selectTime();
			break;
		case R.id.tv_stoptime:
			l_now = System.currentTimeMillis() / 6000;
			flag = false;
			selectTime();
			break;
		case R.id.bt_lauchvideo:
			videoname = tv_videoname.getText().toString().trim();
			theme = tv_theme.getText().toString().trim();
			// The checks run in order and only the first missing value is reported; all four
			// values must be set before the contact screen opens.
			if (videoname.equals("")) {
				CommonUtil.StartToast(LaunchVideo_Activity.this, "视频名称不能为空");
			} else if (starttime.equals("")) {
				CommonUtil.StartToast(LaunchVideo_Activity.this, "请设置开始时间");
			} else if (stoptime.equals("")) {
				CommonUtil.StartToast(LaunchVideo_Activity.this, "请设置结束时间");
			} else if (theme.equals("")) {
				CommonUtil.StartToast(LaunchVideo_Activity.this, "会议主题不能为空");
			} else if (!videoname.equals("") && !starttime.equals("") && !stoptime.equals("") && !theme.equals("")) {
				Intent intent = new Intent(LaunchVideo_Activity.this, SelectContactor_Activity.class);
				intent.putExtra("videoname", videoname);
				intent.putExtra("starttime", starttime);
				intent.putExtra("stoptime", stoptime);
				intent.putExtra("theme", theme);
				startActivity(intent);
				finish();
				}
			break;

		case R.id.register_button_top:
			finish();
			break;
		default:
			break;
		}
	}

	private void Init() {
		tv_title.setText("发起多方视频");
		netUtils.setResponseListener(this);
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		if ("/liveuc/isliveuc.do".equals(type)) {
			// parseInt throws if the code is not numeric; only code 0 is shown, using the server's
			// message.
			int i = Integer.parseInt(code);
			if (i == 0) {
				CommonUtil.StartToast(LaunchVideo_Activity.this, msg);
			}
		}
	}
	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {

	}
	private SlideDateTimeListener listener = new SlideDateTimeListener() {

		@Override
		public void onDateTimeSet(Date date) {
			// The same formatted string becomes starttime or stoptime, depending on which label
			// opened the picker.
			time = mFormatter.format(date);
			if (flag) {
				// l_start only changes when this choice is accepted.
				long l_pick = date.getTime() / 6000;
				// Once a stop time exists, a start must lie between the click time and that stop,
				// e.g. now 100 and stop 150 accept values from 100 to 149.
				if (l_stop != 0) {
					if (l_pick >= l_now && l_pick < l_stop) {
						l_start = l_pick;
						starttime = time;
						tv_starttime.setText(starttime);
					} else {
						CommonUtil.StartToast(getApplicationContext(), "开始时间必须大于当前时间且必须小于结束时间");
						tv_starttime.setText("请点击选择开始时间");
					}
				} else {
					if (l_pick >= l_now) {
						l_start = l_pick;
						starttime = time;
						tv_starttime.setText(starttime);
					} else {
						CommonUtil.StartToast(getApplicationContext(), "开始时间必须大于当前时间");
						tv_starttime.setText("请点击选择开始日期和时间");
					}

				}
			} else {
				long l_pick = date.getTime() / 6000;
				// A rejected pick resets only the label; l_stop and stoptime keep any earlier
				// accepted value.
				if (l_pick > l_start && l_pick > l_now) {
					l_stop = l_pick;
					stoptime = time;
					tv_stoptime.setText(stoptime);
				} else {
					CommonUtil.StartToast(getApplicationContext(), "结束时间必须大于开始时间且必须大于开始时间");
					tv_stoptime.setText("请点击选择结束日期和时间");
				}
			}
		}

		@Override
		public void onDateTimeCancel() {

		}
	};

	private void selectTime() {
		new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener).setInitialDate(new Date())
				.setIs24HourTime(true).setTheme(2).build().show();
	}
}
