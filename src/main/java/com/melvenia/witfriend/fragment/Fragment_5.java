/*
 * Builds the "mine" profile tab: it shows the signed-in user's details, lets them change their
 * avatar, and lets them play, pick or record a self-introduction video. The view is inflated and
 * injected first, and only then is tags set to "1". That ordering lets onResume and
 * onHiddenChanged post /user/getInfo.do, whose reply fills the labels and the cached nickName,
 * integral, userLevel and videoUrl fields used by later clicks. The avatar path runs camera or
 * gallery, then the crop activity, then setPicToView, which saves the bitmap and uploads it. The
 * video path runs the picker, then startChange's duration and size checks, then upload; onSuccess
 * tells replies apart by request path.
 */
package com.melvenia.witfriend.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.activity.MyDetail_Activity;
import com.melvenia.witfriend.activity.MyDetail_AlterActivity;
import com.melvenia.witfriend.activity.MyDetail_CompileActivity;
import com.melvenia.witfriend.activity.MyDetail_IntergralsActivity;
import com.melvenia.witfriend.activity.MyDetail_SettingActivity;
import com.melvenia.witfriend.activity.MyDetail_UpgradeActivity;
import com.melvenia.witfriend.activity.MyDian_Activity;
import com.melvenia.witfriend.activity.RecordActivity;
import com.melvenia.witfriend.activity.UpdateContactActivity;
import com.melvenia.witfriend.demain.UserInfo;
import com.melvenia.witfriend.util.CommonDialog;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.FileSizeUtil;
import com.melvenia.witfriend.util.FileUtils;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.IonUtils;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.view.RoundImageView;
import com.melvenia.witfriend.view.addresspicker.ActionSheetDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class Fragment_5 extends BaseFragment {
	private View view;

	private Intent intent;
	@ViewInject(R.id.image_newuserHead)
	private RoundImageView userHead;
	@ViewInject(R.id.user_name_label)
	private TextView user_name_label;
	@ViewInject(R.id.user_profession_label)
	private TextView user_profession_label;
	@ViewInject(R.id.invite_code_label)
	private TextView invite_code_label;
	@ViewInject(R.id.zy_num_label)
	private TextView zy_num_label;

	@ViewInject(R.id.register_button_top)
	private RelativeLayout register_button_top;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	private String invidcode;
	private String videoUrl;
	private NetUtils netUtils;
	private String userId;
	private ActionSheetDialog sheetDialog;
	private ProgressDialog progressDialog;
	/**
	 * Acts as an "initialised" flag: it stays "0" until onCreateView has bound the views, so
	 * initData, and the label writes its reply triggers, run only once the views exist.
	 */
	private String tags = "0";
	private String userRealName;
	/** From /user/getInfo.do, for the nickname, points and upgrade screens. */
	private String nickName = "";
	/**
	 * Points value from the last profile reply, passed as the "integral" extra to the points
	 * screen; empty until the first reply arrives.
	 */
	private String integral = "";
	/**
	 * Level from the last profile reply, passed as the "level" extra to the upgrade screen; "1" is
	 * used before any reply has arrived.
	 */
	private String userLevel = "1";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_5, null);
		// Binds every @ViewInject field and the @OnClick handler to this view; tv_title and
		// register_button_top are used on the next lines, so this must come first.
		ViewUtils.inject(this, view);
		netUtils = NetUtils.newInstance();
		setTitle();
		tags = "1";
		tv_title.setText(getString(R.string.fragment5_title));
		register_button_top.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		return null;
	}
	@Override
	public void refreshData() {
	}
	/* 必须 初始化设置网络参数 */
	public void initData() {
		// The user id comes from shared preferences and defaults to an empty string, which is
		// still sent as "userId=".
		userId = SharePrefUtil.getString(ct, "userId", "");
		// Falls back to "无" when no invite code is stored; this is the exact text shown in
		// invite_code_label.
		invidcode = SharePrefUtil.getString(ct, "inviteCode", "无");
		// This fragment is registered as the listener before each request, so the reply comes back
		// to onSuccess or onFailure below.
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(ct, "/user/getInfo.do",
				"userId=" + userId);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the profile each time the fragment resumes, once onCreateView has set tags to
		// "1".
		if ("1".equals(tags))
			initData();
	}

	private void setTitle() {
	}

	@OnClick({ R.id.mine_edit_info, R.id.mine_detail_info,
			R.id.mine_activity_info, R.id.mine_setting, R.id.mine_update,
			R.id.image_newuserHead,R.id.mine_setting_quit, R.id.user_name_label, R.id.mine_integral, R.id.mine_upgrade })
	public void click(View v) {
		// Each destination screen that needs profile data gets it as an extra taken from the
		// fields the last getInfo reply filled.
		switch (v.getId()) {
		case R.id.image_newuserHead:
			selectPhotoDialog();
			break;
		case R.id.mine_edit_info:
			intent = new Intent(ct, MyDetail_CompileActivity.class);
			ct.startActivity(intent);
			break;
		case R.id.mine_detail_info:
			intent = new Intent(ct, MyDetail_Activity.class);
			ct.startActivity(intent);
			break;
		case R.id.mine_activity_info:
			intent = new Intent(ct, MyDian_Activity.class);
			ct.startActivity(intent);
			break;
		case R.id.mine_setting:
			intent = new Intent(ct, MyDetail_SettingActivity.class);
			ct.startActivity(intent);
			break;
		case R.id.mine_update:
			intent = new Intent(ct, UpdateContactActivity.class);
			ct.startActivity(intent);
			break;
		// The button with this id opens the video dialog (play, pick or record), not a quit
		// action.
		case R.id.mine_setting_quit:
			selectVideoDialog();
			break;
		case R.id.user_name_label:
			intent = new Intent(ct, MyDetail_AlterActivity.class);
			intent.putExtra("nickname", nickName);
			ct.startActivity(intent);
			break;
		case R.id.mine_integral:
			intent = new Intent(ct, MyDetail_IntergralsActivity.class);
			intent.putExtra("integral", integral);
			ct.startActivity(intent);
			break;
		case R.id.mine_upgrade:
			intent = new Intent(ct, MyDetail_UpgradeActivity.class);
			intent.putExtra("level", userLevel);
			ct.startActivity(intent);
			break;

		default:
			break;
		}
	}

	private boolean hidden;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Becoming visible again re-fetches the profile, so edits made on the detail screens show
		// up here.
		if (hidden == false) {
			if ("1".equals(tags))
				initData();
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (getView() != null) {
			// Hides the whole root view while the fragment is not menu-visible, and shows it again
			// when it becomes visible.
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}


	@Override
	public void onSuccess(String type, int statusCode, String code,
			String msg, JSONObject data) {
		// type is the request path, so each branch handles one of the three calls this fragment
		// makes; the code "1" means success.
		if ("/user/getInfo.do".equals(type)) {
			if ("1".equals(code)) {
				UserInfo userInfo = GsonTools.gson2Bean(data.toString(),
						UserInfo.class);
				initData(userInfo);
				LogUtils.d("userInfo=" + userInfo.toString());
			} else {
				CommonUtil.StartToast(ct, "请求失败");
				LogUtils.d("msg=" + msg);
			}
		} else if ("/file/headUpload.do".equals(type)) {
			if ("1".equals(code)) {
				String userHeadUrl = data.optString("userHeadUrl");
				LogUtils.d("userHeadUrl=" + userHeadUrl);
				// The returned head URL is stored under "userHeadUrl" in shared preferences, where
				// other code can read the new avatar.
				SharePrefUtil.saveString(ct, "userHeadUrl", userHeadUrl);
				CommonUtil.StartToast(ct, "上传成功");
			} else {
				LogUtils.d("msg=" + msg);
			}
		} else if ("/file/uploadVideo.do".equals(type)) {
			if ("1".equals(code)) {
				((Activity) ct).runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						CommonUtil.StartToast(ct, "上传自荐视频成功");
					}
				});

			} else {
				((Activity) ct).runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						CommonUtil.StartToast(ct, "上传自荐视频失败");
					}
				});

			}
		}
	}


	@Override
	public void onFailure(String type, HttpException exception, String msg) {
		// On any failed request, both the shared CommonDialog progress and this fragment's upload
		// dialog (if one was created) are closed.
		CommonDialog.closeProgressDialog();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void initData(UserInfo userInfo) {
		if (userInfo != null) {
			// A missing, empty or literal "null" URL leaves the current image in place; otherwise
			// Ion loads the URL, with icon_1 as the placeholder.
			if (userInfo.getUserHeadUrl() == null
					|| "".equals(userInfo.getUserHeadUrl())
					|| "null".equals(userInfo.getUserHeadUrl())) {
			} else {
				LogUtils.d("userHeadUrl=" + userInfo.getUserHeadUrl());
				IonUtils.loadImageView(ct, userInfo.getUserHeadUrl(), userHead,
						R.drawable.icon_1);
			}
			// The + "" concatenation turns a null real name into the text "null" rather than
			// passing null on; the name is also kept for the record screen.
			userRealName = userInfo.getRealName()+"";
			user_name_label.setText(userRealName);
			user_profession_label.setText(userInfo.getCompany() + "");
			invite_code_label.setText(invidcode);
			// The friend count goes through the same + "" concatenation before it is shown.
			zy_num_label.setText(userInfo.getFriendNo() + ""); // 展荐人数
			videoUrl = userInfo.getVideoUrl();
			// These cached values feed the click handlers and the video dialog until the next
			// reply replaces them.
			nickName = userInfo.getNickName();
			integral = userInfo.getIntegral();
			userLevel = userInfo.getUserLevel();
		}
	}

	protected void selectPhotoDialog() {
		sheetDialog = new ActionSheetDialog(ct);
		sheetDialog
				.builder()
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								// The camera writes to camera_temp.jpg, and its result returns as
								// request code 2.
								photo();
							}
						})
				.addSheetItem("相册中选择", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// The gallery result returns as request code 1.
								selectPhoto();
								((Activity) ct)
										.overridePendingTransition(
												R.anim.activity_translate_in,
												R.anim.activity_translate_out);
							}
						}).show();
	}

	/**
	 * 拍照上传，
	 */
	public void photo() {
		// 启动相机，需要系统处理
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		/*
		 * 指定相机拍摄的照片保存的位置，“output”表示输出到哪儿
		 * 图片名称为camera_temp.jpg
		 */
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "camera_temp.jpg")));
		// startActivityForResult(Intent intent, int requestCode) 通过requestCode
		// 这个参数来判断这次启动是从哪个页面启动的
		startActivityForResult(intent, 2);
	}

	/**
	 * 本地选择相片逻辑
	 */
	public void selectPhoto() {
		Intent intent;
		// Below API 19 a generic GET_CONTENT picker is filtered to images; from 19 on, the
		// MediaStore external images picker is used. Either way the result arrives as request code
		// 1.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 0 is Activity.RESULT_CANCELED, so a cancelled camera, picker or crop does
		// nothing, and super is not called either.
		if (resultCode != 0) {
			switch (requestCode) {
			// 本地相册拿相片
			case 1:
				// 获取图片的uri并裁剪
				startPhotoZoom(data.getData());
				break;
			// 拍照上传。
			case 2:
				// This is the same fixed file that photo() told the camera to write into.
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/camera_temp.jpg");
				LogUtils.d("temp=" + temp.toString());
				int degree = readPictureDegree(temp.getAbsolutePath());
				LogUtils.d("degree=" + degree);
				startPhotoZoom(Uri.fromFile(temp));
				break;
			// Request code 3 is the crop result, whose extras hold the cropped bitmap.
			case 3:
				if (data != null) {
					setPicToView(data);
				}
				break;
			// 选择视频
			case 5:
				// Request code 5 is the video picker; its content URI goes through validation
				// before any upload.
				if (data != null) {
					startChange(data.getData());
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** * 裁剪图片方法实现 * @param uri */
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a square crop. return-data=true makes it hand the
		// bitmap back in the "data" extra that setPicToView reads, at 150x150 per the outputX and
		// outputY extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 读取照片exif信息中的旋转角度
	 * 
	 * @param path
	 *            照片路径
	 * @return角度
	 */
	public static int readPictureDegree(String path) {
		// Maps the EXIF orientation tag to degrees; for example, ORIENTATION_ROTATE_180 gives 180.
		// Normal, flipped and missing orientations give 0, and so does an IOException while
		// reading.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 显示裁剪后的头像并上传
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// The crop result carries the bitmap under "data", because startPhotoZoom set return-data.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// 实例化BitmapDrawable对象，参数是Bitmap对象
			Drawable drawable = new BitmapDrawable(photo);
			// The current time in milliseconds serves as the file name, so each crop is saved
			// under a new name.
			final String name = String.valueOf(System.currentTimeMillis());
			final String filePath = FileUtils.saveBitmap(photo, name);

			// The new avatar shows at once, before the upload result arrives; the server URL is
			// only stored later, in onSuccess.
			userHead.setImageDrawable(drawable);

			uploadImage(filePath);

		}
	}

	// / 上传
	private void uploadImage(String img_path) {
		netUtils.setResponseListener(this);
		// This POST sends the user id and the local file path as "file"; the reply is handled
		// under "/file/headUpload.do" in onSuccess.
		netUtils.getDataFromServer(ct, NetUtils.POST,
				"/file/headUpload.do", "userId=" + userId, "file=" + img_path);
	}

	protected void selectVideoDialog() {
		sheetDialog = new ActionSheetDialog(ct);
		sheetDialog
				.builder()
				.addSheetItem("播放", ActionSheetDialog.SheetItemColor.Black,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								// An empty or null videoUrl from the last profile reply means no
								// video exists yet; otherwise the URL is handed to any player that
								// accepts video/mp4.
								if (TextUtils.isEmpty(videoUrl)) {
									CommonUtil.StartToast(ct, "您还未进行视频认证");
								} else {
									intent = new Intent(Intent.ACTION_VIEW);
									Uri uri = Uri.parse(videoUrl);
									intent.setDataAndType(uri, "video/mp4");
									LogUtils.d("videoUrl=" + videoUrl);
									startActivity(intent);
								}
							}
						})
				.addSheetItem("从手机上传", ActionSheetDialog.SheetItemColor.Black,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								selectVideo();
								((Activity) ct)
										.overridePendingTransition(
												R.anim.activity_translate_in,
												R.anim.activity_translate_out);
							}
						})
				.addSheetItem("拍摄上传", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								// The recorder receives the real name from the last profile reply,
								// which is null if that reply has not arrived yet.
								Intent intent = new Intent(ct,
										RecordActivity.class);
								intent.putExtra("user_real_name", userRealName);
								ct.startActivity(intent);
							}
						}).show();
	}

	/**
	 * 选择视频按钮
	 */
	private void selectVideo() {
		Intent intent;
		// As with photos, the picker depends on the API level; the result returns as request code
		// 5.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("audio/*");
			intent.setType("video/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 5);
	}

	/**
	 * 上传视频之前先校验是否在3分钟以内、大小是否超过30MB
	 * 
	 * @param data
	 */
	private void startChange(Uri data) {
		if (data == null) {
			CommonUtil.StartToast(ct, "URl未成功获取");
		} else {

			String realPath;
			// MEDIA_DATA
			String[] proj = { MediaStore.Video.Media.DATA };

			// loadInBackground runs the query on the calling thread, here the main thread, to turn
			// the picked URI into the file path in the DATA column.
			CursorLoader loader = new CursorLoader(ct, data, proj, null, null,
					null);
			Cursor cursor = loader.loadInBackground();

			if (cursor == null) {
				CommonUtil.StartToast(ct, "未成功获取该视频路径，请重新尝试");
			} else {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
				// The query targets a single URI, so only the first row is read.
				cursor.moveToFirst();
				realPath = cursor.getString(column_index);
				cursor.close();
				MediaMetadataRetriever mmr = new MediaMetadataRetriever();
				mmr.setDataSource(realPath);
				String duration = mmr
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				try {
					mmr.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Without a duration the clip is rejected before any size check or upload.
				if (duration == null) {
					CommonUtil.StartToast(ct, "未成功获取视频时长，请重新选择");
					return;
				}
				// 视频时间
				int millSecond = Integer.valueOf(duration);
				// Integer division truncates. For example, 180999 ms becomes 180 s and passes,
				// while 181000 ms becomes 181 s and is rejected as over 3 minutes.
				int second = millSecond / 1000;

				if (second > 3 * 60) {
					CommonUtil.StartToast(ct, "视频长度超过3分钟，请重新选择");
				} else if (FileSizeUtil.getFileOrFilesSize(realPath,
						3) > 30) {
					// 大小以MB计，超过30MB不上传
					Toast.makeText(
							ct,
							"抱歉、录制视频过大。请重新录制!视频大小："
									+ FileSizeUtil.getFileOrFilesSize(realPath,
											3) + "MB",
							Toast.LENGTH_LONG).show();
				} else {
					upload(realPath);
				}
			}
		}
	}

	/**
	 * 上传视频
	 */
	private void upload(String videoPath) {
		// The user id is read again from preferences here rather than taken from the field. The
		// dialog can be closed with back but not by touching outside it; onSuccess or onFailure
		// dismisses it.
		String userId = SharePrefUtil.getString(ct, "userId", "");
		progressDialog = new ProgressDialog(ct);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("正在上传视频名片，请耐心等候...");
		progressDialog.show();
		netUtils.setResponseListener(this);
		netUtils.getDataFromServer(ct, NetUtils.POST, "/file/uploadVideo.do",
				"userId=" + userId, "file=" + videoPath);
	}
}
