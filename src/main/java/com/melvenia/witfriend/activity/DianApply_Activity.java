/*
 * Shows a sign-up form for one activity, collects name, phone and reason, and posts them with the
 * stored user id and the activity id passed in by the caller. onCreate wires the views and a live
 * counter on the reason field. onClick routes the back button, the submit button and the
 * explanation link. postData validates the fields in order and sends them. onSuccess or onFailure
 * then closes the progress dialog and reports the result.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.util.ValidateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 报名
 */
public class DianApply_Activity extends BaseActivity {
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.dian_apply_introduce_num)
	private TextView tv_num;
	@ViewInject(R.id.dian_apply_actionexplain)
	private TextView tv_explain;
	@ViewInject(R.id.dian_apply_apply)
	private Button btn_apply;
	private String userId;
	private String phone;
	private String realName;
	private String reason;
	@ViewInject(R.id.dian_apply_name)
	private EditText ed_name;
	@ViewInject(R.id.dian_apply_phone)
	private EditText ed_phone;
	@ViewInject(R.id.dian_apply_introduce)
	private EditText ed_introduce;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	private String activeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		ViewUtils.inject(this);

		// Stored user id, defaulting to empty; it is sent with the sign-up request.
		userId = SharePrefUtil.getString(this, "userId", "");
		tv_title.setText("报名");
		// Set by the caller's intent; if the extra is missing this is null and the request carries
		// the text activeId=null.
		activeId = getIntent().getStringExtra("activeId");

		ed_introduce.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts characters, so typing a 31st character shows 31/30 and a toast, but the
				// text stays as typed and postData does not check the length.
				int content = s.length();
				tv_num.setText(content + "/30");
				if (content > 30) {
					CommonUtil.StartToast(context, "申请原因在30字以内");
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

	@OnClick({ R.id.register_button_top, R.id.dian_apply_apply,
			R.id.dian_apply_actionexplain })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		case R.id.dian_apply_apply:
			postData();
			break;
		case R.id.dian_apply_actionexplain:
			Intent intent = new Intent(DianApply_Activity.this,
					DainApply_ExplainActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 提交资料
	 */
	private void postData() {
		phone = ed_phone.getText().toString();
		realName = ed_name.getText().toString();
		reason = ed_introduce.getText().toString();
		
		// Checks run in order and stop at the first failure, so only one toast appears; an empty
		// name with a bad phone gives only the name prompt.
		if (TextUtils.isEmpty(realName)) {
			CommonUtil.StartToast(DianApply_Activity.this, "请输入真实姓名");
		} else if (TextUtils.isEmpty(phone)) {
			CommonUtil.StartToast(DianApply_Activity.this, "手机号不能为空");
		} else if (!ValidateUtils.isMobile(phone)) {
			CommonUtil.StartToast(DianApply_Activity.this, "手机号格式不对！");
		} else if (TextUtils.isEmpty(reason)) {
			CommonUtil.StartToast(DianApply_Activity.this, "请输入申请原因");
		} else{
		// Closed again in onSuccess or onFailure.
		showProgressDialog();
		// Registered before posting so the reply comes back to this activity's onSuccess or
		// onFailure.
		netUtils.setResponseListener(this);
		// Each parameter is a key=value string built by plain concatenation, with values exactly
		// as typed.
		netUtils.postJsonDataFromServer(this,
				"/activity/insertActivityRegiste.do", "userId="+userId, "activeId="+activeId, "phone="+phone, "realName="+realName, "reason="+reason);
		}
	}

	@Override
	public void onSuccess(String url, int code, String status, String msg,
			JSONObject rt) {
		closeProgressDialog();
		  
		// Checked by path because the listener receives replies for any request this activity
		// sends.
		if ("/activity/insertActivityRegiste.do".equals(url)) {
			// Closing here returns to the detail screen, whose onResume requests the details again
			// and so shows the new join state.
			if ("1".equals(status)) {//1 成功
				finish();
				CommonUtil.StartToast(this, "报名成功");
			} else {
				CommonUtil.StartToast(this, "报名失败");
			}
		}
	}

	@Override
	public void onFailure(String url, HttpException exception, String msg) {
		// A transport failure shows the same text as a rejected sign-up; msg goes only to the
		// debug log.
		closeProgressDialog();
		CommonUtil.StartToast(DianApply_Activity.this, "报名失败");
		LogUtils.d("exception=" + msg);
		
	}
}
