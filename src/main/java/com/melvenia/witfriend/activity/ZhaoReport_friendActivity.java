/*
 * Lets the user type a reason and report the friend whose id came in the starting intent, then
 * closes on success. A text watcher shows the typed length against 50. The confirm button sends
 * the trimmed text at most once per two seconds, and the reply or a failure closes the progress
 * dialog with a toast.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.text.Editable;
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

/** 举报智友 */

public class ZhaoReport_friendActivity extends BaseActivity{
	
	@ViewInject(R.id.register_button_top)
	/** 回退图标 */
	private RelativeLayout image_back;
	
	@ViewInject(R.id.mine_detail_signature_num)
	/** 数字提示 */
	private TextView tv_num;
	@ViewInject(R.id.mine_detail_signature)
	/** 举报原因 */
	private EditText ed_report;
	@ViewInject(R.id.register_text_top)
	/** 标题 */
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	/** 发送按钮 */
	private TextView tv_confirm;
	
	private String userId;
	private String friendId;	//举报的好友Id
	/**
	 * Time of the last accepted send in milliseconds; it starts at 0, so the first click always
	 * passes.
	 */
	private long lastClick;		//防止多次点击
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhao_report);
		ViewUtils.inject(this);
		friendId=getIntent().getStringExtra("friendId");
		userId=SharePrefUtil.getString(this, "userId", "");
		
		tv_title.setText("举报");
		tv_confirm.setText("发送");
		
		ed_report.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int content=s.length();		//输入内容的长度
				tv_num.setText(content+"/50");
				// The toast fires on every change while the length is 50 or more; 49 characters
				// shows "49/50" with no toast, 50 shows "50/50" and the toast.
				if(content>49){
					CommonUtil.StartToast(context, "个性签名最大长度为50");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	/** 举报好友 */
	public void Report(){
		// Whitespace around the reason is trimmed, and an empty reason is still sent.
		String reason=ed_report.getText().toString().trim();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/report/insertReport.do", "userId="+userId,"friendId="+friendId,"reason="+reason);
	}
	@Override
	@OnClick({R.id.register_button_top, R.id.register_text_confirm })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		case R.id.register_text_confirm:
			// Example: an accepted click at 10000 ms blocks one at 11500 (difference 1500) and
			// lets one at 12001 through.
			if(System.currentTimeMillis()-lastClick>2000){
			// 当前毫秒为单位的时间和上一次点击的时间相比较然后判断大小，2000毫秒就是两秒
				lastClick=System.currentTimeMillis();
				showProgressDialog();
				Report();
			}
			break;
		}
		
	}
	@Override
	public void onSuccess(String type, int statusCode, String code,
			String msg, JSONObject data) {
		closeProgressDialog();
		if("/report/insertReport.do".equals(type)){
			// Only code "1" counts as success; any other code keeps the screen open so the user
			// can send again.
			if("1".equals(code)){
				CommonUtil.StartToast(this, "举报好友成功");
				finish();
			}else{
				CommonUtil.StartToast(this, "举报失败");
			}
		}
		
	}
	@Override
	public void onFailure(String type, HttpException exception, String msg) {
		closeProgressDialog();
		CommonUtil.StartToast(this, "举报失败");
		
	}
	
}
