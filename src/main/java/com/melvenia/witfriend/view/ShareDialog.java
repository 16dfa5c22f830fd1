/*
 * Shows a bottom-anchored dialog with a five-entry grid whose items share through ShareSDK to
 * WeChat friends, WeChat Moments, QQ, QZone or SMS. The one-argument constructor fills the
 * invite-mode fields from SharePrefUtil and copies the bundled share image to storage. The
 * six-argument constructor stores a video's image, URL, text and title, plus the erweima flag that
 * each share method tests. Callers construct the dialog, then call builder() to inflate it, then
 * show(). Every platform listener reports errors and completions to mHandler, which turns them
 * into a failure or success toast.
 */
package com.melvenia.witfriend.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.Adapter_Share;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.Constant;
import com.melvenia.witfriend.util.FileUtils;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareDialog implements OnItemClickListener {

	private Context context;
	private Dialog dialog;
	/**
	 * Read once in the constructor; builder() uses its width as the panel's minimum width.
	 */
	private Display display;
	private GridView mGridView;
	private ArrayList<Bitmap> imagelist;
	private ArrayList<String> namelist;
	private Adapter_Share adapter_Share;
	/**
	 * The local fallback image; initImage checks this same path, so the two must change together.
	 */
	private String Imagepath = FileUtils.SDPATH + "shareimage.png";
	private Handler mHandler;
	private String username;// 姓名
	private String title;// 标题
	private String inviteCode;// 邀请码
	private String mHeadUrl;
	private String mVideoUrl;// 视频播放地址
	/**
	 * Only the exact value "erweima" selects the video branch in each share method; null or any
	 * other value selects the invite branch.
	 */
	private String erweima;// 分享类型标记
	private String content;
	private String mVideoImage;
	private String mVideoContent;
	public static final String PATH = Environment.getExternalStorageDirectory()
			.toString();
	private String videoTitle;

	// 底部弹出dialig
	@SuppressLint("HandlerLeak")
	public ShareDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();// 获取手机屏幕
		// A no-argument Handler binds to the constructing thread's Looper, so the dialog must be
		// built on a Looper thread and the toasts run there, whichever thread a platform callback
		// arrives on.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Messages with any other what, or with an arg1 other than 0 or 1, are ignored.
				if (msg.what == 1) {
					if (msg.arg1 == 0) {
						CommonUtil.StartToast(context, "分享失败");
					} else if (msg.arg1 == 1) {
						CommonUtil.StartToast(context, "分享成功");
					}
				}
			}
		};
		// Only this constructor calls initImage, which creates the file behind Imagepath when it
		// is missing.
		initImage();
		initDate();
	}

	// 底部弹出dialig
	@SuppressLint("HandlerLeak")
	public ShareDialog(Context context, String videoImage, String videoUrl,
			String videoContent, String videoTitle, String erweimas) {
		this.context = context;
		mVideoImage = videoImage;
		mVideoUrl = videoUrl;
		erweima = erweimas;
		mVideoContent = videoContent;
		this.videoTitle = videoTitle;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();// 获取手机屏幕
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					if (msg.arg1 == 0) {
						CommonUtil.StartToast(context, "分享失败");
					} else if (msg.arg1 == 1) {
						CommonUtil.StartToast(context, "分享成功");
					}
				}
			}
		};

		// Unlike initDate, this reads no head URL and builds no invite text: title and content
		// come from the video arguments.
		erweimaDate();
	}

	private void erweimaDate() {
		inviteCode = SharePrefUtil.getString(context, "inviteCode", "");
		username = SharePrefUtil.getString(context, "realName", "智友汇");
		title = videoTitle;
		content = mVideoContent;
		imagelist = new ArrayList<Bitmap>();
		namelist = new ArrayList<String>();
		// The five icons and the five names must stay in this order, because onItemClick's cases 0
		// to 4 follow it: WeChat, Moments, QQ, QZone, SMS.
		imagelist.add(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.skyblue_logo_wechat_checked));
		imagelist.add(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.skyblue_logo_wechatmoments_checked));
		imagelist.add(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.skyblue_logo_qq_checked));
		imagelist.add(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.skyblue_logo_qzone_checked));
		imagelist.add(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.skyblue_logo_shortmessage_checked));
		namelist.add("微信好友");
		namelist.add("朋友圈");
		namelist.add("QQ好友");
		namelist.add("QQ空间");
		namelist.add("短信");
	}

	private void initDate() {
		// Missing preferences fall back to an empty invite code and a fixed default name.
		inviteCode = SharePrefUtil.getString(context, "inviteCode", "");
		username = SharePrefUtil.getString(context, "realName", "智友汇");
		mHeadUrl = SharePrefUtil.getString(context, "userHeadUrl", "");
		// The title embeds the user's stored name, or the default name when none is stored.
		title = username + "邀您使用企业家视频化商务社交平台——智友汇";
		content = "企业家新视界——这里有中国最齐全企业宣传片和最真挚的企业家";
		imagelist = new ArrayList<Bitmap>();
		namelist = new ArrayList<String>();
		imagelist.add(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.skyblue_logo_wechat_checked));
		imagelist.add(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.skyblue_logo_wechatmoments_checked));
		imagelist.add(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.skyblue_logo_qq_checked));
		imagelist.add(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.skyblue_logo_qzone_checked));
		imagelist.add(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.skyblue_logo_shortmessage_checked));
		namelist.add("微信好友");
		namelist.add("朋友圈");
		namelist.add("QQ好友");
		namelist.add("QQ空间");
		namelist.add("短信");
	}

	private void initImage() {
		// The asset is decoded and saved only when the file is absent, so later dialogs reuse the
		// saved copy; an IOException is only printed, and the dialog carries on without the file.
		if (!FileUtils.isFileExist(FileUtils.SDPATH + "shareimage.png")) {
			InputStream is;
			try {
				is = context.getAssets().open("shareimage.png");
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				FileUtils.saveBitmapForShare(bitmap, "shareimage.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("deprecation")
	public ShareDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.share_dialog,
				null);
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		// 初始化Adapter_Share
		adapter_Share = new Adapter_Share(context, imagelist, namelist);
		// 初始化分享网格
		mGridView = (GridView) view.findViewById(R.id.gride_share);
		mGridView.setAdapter(adapter_Share);
		// Item clicks land in onItemClick, so sharing works only after builder() has run.
		mGridView.setOnItemClickListener(this);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.MyDialogStyleBottom);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		// With left-bottom gravity and offsets of 0,0, the panel sits on the bottom edge,
		// stretched across by the minimum width set above.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);

		// Returns this so that calls chain as new ShareDialog(context).builder().show().
		return this;
	}

	public void show() {
		// show and dismiss do nothing until builder() has created the dialog.
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The dialog closes before the share starts; positions outside 0 to 4 only close it.
		dialog.dismiss();
		switch (position) {
		case 0:
			SharetoWeiXin();// 微信好友
			break;
		case 1:
			sharetoweixinfriend();// 朋友圈
			break;
		case 2:
			SharetoQQ();// QQ好友
			break;
		case 3:
			SharetoQZone();// QQ空间
			break;
		case 4:
			SharetoShortMessage();// 短信
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void SharetoShortMessage() {
		Platform.ShareParams sp = new Platform.ShareParams();
		// Both branches send an image share. In invite mode the user's head URL is preferred to
		// the local file, and the link is SHARE_URL plus the invite code, which is SHARE_URL alone
		// when the stored code is empty.
		if (!"erweima".equals(erweima)) {
			sp.setShareType(Platform.SHARE_IMAGE);
			sp.setTitle(title);
			sp.setText(content);
			if (mHeadUrl != null && !"".equals(mHeadUrl)) {
				sp.setImageUrl(mHeadUrl);
			} else {
				sp.setImagePath(Imagepath);
			}
			sp.setUrl(Constant.SHARE_URL + inviteCode);// 邀请链接
		} else {
			sp.setShareType(Platform.SHARE_IMAGE);
			sp.setTitle(title);
			sp.setText(content);
			// The video SMS always attaches the local image rather than the video thumbnail.
			sp.setImagePath(Imagepath);
			// The video share by SMS links the registration page under NetUtils.BASEURL.
			sp.setUrl(NetUtils.BASEURL + "/page/registerPhone.jsp");
		}
		// Unlike the other targets, SMS is shared without an isClientValid check.
		Platform shortMessage = ShareSDK.getPlatform(ShortMessage.NAME);
		shortMessage
				.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform arg0, int arg1,
							Throwable arg2) {
						Message msg = mHandler.obtainMessage();
						msg.what = 1;
						msg.arg1 = 0;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						Message msg = mHandler.obtainMessage();
						msg.what = 1;
						msg.arg1 = 1;
						mHandler.sendMessage(msg);
					}

					// Left empty: a cancelled share posts nothing, so no toast appears.
					@Override
					public void onCancel(Platform arg0, int arg1) {

					}
				});
		shortMessage.share(sp);
	}

	@SuppressWarnings("deprecation")
	private void SharetoWeiXin() {// 微信好友
		Platform.ShareParams sp = new Platform.ShareParams();
		if (!"erweima".equals(erweima)) {
			// Both WeChat targets send a webpage card; in video mode the video URL serves as the
			// page, title and site link, with the video image as the thumbnail.
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setTitle(title);
			sp.setText(content);
			if (mHeadUrl != null && !"".equals(mHeadUrl)) {
				sp.setImageUrl(mHeadUrl);
			} else {
				sp.setImagePath(Imagepath);
			}
			sp.setUrl(Constant.SHARE_URL + inviteCode);
		} else {
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setTitle(title);
			sp.setTitleUrl(mVideoUrl);
			sp.setText(content);
			sp.setImageUrl(mVideoImage);
			sp.setSite(title);
			sp.setSiteUrl(mVideoUrl);
			sp.setUrl(mVideoUrl);
		}
		// Each share method registers a fresh listener on its platform object before sharing.
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		wechat.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable arg2) {
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = 0;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = 1;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform platform, int action) {
			}
		});

		// If WeChat is not installed, the prepared params are dropped and a toast asks the user to
		// install it.
		if (wechat.isClientValid()) {
			wechat.share(sp);
		} else {
			CommonUtil.StartToast(context, "请安装微信客户端");
		}
	}

	@SuppressWarnings("deprecation")
	private void sharetoweixinfriend() {// 朋友圈
		Platform.ShareParams sp = new Platform.ShareParams();
		// Built the same way as in SharetoWeiXin; only the platform differs.
		if (!"erweima".equals(erweima)) {
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setTitle(title);
			sp.setText(content);
			if (mHeadUrl != null && !"".equals(mHeadUrl)) {
				sp.setImageUrl(mHeadUrl);
			} else {
				sp.setImagePath(Imagepath);
			}
			sp.setUrl(Constant.SHARE_URL + inviteCode);
		} else {
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setTitle(title);
			sp.setTitleUrl(mVideoUrl);
			sp.setText(content);
			sp.setImageUrl(mVideoImage);
			sp.setSite(title);
			sp.setSiteUrl(mVideoUrl);
			sp.setUrl(mVideoUrl);
		}
		Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
		wechat.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable arg2) {
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = 0;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = 1;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform platform, int action) {
			}
		});

		if (wechat.isClientValid()) {
			wechat.share(sp);
		} else {
			CommonUtil.StartToast(context, "请安装微信客户端");
		}
	}

	@SuppressWarnings("deprecation")
	private void SharetoQQ() {// qq好友
		Platform.ShareParams sp = new Platform.ShareParams();
		// No share type is set for QQ; the link travels as the title URL, which is SHARE_URL plus
		// the invite code in invite mode.
		if (!"erweima".equals(erweima)) {
			sp.setTitle(title);
			sp.setTitleUrl(Constant.SHARE_URL + inviteCode); // 标题的超链接
			sp.setText(content);
			if (mHeadUrl != null && !"".equals(mHeadUrl)) {
				sp.setImageUrl(mHeadUrl);
			} else {
				sp.setImagePath(Imagepath);
			}
		} else {
			// In video mode QQ and QZone send the video URL as the title and site link, along with
			// the video image, and no page URL.
			sp.setTitle(title);
			sp.setTitleUrl(mVideoUrl); // 标题的超链接
			sp.setText(content);
			sp.setImageUrl(mVideoImage);
			sp.setSite(title);
			sp.setSiteUrl(mVideoUrl);
		}
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable arg2) {
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = 0;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = 1;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform platform, int action) {
			}
		});
		// Without a valid QQ client, a toast asks for installation and nothing is shared.
		if (qq.isClientValid()) {
			qq.share(sp);
		} else {
			CommonUtil.StartToast(context, "请安装QQ各户端");
		}
	}

	@SuppressWarnings("deprecation")
	private void SharetoQZone() {// qq空间
		// Only the QZone path initialises ShareSDK here before getting its platform.
		ShareSDK.initSDK(context);
		Platform.ShareParams sp = new Platform.ShareParams();
		if (!"erweima".equals(erweima)) {
			sp.setTitle(title);
			sp.setTitleUrl(Constant.SHARE_URL + inviteCode); // 标题的超链接
			sp.setText(content);
			if (mHeadUrl != null && !"".equals(mHeadUrl)) {
				sp.setImageUrl(mHeadUrl);
			} else {
				sp.setImagePath(Imagepath);
			}
			// QZone additionally gets a fixed site name and a site URL equal to the invite link.
			sp.setSite("智友汇");
			sp.setSiteUrl(Constant.SHARE_URL + inviteCode);
		} else {
			sp.setTitle(title);
			sp.setTitleUrl(mVideoUrl); // 标题的超链接
			sp.setText(content);
			sp.setImageUrl(mVideoImage);
			sp.setSite(title);
			sp.setSiteUrl(mVideoUrl);
		}
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable arg2) {
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = 0;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = 1;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform platform, int action) {
			}
		});
		// QZone is shared only when isClientValid passes; otherwise a generic install toast is
		// shown.
		if (qzone.isClientValid()) {
			qzone.share(sp);
		} else {
			CommonUtil.StartToast(context, "请安装客户端");
		}
	}
}
