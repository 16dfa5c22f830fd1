/*
 * Shows the details of one business card, passed by the launching screen as the serializable
 * "businessName" extra. onCreate fills the text views and loads the video cover image. Clicks on
 * three views are then routed through onClick: the play area opens MediaPlayActivity with the
 * card's video id, the QR area opens ErWeiMaActivity with a player URL and card data, and the back
 * button finishes. The screen sends no network requests, so its response callbacks do nothing.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.demo.play.MediaPlayActivity;
import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.BusinessName;
import com.melvenia.witfriend.util.BitmapUtil;
import com.melvenia.witfriend.util.NetUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BusinessDetailsActivity extends BaseActivity {
	
	//返回按钮
	@ViewInject(R.id.register_button_top)
	private RelativeLayout callbackImg;
	
	//视频播放
	@ViewInject(R.id.ray_detail_play)
	private RelativeLayout goPlay;
	
	//二维码
	@ViewInject(R.id.dian_applyer_num)
	private RelativeLayout businessErweima;
	
	//视频播放地址
	private String baseVideoUrl = "http://p.bokecc.com/playvideo.bo?uid=YOUR_CC_UID&playerid=YOUR_CC_PLAYER_ID&playertype=1&autoStart=false&vid=";
	
	@ViewInject(R.id.register_text_top)
	private TextView title;
	
	//视频播放图
	@ViewInject(R.id.business_btn_img)
	private ImageView vedioImg;
	
	//视频名字
	@ViewInject(R.id.dian_detail_name)
	private TextView vedioName;
	
	//公司名字
	@ViewInject(R.id.dian_detail_company_name)
	private TextView businessName;
	
	//公司地址
	@ViewInject(R.id.dian_detail_address)
	private TextView businessAddress;
	
	//公司类型
	@ViewInject(R.id.dian_detail_type)
	private TextView businessType;
	
	//公司案例
	@ViewInject(R.id.business_detail_content)
	private TextView businessContent;
	
	//公司时间
	@ViewInject(R.id.dian_detail_time)
	private TextView businessTime;
	
	private Intent intent;
	
	/**
	 * Set once in onCreate from the intent extra and read by setData and every click path, so the
	 * extra must be present before anything here runs.
	 */
	private BusinessName name;
	
	private BitmapUtil bitmapUtil;
	
	/**
	 * Rebuilt from scratch on every play click, so it never carries pairs over from an earlier
	 * click.
	 */
	private List<Pair<String, Integer>> pairs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_detail);
		// Injection has to follow setContentView, because the annotated views are looked up in
		// that layout; until then every injected field is null.
		ViewUtils.inject(this);
		intent = getIntent();
		name = (BusinessName) intent.getSerializableExtra("businessName");
		title.setText("名片详情");
		//返回按钮
		callbackImg.setOnClickListener(this);
		
		//视频播放
		goPlay.setOnClickListener(this);
		
		businessErweima.setOnClickListener(this);
		
		// Runs after injection because it writes straight into the injected views.
		setData();
	}
	private void setData() {
		businessAddress.setText(name.getAddressName());
		businessName.setText(name.getCompanyName());
		vedioName.setText(name.getBusinessName());
		businessContent.setText(name.getDescription());
		businessType.setText(name.getPosition());
		businessTime.setText(name.getIndirectindustry());
		// The cover image URL is the shared image base from NetUtils plus the card's relative
		// cover path.
		bitmapUtil = new BitmapUtil();
		//视频播放图片
		bitmapUtil.loadImageFromServer(BusinessDetailsActivity.this, vedioImg, NetUtils.IMGBASEURL+name.getVideoFristImage(), 0);
	}
	@Override
	public void onClick(View arg0) {
		// Only the three views registered in onCreate reach this switch; any other id does
		// nothing.
		switch (arg0.getId()) {
		case R.id.ray_detail_play:
			goMediaPlayActivity();
			break;
		case R.id.dian_applyer_num:
			// The player URL is baseVideoUrl, whose last query parameter is an empty vid=, with
			// the card's video id appended to fill it in.
			intent = new Intent(this, ErWeiMaActivity.class);
			//添加参数到activity中
			String vedioPath = baseVideoUrl+name.getVideoUrl();
			intent.putExtra("video.path", vedioPath);
			intent.putExtra("video.title", getString(R.string.video_er_card_label));
			intent.putExtra("video.content", name.getBusinessName());
			intent.putExtra("video.image", NetUtils.IMGBASEURL+name.getVideoFristImage());
			intent.putExtra("flag", 3);
			BusinessDetailsActivity.this.startActivity(intent);
			break;
		case R.id.register_button_top:
			finish();
			break;
		}
	};
	
	
	/**
	 * Empty because this screen never sends a request that could answer here.
	 */
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		
	}
	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		
	}
	
	
	/**
	 * 跳转到视频播放页面
	 */
	private void goMediaPlayActivity() {
		// The array holds exactly one id, so the loop adds one pair and pairs.get(0) below always
		// exists.
		String[] playVideoIds = { name.getVideoUrl() };
		Pair<String, Integer> pair;
		Log.d("goMediaPlayActivity--->", name.getId());
		pairs = new ArrayList<Pair<String, Integer>>();

		for (int i = 0; i < playVideoIds.length; i++) {
			pair = new Pair<String, Integer>(playVideoIds[i],
					R.drawable.play);
			pairs.add(pair);
		}

		
			// Only the first pair's id is forwarded; its drawable part is not passed on.
			pair = pairs.get(0);
			Intent intent = new Intent(context, MediaPlayActivity.class);
			intent.putExtra("videoId", pair.first);
			intent.putExtra("videoName", name.getBusinessName());
			startActivity(intent);
	}

}
