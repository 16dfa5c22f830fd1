/*
 * Shows one activity's details and lets the user sign up, play its video, or open a QR-code page
 * for it. Two requests drive the screen. getEventDetails.do fills the text, the image and the
 * sign-up button from a Videos bean. getVideoPlayer.do sets playerType, videoId, videoName and
 * videoUrl, and switches the labels when the video is a live stream. onClick then relies on these
 * shared fields: playerType picks on-demand (2) or live (1) playback, activityStatus gates play,
 * and joinStatus gates the sign-up form.
 */
package com.melvenia.witfriend.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.demo.play.MediaPlayActivity;
import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.Videos;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 活动详情点播
 */
public class DianDetail_Activity extends BaseActivity {
	@ViewInject(R.id.dian_detail_name)
	private TextView tv_name;
	@ViewInject(R.id.dian_detail_time)
	private TextView tv_time;
	@ViewInject(R.id.dian_detail_address)
	private TextView tv_address;
	@ViewInject(R.id.dian_detail_content)
	private TextView tv_content;
	@ViewInject(R.id.dian_btn_img)
	private ImageView img;
	@ViewInject(R.id.dian_detail_type)
	private TextView tv_type;
	/**
	 * Filled with the default display size in onCreate and used to cap the image at a third of the
	 * screen height.
	 */
	private DisplayMetrics dm;
	@ViewInject(R.id.ray_detail_play)
	private RelativeLayout ray_detail_play;
	@ViewInject(R.id.dian_btn_immediately)
	private Button btn_apply;
	@ViewInject(R.id.dian_applyer_num)
	private RelativeLayout rl_apply;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	private String userId;
	private Videos video;
	private String activeId;
	private String videoId;
	private String playerType;

	private String videoUrl;
	private String videoName;
	/**
	 * Built in goMediaPlayActivity by pairing videoId with the play icon.
	 */
	private List<Pair<String, Integer>> pairs;// videoId

	private String joinStatus;// 是否已报名
	/**
	 * Compared with "4" (show the sign-up button), "6" (live playback allowed) and "7" (on-demand
	 * playback allowed).
	 */
	private String activityStatus;// 6进行中，7结束 活动状态

	/**
	 * Prefix for on-demand video links; videoId is appended to form the path handed to the QR
	 * page.
	 */
	private String baseVideoUrl = "http://p.bokecc.com/playvideo.bo?uid=YOUR_CC_UID&playerid=YOUR_CC_PLAYER_ID&playertype=1&autoStart=false&vid=";

