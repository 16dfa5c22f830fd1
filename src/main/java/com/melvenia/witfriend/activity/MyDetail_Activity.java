/*
 * Shows the signed-in user's profile, opens related screens, and crops and uploads a new avatar or
 * business-card image. The profile is requested from "/user/getDetailInfo.do" in onCreate and
 * again on every resume. onSuccess routes each reply by its request path, and initData(UserInfo)
 * copies non-blank fields into the injected views and keeps the inviter id, inviter name and video
 * address for later clicks. Tapping the inviter row first posts "/relationFriend/checkFriend.do"
 * and then opens a detail screen chosen from the reply. Images pass through request codes: the
 * gallery (1) and the camera (2) both lead to a crop (3), whose bitmap is saved to a file and
 * uploaded to an endpoint chosen by cardType.
 */
package com.melvenia.witfriend.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.MyLabelAdapter;
import com.melvenia.witfriend.adapter.MyWorkAdapter;
import com.melvenia.witfriend.demain.Labele;
import com.melvenia.witfriend.demain.UserInfo;
import com.melvenia.witfriend.demain.Work;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.FileUtils;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.IonUtils;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.view.MyGridView;
import com.melvenia.witfriend.view.MyListView;
import com.melvenia.witfriend.view.addresspicker.ActionSheetDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class MyDetail_Activity extends BaseActivity {

	@ViewInject(R.id.mine_detail_email)
	private TextView mine_email;
	@ViewInject(R.id.mine_detail_weChat)
	private TextView mine_wxno;
	@ViewInject(R.id.mine_detail_inviter_name)
	private TextView mine_inviter_name;

	@ViewInject(R.id.mine_detail_signature)
	private TextView mine_signature;
	@ViewInject(R.id.mine_detail_myGv)
	private MyGridView my_gv;
	@ViewInject(R.id.mine_detail_experience_lv)
	private MyListView my_lv;
	@ViewInject(R.id.mine_detail_company_name)
	private TextView mine_company_name;
	@ViewInject(R.id.mine_detail_name)
	private TextView mine_name;
	@ViewInject(R.id.mine_detail_head)
	private ImageView mine_head; // 头像
	@ViewInject(R.id.mine_detail_phoneNum)
	private TextView mine_phoneNum;
	@ViewInject(R.id.mine_detail_zyNum)
	private TextView mine_friendNo;
	@ViewInject(R.id.mine_detail_schoolName)
	private TextView mine_school;
	@ViewInject(R.id.mine_detail_companyadrass)
	private TextView mine_companyadrass;
	@ViewInject(R.id.mine_detail_companyposition)
	private TextView mine_companyposition;
	@ViewInject(R.id.mine_approve)
	private TextView mine_approve;
	@ViewInject(R.id.mine_detail_newest)
	private RelativeLayout rl_newest;
	@ViewInject(R.id.mine_detail_myinviter)
	private RelativeLayout rl_myinviter;
	@ViewInject(R.id.mine_detail_inviter)
	private RelativeLayout rl_inviter;
	/** 标签 **/
	@ViewInject(R.id.mine_detail_label_compile)
	private TextView tv_lable;
	/**编辑**/
	@ViewInject(R.id.mine_compile)
	private TextView tv_compile;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;

	private Intent intent;
	private String cardType; // 1:个人头像，其他:名片
	// 标签
	public static List<Labele> tabs;
	// 工作经历
	public static List<Work> work;
	/**
	 * Only ever dismissed, in setPicToView, and only when it is non-null.
	 */
	private Dialog dialog_photo;
	private ActionSheetDialog sheetDialog;
	private MyWorkAdapter workAdapter;
	private MyLabelAdapter labelAdapter;

	// 邀请人id
	private String inviteId;
	// 邀请人名字
	private String inviter;
	/**
	 * Read from preferences in onCreate, falling back to an empty string. It is sent as the userId
	 * parameter of every request this screen makes.
	 */
	private String userId;
	/**
	 * Gates the request in initData. It is set true in onCreate and again before the edit and
	 * label screens are opened.
	 */
	private boolean isRefresh;
	public static final int MYDETAIL_REQUESTCODE=10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_detail);
		// Must follow setContentView so that each @ViewInject id resolves against the inflated
		// layout; every view field below is null until this runs.
		ViewUtils.inject(this);
		userId = SharePrefUtil.getString(MyDetail_Activity.this, "userId", "");
		tv_title.setText("个人详情");
		isRefresh=true;
		// Closed by onSuccess or onFailure once the request started by initData answers.
		showProgressDialog();
		initData();

	}

	

	
	/**
	 * Sets this activity as the response listener before posting, as every request method here
	 * does, so the reply comes back to onSuccess or onFailure with the endpoint path as its type.
	 */
	private void initData() {
		if (isRefresh) {
			netUtils.setResponseListener(this);
			netUtils.postJsonDataFromServer(this, "/user/getDetailInfo.do",
					"userId=" + userId);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching again on resume lets edits made in the screens opened below show up when the
		// user returns. On first launch this runs right after onCreate's own call.
		initData();
	}

	@Override
	@OnClick({ R.id.btn_video_cart, R.id.mine_approve, R.id.mine_detail_newest, R.id.mine_detail_myinviter,
			R.id.register_button_top, R.id.mine_compile, R.id.mine_detail_inviter, R.id.mine_detail_label_compile })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		case R.id.mine_compile:// 编辑
			// Set before leaving so that onResume fetches the edited profile again.
			isRefresh=true;
			intent = new Intent(MyDetail_Activity.this,
					MyDetail_CompileActivity.class);
			startActivity(intent);
			break;

		case R.id.mine_detail_label_compile:// 标签编辑
			isRefresh=true;
			intent = new Intent(MyDetail_Activity.this,
					MyDetail_PersonageActivity.class);
			startActivity(intent);
			break;

		case R.id.mine_approve:// 审核
			intent = new Intent(MyDetail_Activity.this,
					MyDetail_VideoApproveActivity.class);
			startActivity(intent);
			break;

		case R.id.mine_detail_newest:// 我的圈子

			intent = new Intent(MyDetail_Activity.this, MyQuan_Activity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;

		case R.id.mine_detail_myinviter:// 我的邀请人
			intent = new Intent(MyDetail_Activity.this,
					MyDetail_MyInviterActivity.class);
			startActivity(intent);
			break;

		case R.id.mine_detail_inviter:// 邀请人
			LogUtils.d("inviter="+inviter);
			// inviter is filled only when a profile reply carried a non-blank inviter name;
			// otherwise the user gets a toast and no request is sent.
			if (TextUtils.isEmpty(inviter)) {
				CommonUtil.StartToast(MyDetail_Activity.this, "您还没有邀请人哦，去添加吧");

			} else {
				Inviter();
			}

			break;

		// This button is visible only when initData(UserInfo) found a non-blank videoUrl, and that
		// same address is passed on here.
		case R.id.btn_video_cart://视频名片
			intent = new Intent(
					MyDetail_Activity.this,
					ErWeiMaActivity.class);
			// The real name comes from preferences, with a fixed default when it has not been
			// saved.
			String username = SharePrefUtil.getString(context, "realName", "智友汇");
			intent.putExtra("video.content", username+"的视频名片");
			intent.putExtra("video.path", videoUrl);
			intent.putExtra("flag", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 邀请人接口
	 */
	private void Inviter() {

		// Sends both the user's id and the inviter's id; the reply is handled in the checkFriend
		// branch of onSuccess.
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this,
				"/relationFriend/checkFriend.do", "userId=" + userId,
				"friendId=" + inviteId);
	}

	@Override
	public void onSuccess(String type, int statusCode, String code,
			String msg, JSONObject data) {
		// The dialog is closed for a reply to any endpoint, before the reply is examined.
		closeProgressDialog();
		if ("/user/getDetailInfo.do".equals(type)) {
			// In every branch a code of "1" means success; any other code is only logged.
			if ("1".equals(code)) {
				// Gson maps the reply's data object onto UserInfo, and its fields are then applied
				// to the views.
				UserInfo userInfo = GsonTools.gson2Bean(data.toString(),
						UserInfo.class);
					initData(userInfo);
			} else {
				LogUtils.d("msg="+msg);
			}
		} 
		
		else if ("/file/headUpload.do".equals(type)) {// 上传头像接口
			if ("1".equals(code)) {
				// optString returns an empty string when the key is missing. That value is still
				// saved under "userHeadUrl" in preferences.
				String userHeadUrl=data.optString("userHeadUrl");
				LogUtils.d("userHeadUrl="+userHeadUrl);
				SharePrefUtil.saveString(MyDetail_Activity.this, "userHeadUrl",
						userHeadUrl);
				CommonUtil.StartToast(MyDetail_Activity.this, "上传成功");
			} else {
				LogUtils.d("msg="+msg);
			}
		}
		
		if ("/file/putBusinesscard.do".equals(type)) {// 上传名片图片接口
			if ("1".equals(code)) {
				CommonUtil.StartToast(MyDetail_Activity.this, "上传成功");
			} else {
				LogUtils.d("msg="+msg);
			}
		} 
		
		if ("/relationFriend/checkFriend.do".equals(type)) {// 判断是否是自己朋友
			if ("1".equals(code)) {
				// optInt returns 0 when "list" is absent, so a reply without the flag takes the
				// else branch and opens the other-user screen without the isfriend extra.
				int codes = data.optInt("list");
				if (codes == 1) {
					int lookPower=data.optInt("lookPower");
					// lookPower 2 opens the friend detail screen; 1 and 3 both open the other-user
					// screen. All three mark isfriend as "1".
					if(lookPower==2){
						intent = new Intent(MyDetail_Activity.this,
								ZhaoDetail_friendActivity.class);// 跳到好友详情
						intent.putExtra("isfriend", "1");
					}else if(lookPower==3){
						intent = new Intent(MyDetail_Activity.this,
								MyDetail_InviterActivity.class);// 跳到别人详情
						intent.putExtra("isfriend", "1");
					}else if(lookPower==1){
						intent = new Intent(MyDetail_Activity.this,
								MyDetail_InviterActivity.class);// 跳到别人详情
						intent.putExtra("isfriend", "1");
					}
				} else {
					intent = new Intent(MyDetail_Activity.this,
							MyDetail_InviterActivity.class);// 跳到别人详情
				}
				// Whichever screen the branch chose receives the inviter's id and name.
				intent.putExtra("userId", inviteId);
				intent.putExtra("inviter", inviter);
				startActivity(intent);
			}
			else{
				LogUtils.d("msg="+msg);
			}
		}
	}

	// 视频地址
	private String videoUrl;

	/**
	 * 用接口返回的用户信息填充界面
	 * @param userInfo
	 */
	private void initData(UserInfo userInfo) {
		// A null bean leaves every view as it is.
		if (userInfo != null) {
			videoUrl=userInfo.getVideoUrl();
			// Each field counts as absent when it is null, empty, or the literal text "null". An
			// absent field leaves its view showing whatever it held before.
			if(videoUrl !=null && !videoUrl.equals("") && !"null".equals(videoUrl)){
				// The video-card button and the no-video hint are always toggled in opposite
				// directions.
				findViewById(R.id.btn_video_cart).setVisibility(View.VISIBLE);
				findViewById(R.id.text_no_video).setVisibility(View.GONE);
			}else{
				findViewById(R.id.btn_video_cart).setVisibility(View.GONE);
				findViewById(R.id.text_no_video).setVisibility(View.VISIBLE);
			}
			if (userInfo.getUserHeadUrl() != null
					&& !"".equals(userInfo.getUserHeadUrl())
					&& !"null".equals(userInfo.getUserHeadUrl())) {
				Log.i("tag", "userHeadUrl=" + userInfo.getUserHeadUrl());
				// R.drawable.icon_1 is passed to IonUtils along with the URL and the target view.
				IonUtils.loadImageView(MyDetail_Activity.this,
						userInfo.getUserHeadUrl(), mine_head,R.drawable.icon_1);
			}
			LogUtils.d("userInfo.getRealName()="+userInfo.getRealName());
			if (userInfo.getRealName() != null
					&& !"".equals(userInfo.getRealName())
					&& !"null".equals(userInfo.getRealName())) {
				mine_name.setText(userInfo.getRealName());
			}
			if (userInfo.getPhone() != null && !"".equals(userInfo.getPhone())
					&& !"null".equals(userInfo.getPhone())) {
				mine_phoneNum.setText(userInfo.getPhone());
			}
			if (userInfo.getFriendNo() != null
					&& !"".equals(userInfo.getFriendNo())
					&& !"null".equals(userInfo.getFriendNo())) {
				mine_friendNo.setText(userInfo.getFriendNo());
			}
			if (userInfo.getEmail() != null && !"".equals(userInfo.getEmail())
					&& !"null".equals(userInfo.getEmail())) {
				mine_email.setText(userInfo.getEmail());
			}
			if (userInfo.getSignature() != null
					&& !"".equals(userInfo.getSignature())
					&& !"null".equals(userInfo.getSignature())) {
				mine_signature.setText(userInfo.getSignature());
			}
			if (userInfo.getWxno() != null && !"".equals(userInfo.getWxno())
					&& !"null".equals(userInfo.getWxno())) {
				mine_wxno.setText(userInfo.getWxno());
			}
			if (userInfo.getInviter() != null
					&& !"".equals(userInfo.getInviter())
					&& !"null".equals(userInfo.getInviter())) {
				mine_inviter_name.setText(userInfo.getInviter());
				// The id and the name are taken together, and only when the name is present. A
				// reply without an inviter keeps the values from an earlier reply.
				inviteId = userInfo.getInviteId();
				inviter = userInfo.getInviter();
			}
			if (userInfo.getSchool() != null
					&& !"".equals(userInfo.getSchool())
					&& !"null".equals(userInfo.getSchool())) {
				mine_school.setText(userInfo.getSchool());
			}
			if (userInfo.getLabel() != null && !"".equals(userInfo.getLabel())
					&& !"null".equals(userInfo.getLabel())) {
				// tabs and work are static, so these lists outlive this activity instance and
				// other classes can reach them. A new adapter is built on every successful reply.
				tabs = userInfo.getLabel();
				LogUtils.d("tabs"+tabs.toString());
				labelAdapter = new MyLabelAdapter(
						MyDetail_Activity.this, tabs, my_gv);
				my_gv.setAdapter(labelAdapter);

			}
			if (userInfo.getWork() != null && !"".equals(userInfo.getWork())
					&& !"null".equals(userInfo.getWork())) {
				work = userInfo.getWork();
				workAdapter = new MyWorkAdapter(
						MyDetail_Activity.this, work, my_lv);
				my_lv.setAdapter(workAdapter);

			}
			if (userInfo.getCompany() != null
					&& !"".equals(userInfo.getCompany())
					&& !"null".equals(userInfo.getCompany())) {
				mine_company_name.setText(userInfo.getCompany());
			}
			if (userInfo.getCompanyAdress() != null
					&& !"".equals(userInfo.getCompanyAdress())
					&& !"null".equals(userInfo.getCompanyAdress())) {
				mine_companyadrass.setText(userInfo.getCompanyAdress());
			}
			if (userInfo.getPosition() != null
					&& !"".equals(userInfo.getPosition())
					&& !"null".equals(userInfo.getPosition())) {
				mine_companyposition.setText(userInfo.getPosition());
			}

		}

	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		// A failure only dismisses the progress dialog; nothing is retried or shown to the user.
		closeProgressDialog();
	}

	// 更换头像
	protected void selectPhotoDialog() {

		// The first sheet item launches the camera through photo(); the second opens the gallery
		// through selectPhoto() and applies a slide transition.
		sheetDialog = new ActionSheetDialog(MyDetail_Activity.this);
		sheetDialog
				.builder()
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							public void onClick(int which) {
								photo();
							}
						})
				.addSheetItem("相册中选择", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							public void onClick(int which) {
								selectPhoto();
								overridePendingTransition(
										R.anim.activity_translate_in,
										R.anim.activity_translate_out);
							}
						})
				.show();
		
		
	}


	/**
	 * 拍照
	 */
	public void photo() {
		// 激活系统的拍照程序－－－Action_IMAGE_CAPTURE
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its full-size image to xiaoma.jpg at the external storage root. Case 2
		// of onActivityResult reads that same path, so the two must stay in step.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"xiaoma.jpg")));
		startActivityForResult(intent, 2);
	}

	/**
	 * 相册中选取
	 */
	public void selectPhoto() {
		Intent intent = null;
		// Below API 19 any image provider is offered through GET_CONTENT; from 19 on, the media
		// store's image list is picked from directly.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 0 is RESULT_CANCELED, so a cancelled camera, gallery or crop does nothing,
		// and super is called only for results that were not cancelled.
		if (resultCode != 0) {
			switch (requestCode) {
			case 1:// 直接从相册获取
				// 获得图片的uri
				Uri originalUri = data.getData();
				startPhotoZoom(originalUri);

				break;

			case 2:// 调用相机拍照

				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/xiaoma.jpg");
				LogUtils.d("temp="+temp.toString());
				
				 // The EXIF rotation is only logged; the photo is cropped without being rotated.
				 int degree =readPictureDegree(temp.getAbsolutePath());
				  
				 LogUtils.d("degree="+degree);
				 
				 startPhotoZoom(Uri.fromFile(temp));
				break;
			case 3:
				// The crop activity may return without an Intent, so setPicToView runs only when
				// one is present.
				if (data != null) {
					setPicToView(data);
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		// With cardType "1" the crop is a square, 1:1 and output at 150x150; for any other value
		// the aspect is 0:0 and the output is 250x400, sized for a card.
		if ("1".equals(cardType)) {

		// 头像裁剪
		
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		} else {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 0);
		intent.putExtra("aspectY", 0);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 400);

		}

		// Asks the crop activity to put the cropped bitmap into the result extras under "data",
		// which setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	// 将裁剪后的照片显示出来
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The bitmap comes from the "data" extra that was requested with return-data.
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			// The current time in milliseconds becomes the file name, so each save gets a new
			// name.
			String fileName = String.valueOf(System.currentTimeMillis());
			String filePath = FileUtils.saveBitmap(photo, fileName);
			if ("1".equals(cardType)) {
				// The avatar is shown locally at once, before its upload has finished.
				mine_head.setImageDrawable(drawable);
				// 上传图片
				uploadImage(filePath);

			} else {
				// Any cardType other than "1" sends the cropped image to the business-card
				// endpoint.
				uploadCardImage(filePath);
			}

		}
		if (dialog_photo != null) {
			dialog_photo.dismiss();
		}

	}

	/**
	 * 上传名片图片
	 * 
	 * @param filePath
	 */
	private void uploadCardImage(String filePath) {
		showProgressDialog();
		netUtils.setResponseListener(this);
		// The reply comes back through onSuccess as "/file/putBusinesscard.do", which only shows a
		// toast.
		netUtils.getDataFromServer(this, NetUtils.POST,
				"/file/putBusinesscard.do", "userId=" + userId, "file="
						+ filePath);
	}

	/**
	 * 上传图片
	 * 
	 * @param img_path
	 */
	private void uploadImage(String img_path) {
		showProgressDialog();
		netUtils.setResponseListener(this);
		// The reply comes back through onSuccess as "/file/headUpload.do", which saves the
		// returned URL to preferences.
		netUtils.getDataFromServer(this, NetUtils.POST, "/file/headUpload.do",
				"userId=" + userId, "file=" + img_path);
	}

	// 读取图片的旋转的角度
	public static int readPictureDegree(String path) {

		// Stays 0 for a normal or unknown orientation and when the file cannot be read.
		int degree = 0;

		try {

			ExifInterface exifInterface = new ExifInterface(path);

			// A file without an orientation tag reads as ORIENTATION_NORMAL, giving 0 degrees.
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

	// 使用矩阵偏移角度
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();

		// Rotates about the origin. createBitmap then shifts the result back into positive space,
		// so 90 degrees turns a 400x300 bitmap into 300x400.
		matrix.postRotate(angle);

		System.out.println("angle2=" + angle);

		// 创建新的图片

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,

		bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		return resizedBitmap;

	}

	// bitmap转换为字节流
	public byte[] Bitmap2Bytes(Bitmap bm) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// PNG is lossless, so the quality value of 100 has no effect on the bytes produced.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);

		return baos.toByteArray();

	}

	// 保存字节流
	public void write(byte[] bs) throws IOException {

		// Writes to the same xiaoma.jpg that photo() hands to the camera, so it overwrites the
		// last captured photo.
		FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory()+"/xiaoma.jpg"));

		out.write(bs);

		out.flush();

		out.close();

	}
}
