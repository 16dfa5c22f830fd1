/*
 * Lets the user edit a personal signature and save it to the server. A TextWatcher shows the live
 * length as "n/50" and shows a toast on each change while the length is over 50. Tapping the save
 * text opens a progress dialog, then Signature trims the input and either warns that it is empty
 * or posts it with the stored userId to /user/updateSignature.do. The reply arrives through
 * onSuccess or onFailure, which close the dialog; code "1" also finishes the activity.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class MyDetail_SignatureActivity extends BaseActivity{
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	
	@ViewInject(R.id.mine_detail_signature)
	private EditText mine_signature;
	
	@ViewInject(R.id.mine_detail_signature_num)
	private TextView mine__num;
	
	/**
	 * Time in milliseconds of the last accepted save tap; it starts at 0, so the first tap always
	 * passes.
	 */
	private long lastClick;
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature);
		ViewUtils.inject(this);
		userId = SharePrefUtil.getString(this, "userId", "");
		tv_title.setText("个性签名");
		tv_confirm.setText("保存");
		
		mine_signature.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counts raw characters before trimming; for example, 51 characters shows "51/50"
				// and triggers the toast.
				int content = s.length();
				mine__num.setText(content + "/50");
				if(content > 50){
					CommonUtil.StartToast(context, "个性签名最大长度为50");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	public void Signature(){
		// Trimmed so that input made only of spaces counts as empty.
		String signature = mine_signature.getText().toString().trim();
		if(TextUtils.isEmpty(signature)){
			// The dialog opened in onClick must be closed here, since no request is sent and no
			// callback will close it.
			closeProgressDialog();
			CommonUtil.StartToast(context, "个性签名不能为空");
		}else{
			netUtils.setResponseListener(this);
			netUtils.postJsonDataFromServer(this, "/user/updateSignature.do", ("userId=" + userId),
					("signature=" + signature));
		}
	}
	
	@Override
	@OnClick({R.id.register_button_top,R.id.register_text_confirm})
	public void onClick(View v){
		switch(v.getId()){
		case R.id.register_text_confirm:
			// ignore repeated taps within 2 seconds
			if(System.currentTimeMillis()- lastClick > 2000){
				// Only accepted taps update the timestamp, so after an accepted tap at 0 s, a tap
				// at 1.5 s is dropped and a tap at 2.5 s goes through.
				lastClick = System.currentTimeMillis();
				showProgressDialog();
				Signature();
			}
			break;
		case R.id.register_button_top:
			finish();
			break;
		}
	}
	
	@Override
	public void onSuccess(String url, int result, String code, String counts,
			JSONObject values) {
		closeProgressDialog();
		if("/user/updateSignature.do".equals(url)){
			if("1".equals(code)){
				CommonUtil.StartToast(this, "保存成功");
				// Leaves the screen only when the server returns code "1"; other codes keep the
				// text for another try.
				finish();
			}else{
				CommonUtil.StartToast(this, "保存失败");
			}
		}
	}
	
	@Override
	public void onFailure(String url, HttpException e, String msg) {
		// Closes the dialog on a network failure so the screen does not stay blocked.
		closeProgressDialog();
		CommonUtil.StartToast(this, "保存失败");
	}

}
