/*
 * Collects the fields of a new activity (name, poster image, start and end times, address,
 * category label, live and replay flags, introduction) and uploads them in one file-upload
 * request. onCreate asks the server for the category labels, and onSuccess fills the grid from
 * that reply; tapping a grid cell stores its typeId. The poster comes from the camera or the
 * gallery, goes through a crop step, and setPicToView saves it and keeps its path in activeUrl.
 * The time pickers write startTime or endTime, chosen by the shared type field. postData checks
 * every field, disables the send button and uploads; onSuccess either closes the screen or turns
 * the button back on, and onFailure turns it back on.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.DianLabelAdapter;
import com.melvenia.witfriend.demain.TypeData;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.FileUtils;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.view.MyGridView;
import com.melvenia.witfriend.view.addresspicker.ActionSheetDialog;
import com.melvenia.witfriend.view.slidedatetimepicker.SlideDateTimeListener;
import com.melvenia.witfriend.view.slidedatetimepicker.SlideDateTimePicker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DianSend_Activity extends BaseActivity {
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.dian_mine_action_send_head)
	private TextView tv_head; // 头像
	@ViewInject(R.id.dian_mine_action_send_edname)
	private EditText ed_name; // 活动名称
	@ViewInject(R.id.dian_mine_action_send_indroduce)
	private EditText ed_indroduce; // 活动介绍
	@ViewInject(R.id.dian_mine_action_send_starttime_tv)
	private TextView tv_starttime; // 开始时间
	@ViewInject(R.id.dian_mine_action_send_endtime_tv)
	private TextView tv_endtime; // 结束时间
	@ViewInject(R.id.dian_mine_action_send_activityaddress)
	private EditText tv_activityaddress; // 活动地址
	@ViewInject(R.id.dian_mine_action_send_starttime)
	private RelativeLayout lv_starttime;
	@ViewInject(R.id.dian_mine_action_send_endtime)
	private RelativeLayout lv_endtime;
	@ViewInject(R.id.dian_mine_action_send_addressall)
	private RelativeLayout lv_address;
	@ViewInject(R.id.dian_mine_action_send_mygv)
	private MyGridView my_gv;
	@ViewInject(R.id.dian_mine_action_send_video)
	private RelativeLayout lv_video;
	@ViewInject(R.id.dian_mine_action_send_videoback)
	private RelativeLayout lv_videoback;
	@ViewInject(R.id.dian_mine_action_send_video_ch)
	private CheckBox ch_video; // 直播
	@ViewInject(R.id.dian_mine_action_send_videoback_ch)
	private CheckBox ch_videoback; // 回放
	/**
	 * Toggle state for the live option: 1 means off and 2 means on. It is kept in step with
	 * directPayler and the live checkbox.
	 */
	private int num1 = 1;
	/**
	 * Toggle state for the replay option, using the same 1/2 scheme and kept in step with payler
	 * and the replay checkbox.
	 */
	private int num2 = 1;
	private ActionSheetDialog sheetDialog;
	private String userId;
	/**
	 * Time of the last accepted send tap. onClick uses it to ignore send taps that come within
	 * 2000 ms of it.
	 */
	private long lastClick;
	private DianLabelAdapter labelAdapter;
	/**
	 * Labels shown in the grid. The grid position indexes this list, so it must stay the same list
	 * the adapter was given.
	 */
	private List<TypeData> typeData;

	/* 活动名称 */
	private String activeName;
	/* 活动url */
	private String activeUrl;
	/* 活动地址 */
	private String activeAddress;
	/* 标签id */
	private String typeId;
	/** 直播：1:不支持；2:支持 */
	private String directPayler;
	/** 回放：1:不支持；2:支持 */
	private String payler;
	/* 开始时间 */
	private String startTime;
	/* 结束时间 */
	private String endTime;
	/* 活动介绍 */
	private String description;
	/** 1:开始时间2:结束时间 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dian_send);
		ViewUtils.inject(this);
		userId = SharePrefUtil.getString(DianSend_Activity.this, "userId", "");
		tv_title.setText("发活动");
		tv_confirm.setText("发送");
		// Both flags start as "1" (not supported), so the upload carries a value even if the
		// toggles are never touched. This matches num1 and num2 starting at 1.
		directPayler = "1";
		payler = "1";
		typeData = new ArrayList<TypeData>();
		initLable();

		my_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes typeData, the list given to the adapter in onSuccess, so the
				// chosen id matches the tapped cell. changeState passes the selection to the
				// adapter.
				typeId = typeData.get(position).getTypeId();
				labelAdapter.changeState(position);
			}
		});
	}

	/** 获取标签 */
	private void initLable() {
		// The dialog is closed in onSuccess or onFailure, whichever this request reaches.
		showProgressDialog();
		netUtils.setResponseListener(DianSend_Activity.this);
		// The reply comes back to onSuccess with this path as the type argument, which is how it
		// is told apart from the upload's reply.
		netUtils.postJsonDataFromServer(DianSend_Activity.this, "/activity/getActivity.do");
	}

	/**
	 * Reads the three text fields and checks everything in a fixed order, stopping with a toast at
	 * the first failure. It uploads only when every check passes and a poster path exists.
	 */
	private void postData() {
		activeName = ed_name.getText().toString();
		description = ed_indroduce.getText().toString();
		activeAddress = tv_activityaddress.getText().toString();

		LogUtils.d(activeName);

		netUtils.setResponseListener(this);
		// Only one toast shows per tap. For example, a 3-character name with no times set reports
		// only the name length.
		if (TextUtils.isEmpty(activeName)) {
			CommonUtil.StartToast(DianSend_Activity.this, "活动名称不能为空");
		} else if (activeName.length() < 4) {
			CommonUtil.StartToast(DianSend_Activity.this, "活动名称不得小于4字");
		} else if (TextUtils.isEmpty(startTime)) {
			CommonUtil.StartToast(DianSend_Activity.this, "开始时间不能为空");
		} else if (TextUtils.isEmpty(endTime)) {
			CommonUtil.StartToast(DianSend_Activity.this, "结束时间不能为空");
		} else if (TextUtils.isEmpty(activeAddress)) {
			CommonUtil.StartToast(DianSend_Activity.this, "活动地址不能为空");
		} else if (TextUtils.isEmpty(typeId)) {
			CommonUtil.StartToast(DianSend_Activity.this, "活动类别不能为空");
		} else if (TextUtils.isEmpty(description)) {
			CommonUtil.StartToast(DianSend_Activity.this, "活动介绍不能为空");
		} else if (description.length() < 20) {
			CommonUtil.StartToast(DianSend_Activity.this, "活动介绍不能少于20字");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			// Poster file path under key "0". The map is filled before the empty check, but it is
			// only sent when activeUrl is non-empty.
			map.put("0", activeUrl);
			if (!TextUtils.isEmpty(activeUrl)) {

				// Same pattern as mFormatter, which produced startTime and endTime, so both
				// strings parse back to dates.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 注意月份是MM
				Date myDate = new Date(System.currentTimeMillis());

				try {
					Date date1 = sdf.parse(startTime);
					Date date2 = sdf.parse(endTime);
					long longDate1 = date1.getTime();
					long longDate2 = date2.getTime();
					long longDate = myDate.getTime();
					LogUtils.d("开始时间=" + longDate1);
					LogUtils.d("结束时间=" + longDate2);
					LogUtils.d("当前时间=" + longDate);

					// The start must not be earlier than now and must not be later than the end;
					// an equal start and end passes. For example, a start of 10:00 with an end of
					// 09:00 on the same future day stops at the second check.
					if (longDate1 < longDate) {
						CommonUtil.StartToast(DianSend_Activity.this, "开始时间小于当前时间");
						return;
					} else if (longDate1 > longDate2) {
						CommonUtil.StartToast(DianSend_Activity.this, "开始时间在结束时间之前");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// The button stays disabled until onSuccess gets a code other than "1" or
				// onFailure runs. On success the activity finishes instead.
				tv_confirm.setClickable(false);
				tv_confirm.setEnabled(false);
				showProgressDialog();
				// Each field is passed as a "key=value" string built from the values exactly as
				// they were entered.
				netUtils.uploadFileDataFromServer(DianSend_Activity.this, "/file/postPublishActivity.do", map,
						"userId=" + userId, "activeName=" + activeName, "startTime=" + startTime, "endTime=" + endTime,
						"activeAddress=" + activeAddress, "directPayler=" + directPayler, "payler=" + payler, "typeId="
								+ typeId, "activityDecription=" + description);
			} else {
				CommonUtil.StartToast(DianSend_Activity.this, "请添加活动海报");
			}
		}
	}

	@Override
	@OnClick({ 2131100842, 2131100843, 2131099736, 2131099737, 2131099739, 2131099741, 2131099744, 2131099746,
			2131099747, 2131099745 })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_text_confirm:
			// lastClick starts at 0, so the first tap always passes. Later taps pass only when
			// more than 2000 ms have gone by since the last accepted one.
			if (System.currentTimeMillis() - lastClick > 2000) {
				lastClick = System.currentTimeMillis();
				postData();
			}
			break;
		case R.id.register_button_top:
			finish();
			break;
		case R.id.dian_mine_action_send_head:
			sheetDialog = new ActionSheetDialog(DianSend_Activity.this);
			// Built with cancel and outside-touch dismissal turned off. Each item starts the
			// camera or gallery flow, which continues in onActivityResult.
			sheetDialog.builder().setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							photo();
						}
					}).addSheetItem("相册中选择", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							selectPhoto();
						}
					}).show();
			break;
		case R.id.dian_mine_action_send_starttime:
			// type tells the shared picker listener which field the chosen date fills: 1 for the
			// start and 2 for the end.
			type = 1;
			selectTime();
			break;
		case R.id.dian_mine_action_send_endtime:
			type = 2;
			selectTime();
			break;
		case R.id.dian_mine_action_send_video:
			// Flips num1 between 1 and 2, sets directPayler to match, and sets the checkbox state
			// from num1.
			if (num1 == 1) {
				ch_video.setChecked(true);
				num1 = 2;
				directPayler = "2";
				LogUtils.d("2");
			} else if (num1 == 2) {
				ch_video.setChecked(false);
				num1 = 1;
				directPayler = "1";
				LogUtils.d("1");
			}
			break;
		case R.id.dian_mine_action_send_video_ch:
			// Same toggle as the row case, so a tap on the checkbox itself flips the same state.
			if (num1 == 1) {
				ch_video.setChecked(true);
				num1 = 2;
				directPayler = "2";
				LogUtils.d("2");
			} else if (num1 == 2) {
				ch_video.setChecked(false);
				num1 = 1;
				directPayler = "1";
				LogUtils.d("1");
			}
			break;
		case R.id.dian_mine_action_send_videoback:
			// Flips num2 and payler the same way num1 and directPayler are flipped for the live
			// option.
			if (num2 == 1) {
				ch_videoback.setChecked(true);
				num2 = 2;
				payler = "2";
			} else if (num2 == 2) {
				ch_videoback.setChecked(false);
				num2 = 1;
				payler = "1";
			}
			break;
		case R.id.dian_mine_action_send_videoback_ch:
			// Same toggle as the replay row, for a tap on its checkbox.
			if (num2 == 1) {
				ch_videoback.setChecked(true);
				num2 = 2;
				payler = "2";
			} else if (num2 == 2) {
				ch_videoback.setChecked(false);
				num2 = 1;
				payler = "1";
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		// Closes the dialog for either request, since both were started with showProgressDialog.
		closeProgressDialog();
		// 获取标签
		if ("/activity/getActivity.do".equals(type)) {
			if ("1".equals(code)) {
				JSONArray jsonArray = data.optJSONArray("list");
				// An empty or missing list leaves the earlier labels and adapter as they were; a
				// non-empty list replaces them.
				if (jsonArray != null && jsonArray.length() > 0) {
					typeData.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						TypeData typeDb = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), TypeData.class);
						typeData.add(typeDb);
					}
					// A new adapter is built on each load over the same typeData list that the
					// grid click listener reads.
					labelAdapter = new DianLabelAdapter(DianSend_Activity.this, typeData, false);
					my_gv.setAdapter(labelAdapter);
					labelAdapter.notifyDataSetChanged();
				}
			} else {
				LogUtils.d("msg=" + msg);
			}
		}

		if ("/file/postPublishActivity.do".equals(type)) {
			if ("1".equals(code)) {
				CommonUtil.StartToast(DianSend_Activity.this, "发布成功");
				finish();
			} else {
				// A non-"1" upload code turns the send button back on so the user can try again.
				tv_confirm.setClickable(true);
				tv_confirm.setEnabled(true);
			}
		}
	}

	@Override
	public void onFailure(String arg0, HttpException arg1, String arg2) {
		// Any failed request turns the send button back on, including a failed label load, which
		// never disabled it.
		closeProgressDialog();
		tv_confirm.setClickable(true);
		tv_confirm.setEnabled(true);
	}

	/* 照相 */
	public void photo() {
		// The camera writes to a fixed file on external storage. Case 2 of onActivityResult reads
		// it back under the same name.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "xiaoma.jpg")));
		startActivityForResult(intent, 2);
	}

	/* 选择相片 */
	public void selectPhoto() {
		Intent intent;
		// Below API 19 a generic image content picker is used; from 19 on, images are picked
		// straight from the media store. Both return with request code 1.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled results are dropped entirely, including the call to super.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			// 如果是直接从相册获取
			case 1:
				// The picked image's Uri goes to the crop step.
				startPhotoZoom(data.getData());
				break;
			// 如果是调用相机拍照时
			case 2:
				// For the camera, the image is read from the file that photo() named.
				File temp = new File(Environment.getExternalStorageDirectory() + "/xiaoma.jpg");
				startPhotoZoom(Uri.fromFile(temp));
				break;
			// 取得裁剪后的图片
			case 3:
				if (data != null) {
					setPicToView(data);
				}
				break;
			case 4:
				// Expects an "address" extra, and puts it into both the field and the address text
				// box.
				activeAddress = data.getExtras().getString("address");
				LogUtils.d("activeAddress = " + activeAddress);
				tv_activityaddress.setText(activeAddress);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a 1:1 image scaled to 300×300. return-data makes it come back
		// as a Bitmap in the result extras, with request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// 取得裁剪后的图片做显示
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			tv_head.setBackgroundDrawable(drawable);
			// The current millisecond time names the saved file, so each crop writes a new file.
			// activeUrl is what postData checks and uploads.
			String fileName = String.valueOf(System.currentTimeMillis());
			// 保存图片，记下要上传的文件路径
			activeUrl = FileUtils.saveBitmap(photo, fileName);
		}
	}

	private String time;
	/**
	 * Produces the "yyyy-MM-dd HH:mm:ss" strings that postData parses with the same pattern. For
	 * example, a pick at 2:05 pm gets the time part 14:05:00.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SlideDateTimeListener listener = new SlideDateTimeListener() {
		@Override
		public void onDateTimeSet(Date date) {
			time = mFormatter.format(date);
			// type was set by onClick just before the picker opened; if it is still 0, neither
			// field is filled.
			if (type == 1) {
				startTime = time;
				tv_starttime.setText("开始时间：" + time);
			} else if (type == 2) {
				tv_endtime.setText("结束时间：" + time);
				endTime = time;
			}
			LogUtils.d("time=" + time);
		}

		@Override
		public void onDateTimeCancel() {
		}
	};

	public void selectTime() {
		// The picker opens on the current time in 24-hour mode, and its choice arrives in
		// listener.
		new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener).setInitialDate(new Date())
				.setIs24HourTime(true).setTheme(2).build().show();
	}
}
