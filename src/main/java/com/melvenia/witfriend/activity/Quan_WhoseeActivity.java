/*
 * Lets the user pick who can see a circle post and returns the choice as the "visibleType" extra:
 * "1" everyone, "2" only me, "3" chosen people. Each option shows its check image, sets the result
 * with RESULT_OK and finishes; option 3 also opens Quan_AssignActivity, whose static userIdList
 * the sending screen reads. Leaving by the title back button or through onKeyDown puts no extra in
 * the result, so the caller gets no data and keeps its current choice.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 谁可以看
 * 
 */
public class Quan_WhoseeActivity extends BaseActivity{
	@ViewInject(R.id.register_text_top)private TextView tv_title;//标题
	@ViewInject(R.id.register_text_confirm)private TextView tv_confirm;//确定
	@ViewInject(R.id.register_button_top)private RelativeLayout image_back;//返回
	@ViewInject(R.id.quan_permission_text_all)private TextView tv_all;//所有人
	@ViewInject(R.id.quan_permission_text_onlyme)private TextView tv_onlyme;//仅自己
	@ViewInject(R.id.quan_permission_text_for)private TextView tv_for;//部分可见
	@ViewInject(R.id.quan_permission_all)private RelativeLayout rl_all;//所有人
	@ViewInject(R.id.quan_permission_onlyme)private RelativeLayout rl_onlyme;//仅自己
	@ViewInject(R.id.quan_permission_for)private RelativeLayout rl_for;//部分可见
	@ViewInject(R.id.quan_permission_img_all)private ImageView image_all;//所有人
	@ViewInject(R.id.quan_permission_img_onlyme)private ImageView image_onlyme;//仅自己
	@ViewInject(R.id.quan_permission_img_for)private ImageView image_for;//部分可见
	// 1可见所有人 2可见自己 3可见指定人 默认为1，可见所有人
	private String visibleType="1";
	/**
	 * One Intent carries the result; in the "3" case the field is replaced after setResult, so the
	 * result keeps the earlier instance with its extra.
	 */
	private Intent intent=new Intent();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quan_send_whosee);
		ViewUtils.inject(this); // 注入view和事件
		tv_title.setText("设置权限");
	}
	
	@OnClick({R.id.register_button_top,R.id.quan_permission_all,R.id.quan_permission_onlyme,R.id.quan_permission_for})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quan_permission_all://所有人可见
			image_all.setVisibility(View.VISIBLE);
			image_onlyme.setVisibility(View.GONE);
			image_for.setVisibility(View.GONE);
			visibleType="1";
			intent.putExtra("visibleType", visibleType);
			// The result must be set before finish so the caller's onActivityResult receives it.
			setResult(RESULT_OK, intent);
			finish();
			break;
			
		case R.id.quan_permission_onlyme://仅自己可见
			image_all.setVisibility(View.GONE);
			image_onlyme.setVisibility(View.VISIBLE);
			image_for.setVisibility(View.GONE);
			visibleType="2";
			intent.putExtra("visibleType", visibleType);
			setResult(RESULT_OK, intent);
			finish();
			break;
			
		case R.id.quan_permission_for://部分可见
			image_all.setVisibility(View.GONE);
			image_onlyme.setVisibility(View.GONE);
			image_for.setVisibility(View.VISIBLE);
			visibleType="3";
			intent.putExtra("visibleType", visibleType);
			setResult(RESULT_OK, intent);
			// Reassigning intent here does not change the result already set; the new Intent only
			// launches the people picker.
			intent=new Intent(Quan_WhoseeActivity.this, Quan_AssignActivity.class);
			startActivity(intent);
			finish();
			break;
			
		case R.id.register_button_top://返回
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Empty because this screen sends no network requests.
	 */
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		
	}
	
	@Override
	public void onFailure(String type, HttpException exception, String msg) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for any key press and sets a cancelled result with no data, which the sender's null
		// check ignores.
		setResult(RESULT_CANCELED);
		return super.onKeyDown(keyCode, event);
	}
}
