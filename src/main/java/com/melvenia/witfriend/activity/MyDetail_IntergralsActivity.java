/*
 * Shows the user's total points, received as the "integral" extra, and fetches the points-rule
 * text from the server into tv_role. onCreate injects the views, hides the buy button and sends
 * the rule request; onSuccess fills in the text when the code is "1" and logs the message
 * otherwise. The buy dialog only displays what was typed in a toast, and its button is hidden on
 * creation.
 */
package com.melvenia.witfriend.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenia.witfriend.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class MyDetail_IntergralsActivity extends BaseActivity {
	@ViewInject(R.id.mine_allGrade)
	private TextView grade;
	@ViewInject(R.id.mine_allGrade_buy)
	private TextView btn;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.mine_allGrade_integralRole)
	private TextView tv_role;
	/**
	 * Taken from the launching Intent; if the caller passes no "integral" extra this is null and
	 * the grade view shows empty text.
	 */
	private String integral;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integrals);
		ViewUtils.inject(this);

		tv_title.setText("我的积分");
		// Hidden on every creation, so the buy branch of onClick runs only if something makes the
		// button visible again.
		btn.setVisibility(View.GONE);

		// 通过Intent传过来的总积分
		Intent intent = this.getIntent();
		integral = intent.getStringExtra("integral");
		grade.setText(integral);

		// 初始化数据
		initIntergrals();
	}

	/**
	 * 初始化数据
	 */
	private void initIntergrals() {
		// The listener has to be registered before posting, so that the reply reaches this
		// activity's onSuccess.
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/integral/rule.do");
	}

	@Override
	@OnClick({ R.id.mine_allGrade_buy, R.id.register_button_top })
	public void onClick(View v) {
		switch (v.getId()) {
		// Inflates mydialog_buy into an AlertDialog; confirming only toasts the entered text and
		// sends nothing to the server.
		case R.id.mine_allGrade_buy:// 点击购买积分
			// 获取LayoutInflater实例
			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 通过LayoutInflater实例化布局文件
			View dialogView = inflater.inflate(R.layout.mydialog_buy, null);
			final EditText et = (EditText) dialogView.findViewById(R.id.mine_intergrals_buy);
			dialog.setView(dialogView);
			// 点击“确定”按钮显示输入的内容
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 获取输入的字符串s
					String num = et.getText().toString();
					// 弹出提示
					Toast.makeText(MyDetail_IntergralsActivity.this, "userName=" + num, Toast.LENGTH_LONG).show();
				}
			});
			// 点击“取消”按钮关闭对话框
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			// 显示对话框
			dialog.create().show();
			break;
		case R.id.register_button_top:
			finish();
			break;

		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		// 积分规则
		if ("/integral/rule.do".equals(type)) {
			if ("1".equals(code)) {
				// optString returns an empty string when "integralRole" is missing, so the rule
				// view is cleared rather than left unchanged.
				String role = data.optString("integralRole");
				tv_role.setText(role);
			} else {
				// A code other than "1" is only logged; the rule text stays as it is in the
				// layout.
				LogUtils.d("msg=" + msg);
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {

	}
}
