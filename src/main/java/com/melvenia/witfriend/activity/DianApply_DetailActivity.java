/*
 * Lists the people signed up for one activity. onCreate reads activeId from the intent and
 * requests /activity/getActivityInfo.do. onSuccess turns each element of the reply's list array
 * into an ApplyInfo and shows them through a new DianApplyInfoAdapter.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.DianApplyInfoAdapter;
import com.melvenia.witfriend.demain.ApplyInfo;
import com.melvenia.witfriend.util.GsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DianApply_DetailActivity extends BaseActivity {

	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.dian_applyer_detail)
	private ListView xLv;
	private String activeId;
	/**
	 * Backing list for the adapter; created in onCreate before the request, so onSuccess can clear
	 * and refill it.
	 */
	private List<ApplyInfo> applyInfo;
	private DianApplyInfoAdapter applyInfoAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dian_applydetail);
		ViewUtils.inject(this);
		tv_title.setText("报名人信息");

		applyInfo = new ArrayList<ApplyInfo>();
		
		activeId = this.getIntent().getStringExtra("activeId");
		initData();
	}

	@OnClick({ R.id.register_button_top })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		}
	}

	/**
	 * No progress dialog is shown for this request.
	 */
	private void initData() {
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/activity/getActivityInfo.do", "activeId="+activeId);
	}

	@Override
	public void onSuccess(String url, int code, String status, String msg,
			JSONObject rt) {
		closeProgressDialog();

		if ("/activity/getActivityInfo.do".equals(url)) {
			if ("1".equals(status)) {
				JSONArray jsonArray = rt.optJSONArray("list");
				// An absent or empty list leaves the previous rows and adapter in place.
				if (jsonArray != null && jsonArray.length() > 0) {
					// Cleared so a repeated reply replaces the rows rather than appending to them.
					applyInfo.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element is turned back into JSON text and mapped onto ApplyInfo by
						// GsonTools.
						ApplyInfo sch = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), ApplyInfo.class);
						applyInfo.add(sch);
					}
					// A new adapter is built and set on every successful reply.
					applyInfoAdapter = new DianApplyInfoAdapter(this, applyInfo);
					xLv.setAdapter(applyInfoAdapter);
					applyInfoAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onFailure(String url, HttpException exception, String msg) {
	}
}
