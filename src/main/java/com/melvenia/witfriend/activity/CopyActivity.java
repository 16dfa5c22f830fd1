/*
 * Shows a small popup whose single text view, when tapped, puts the launching screen's "content"
 * extra on the system clipboard and closes the popup. No network requests are made, so the
 * response callbacks are empty.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 复制内容Activity
 */
public class CopyActivity extends BaseActivity{
	@ViewInject(R.id.popupwindow_tv_friend)
	private TextView tv_title;
	
	private String text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupwindow_friend);
		ViewUtils.inject(this);
		// Read once here and copied as it is when tapped.
		text = getIntent().getStringExtra("content");
		
	}
	@Override
	@OnClick({R.id.popupwindow_tv_friend})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popupwindow_tv_friend:
			// Finishing straight after the copy makes each opening of the popup good for exactly
			// one copy.
			ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			copy.setText(text); 
			LogUtils.d(text);
			finish();
			break;
		}
	}
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		
	}
}
