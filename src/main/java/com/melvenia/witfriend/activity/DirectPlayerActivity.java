/*
 * Shows a WebView that loads, with JavaScript enabled, the URL passed in the "videoUrl" extra,
 * under a fixed title; the left title-bar item closes the screen. It sends no requests, so both
 * network callbacks are empty, and onDestroy releases the WebView.
 */
package com.melvenia.witfriend.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled") 
public class DirectPlayerActivity extends BaseActivity {

	@ViewInject(R.id.tv_titlebar_left)
	private TextView tv_titlebar_left;
	@ViewInject(R.id.tv_titlebar_title)
	private TextView tv_titlebar_title;
	@ViewInject(R.id.webview_directplayer)
	private WebView webview_directplayer;
	/**
	 * Read once in onCreate, before initView loads it.
	 */
	private String videoUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_directplayer);
		ViewUtils.inject(this);
		videoUrl = getIntent().getStringExtra("videoUrl");
		initView();
	}
	
	private void initView() {
		tv_titlebar_title.setText("视频直播");
		// JavaScript is enabled before loadUrl so the page's scripts run from the first load.
		webview_directplayer.getSettings().setJavaScriptEnabled(true);
		webview_directplayer.loadUrl(videoUrl);
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
	
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the WebView after the activity's own teardown.
		if(webview_directplayer!=null){
			webview_directplayer.destroy();
		}
	}
	
	@Override
	@OnClick({ R.id.tv_titlebar_left })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_titlebar_left:
			finish();
			break;
		default:
			break;
		}
	}

}
