/*
 * Shows the user agreement and terms from a bundled HTML asset in a WebView, with a title-bar back
 * button that closes the screen. onCreate sets the layout, then xUtils fills the annotated view
 * fields and binds the click handler before initView uses them; onDestroy releases the WebView.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/** 
 * 作用: 关于注册的类
 */
public class AgreementActivity extends BaseActivity{
	
	
    @ViewInject(R.id.webview_agreement)
    private WebView webview_agreement;
    
    /** 标题栏 */
    @ViewInject(R.id.tv_titlebar_left)
	private TextView tv_titlebar_left;
	@ViewInject(R.id.tv_titlebar_title)
	private TextView tv_titlebar_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_agreement);
		// Must follow setContentView, since injection finds the annotated views by id in the
		// inflated layout.
		ViewUtils.inject(this);
		initView();
	}
	
	private void initView() {
		tv_titlebar_title.setText("用户协议和使用条款");
        WebSettings webset = webview_agreement.getSettings();
        // Single-column layout fits the agreement text to the screen width.
        webset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview_agreement.loadUrl("file:/android_asset/registerPhoneBook.html");
	}
	
	/**
	 * 释放资源
	 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView frees its resources once the screen closes.
        if(webview_agreement != null){
            webview_agreement.destroy();
        }
    }

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,JSONObject data) {
	
	}

	@Override
	public void onFailure(String type, HttpException exception, String error) {

	}
	
	@Override
	@OnClick({R.id.tv_titlebar_left})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_titlebar_left:
			finish();
			break;
		default:
			break;
		}
	}
}