	@ViewInject(R.id.video_name_label)
	private TextView video_name_label;
	@ViewInject(R.id.video_name_time)
	private TextView video_name_time;
	@ViewInject(R.id.video_name_address)
	private TextView video_name_address;
	@ViewInject(R.id.vedio_introduct_label)
	private TextView vedio_introduct_label;
	@ViewInject(R.id.dian_erlayout)
	private LinearLayout erweimaLayout;
	@ViewInject(R.id.layout_video_type)
	private LinearLayout layout_video_type;// 如果是直播，则隐藏此布局
	@ViewInject(R.id.layout_video_type_line)
	private View layout_video_type_line;// 如果是直播，则隐藏此布局
	@ViewInject(R.id.vedio_erweima_label)
	private TextView vedio_erweima_label;
	private String activityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_detail);
		ViewUtils.inject(this);

		userId = SharePrefUtil.getString(this, "userId", "");
		tv_title.setText("活动详情");
		activeId = getIntent().getStringExtra("activeId");
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		initData();
	}

	private void initData() {
		showProgressDialog();
		netUtils.setResponseListener(this);
		// Both requests share one listener; onSuccess tells the replies apart by path.
		netUtils.postJsonDataFromServer(this, "/activity/getEventDetails.do", "activeId="+activeId, "userId="+userId);
		getVedioInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		netUtils.setResponseListener(this);
		// onResume also runs right after onCreate, so the first open requests the details twice;
		// later it refreshes joinStatus after returning from the sign-up form.
		netUtils.postJsonDataFromServer(this, "/activity/getEventDetails.do", "activeId="+activeId, "userId="+userId);
	}

	@OnClick({ R.id.ray_detail_play, R.id.dian_btn_immediately,
			R.id.register_button_top, R.id.dian_applyer_num })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ray_detail_play:// 播放
			// playerType stays empty until getVideoPlayer.do succeeds, so a tap before then shows
			// the no-video toast.
			if (TextUtils.isEmpty(playerType)) {
				CommonUtil.StartToast(DianDetail_Activity.this, "暂无视频");
				return;
			} else {
				play();
			}
			break;
		case R.id.register_button_top:
			finish();
			break;
		case R.id.dian_btn_immediately:
			// Only joinStatus "1" opens the form; any other value, including null before the
			// details arrive, shows the already-applied toast.
			if (!"1".equals(joinStatus)) {// 判断是否已经报名
				CommonUtil.StartToast(this, "您已经报名");
			} else {
				Intent intent = new Intent(DianDetail_Activity.this,
						DianApply_Activity.class);
				// videoId is passed along, but DianApply_Activity reads only activeId.
				intent.putExtra("videoId", videoId);
				intent.putExtra("activeId", activeId);
				startActivity(intent);
			}
			break;
		case R.id.dian_applyer_num:// 去二维码页面
			Intent it = new Intent(this, ErWeiMaActivity.class);
			String videoPath = null;
			String videoTitle = null;
			// On-demand uses baseVideoUrl plus videoId, live uses the stream URL from the server,
			// and any other type ends here with a toast.
			if ("2".equals(playerType)) {
				videoPath =  baseVideoUrl+videoId;
				videoTitle = getString(R.string.video_er_company_label);
			} else if("1".equals(playerType)){
				videoPath =  videoUrl;
				videoTitle = getString(R.string.video_er_live_label);
			} else {
				CommonUtil.StartToast(DianDetail_Activity.this, "没有播放视频");
				return;
			}
			
			it.putExtra("video.path", videoPath);
			it.putExtra("video.title", videoTitle);//固定
			it.putExtra("video.content", activityName);
			if (video != null && !TextUtils.isEmpty(video.getActiveUrl())) {
				// Strips -thumbnail from the URL, as initData does for the header image.
				it.putExtra("video.image", video.getActiveUrl().replace("-thumbnail", ""));//全路径用此
			}
			it.putExtra("flag", 2);
        	startActivity(it);
			break;
		}
	}

	@Override
	public void onSuccess(String url, int code, String status, String msg,
			JSONObject rt) {
		closeProgressDialog();
		if ("/activity/getEventDetails.do".equals(url)) {
			if ("1".equals(status)) {
				// The whole reply object is mapped onto Videos and kept, so the QR page can reuse
				// its image URL.
				video = GsonTools.gson2Bean(rt.toString(), Videos.class);
				initData(video);
			}
		}
		
		if("/activity/getVideoPlayer.do".equals(url)){
			if ("1".equals(status)) {
				// optString gives empty text for a missing key, so a reply without playerType
				// keeps play blocked by the isEmpty check in onClick.
				playerType = rt.optString("playerType");
				videoId = rt.optString("videoId");
				videoName = rt.optString("videoName");
				videoUrl = rt.optString("videoUrl");
				
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Only the live type changes the layout; any other type keeps the
						// on-demand labels.
						if("1".equals(playerType)){//直播，隐藏点播控件
							video_name_label.setText(R.string.video_live_name);
							video_name_address.setText(R.string.video_live_address);
							video_name_time.setText(R.string.video_live_time);
							vedio_introduct_label.setText(R.string.video_live_description);
							
							layout_video_type.setVisibility(View.GONE);
							layout_video_type_line.setVisibility(View.GONE);
							erweimaLayout.setVisibility(View.GONE);
							
							tv_title.setText("直播详情");
							vedio_erweima_label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shipinxiangqing_06, 0, 0, 0);//二维码左边图片
						}
					}
				});
				
			} else {
				LogUtils.d("msg=" + msg);
			}
		}
	}

	private void initData(Videos video) {

		if (null != video) {
			// 设置图片最多显示屏幕的1/3
			img.setMaxHeight(dm.heightPixels / 3);
			if (TextUtils.isEmpty(video.getActiveUrl())) {
				img.setBackgroundResource(R.drawable.dian_default);
			} else {
			
				Picasso.with(this)
						.load(video.getActiveUrl().replace("-thumbnail", ""))
						.placeholder(R.drawable.dian_default)
						.error(R.drawable.dian_default).into(img);
			}

			activityName = video.getActiveName();
			tv_name.setText(activityName);
			tv_address.setText(video.getActiveAddress());
			tv_time.setText(video.getActiveTime());
			tv_type.setText(video.getTypeName());
			tv_content.setText(video.getActivityDecription());

			activityStatus = video.getActivityStatus();// 活动状态
			joinStatus = video.getJoinStatus();// 是否已经报名
			// The sign-up button shows only when activityStatus is "4".
			if ("4".equals(activityStatus)) {
				btn_apply.setVisibility(View.VISIBLE);
			} else {
				btn_apply.setVisibility(View.GONE);
			}

			// Label and background follow joinStatus: "2" reads as already applied, and any other
			// value invites sign-up.
			if ("2".equals(joinStatus)) {
				btn_apply.setBackgroundResource(R.drawable.bg_button_unapply);
				btn_apply.setText("您已报名");
			} else {
				btn_apply.setBackgroundResource(R.drawable.bg_button_apply);
				btn_apply.setText("立即报名");
			}
		}
	}

	@Override
	public void onFailure(String url, HttpException exception, String msg) {
		closeProgressDialog();
	}

	/**
	 * 获取视频信息
	 */
	private void getVedioInfo() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		netUtils.postJsonDataFromServer(this,
				"/activity/getVideoPlayer.do", "userId="+userId, "activeId="+activeId);
	}

	/**
	 * 判断点播/直播 播放视频
	 */
	private void play() {
		// Playback needs both the right type and the right state: on-demand only after the
		// activity ends (7), live only while it runs (6).
		if ("2".equals(playerType)) {// 2是点播。
			if("7".equals(activityStatus)){// 7是结束
				goMediaPlayActivity();
			}else{
				CommonUtil.StartToast(this, "活动未结束，不能进行点播");
			}
		} else if ("1".equals(playerType)) {// 1是直播。
			
			// 6进行中
			if("6".equals(activityStatus)){
				goDirectPlayActivity();// 直播播放类
			}else{
				CommonUtil.StartToast(this, "活动不是进行中，不能进行直播");
			}
		} else {
			CommonUtil.StartToast(DianDetail_Activity.this, "没有播放视频");
		}

	}

	/**
	 * 点播
	 */
	private void goMediaPlayActivity() {
		// A one-element array, so pairs holds one pair; only its videoId is sent, and the icon id
		// goes unused.
		String[] playVideoIds = new String[] { // videoId
		videoId, };

		pairs = new ArrayList<Pair<String, Integer>>();

		for (int i = 0; i < playVideoIds.length; i++) {
			Pair<String, Integer> pair = new Pair<String, Integer>(playVideoIds[i], R.drawable.play);
			pairs.add(pair);
		}

		Pair<String, Integer> pair = pairs.get(0);

		// 进入播放页面
		Intent intent = new Intent(context, MediaPlayActivity.class);
		intent.putExtra("videoId", pair.first);

		intent.putExtra("videoName", videoName);
		this.startActivity(intent);
	}

	/**
	 * 直播
	 */
	private void goDirectPlayActivity() {
		Intent intent = new Intent(context, DirectPlayerActivity.class);
		intent.putExtra("videoUrl", videoUrl);
		
		this.startActivity(intent);
	}

	/**
	 * 购买积分提示布局
	 */
	public static void payIntegralDialog(final Context context) {
		// Static so any screen can show it with its own context; the buy button opens the
		// points-purchase screen with that same context.
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("积分提示");
			dialog.setMessage("很抱歉，您的积分不够是否立即购买！");
			// Back presses do not close it, so the user must choose one of the two buttons.
			dialog.setCancelable(false);
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dailog, int which) {
					dailog.dismiss();
				}
			});

			dialog.setPositiveButton("购买",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dailog, int which) {
					dailog.dismiss();
					Intent intent = new Intent(context, MyDetail_IntergralsActivity.class);
					context.startActivity(intent);
				}
			});
			dialog.create().show();
		} catch (Exception e) {
		}
	}
}
