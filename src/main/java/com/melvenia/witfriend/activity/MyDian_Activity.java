/*
 * Shows the user's activities as an expandable list of groups, each holding activity entries. The
 * list is reloaded from /activity/getMyAcitity.do on every onResume. Tapping an entry opens
 * DianDetail_Activity with its activeId, while taps on group headers are consumed. The top-right
 * button asks /activity/queryPublishActivity.do whether the user may publish. onSuccess dispatches
 * on the path in type and either rebuilds the list or acts on checkResult.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.MyActionAdapter;
import com.melvenia.witfriend.demain.CheckResult;
import com.melvenia.witfriend.demain.MyAction;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的活动
 */
public class MyDian_Activity extends BaseActivity {

	@ViewInject(R.id.register_text_top)
	private TextView tv_title;

	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;

	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;// 取消

	@ViewInject(R.id.mine_action_explv)
	private ExpandableListView exp_lv;

	/**
	 * checkResult holds the last permission answer: "1" allows publishing, while "2" and "3" only
	 * produce a toast.
	 */
	private String userId, checkResult;
	private List<MyAction> myActionList;
	private MyActionAdapter myAdapter;

	private String activeId;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_action);
		ViewUtils.inject(this);

		myActionList = new ArrayList<MyAction>();
		tv_confirm.setBackgroundResource(R.drawable.u773);
		tv_title.setText("我的活动");
		userId = SharePrefUtil.getString(MyDian_Activity.this, "userId", "");

		exp_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Indexes myActionList directly, so it must be the same list the adapter was built
				// from; onSuccess keeps this true by clearing and refilling it before building the
				// adapter.
				activeId = myActionList.get(groupPosition).getList().get(childPosition).getActiveId();
				intent = new Intent(MyDian_Activity.this, DianDetail_Activity.class);
				intent.putExtra("activeId", activeId);
				startActivity(intent);

				return false;
			}
		});

		exp_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true swallows the header tap, so the groups expanded in onSuccess
				// cannot be collapsed by the user.
				return true;
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list after returning from the detail or publish
		// screens.
		initData();
	}

	private void initData() {
		// The dialog is closed in onSuccess or onFailure for either request.
		showProgressDialog();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/activity/getMyAcitity.do", "userId=" + userId);
	}

	private void queryPublishActivity() {
		showProgressDialog();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/activity/queryPublishActivity.do", "userId=" + userId);
	}

	@OnClick({ R.id.register_button_top, R.id.register_text_confirm })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		case R.id.register_text_confirm:
			queryPublishActivity();
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		if ("/activity/getMyAcitity.do".equals(type)) {
			if ("1".equals(code)) {
				// A missing or empty "list" skips the whole block, so the previous list stays and
				// no "暂无活动" toast appears.
				JSONArray jsonArray = data.optJSONArray("list");
				if (null != jsonArray && jsonArray.length() > 0) {
					// Cleared before refilling, so repeated resumes replace the list instead of
					// appending to it.
					myActionList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						MyAction my = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), MyAction.class);
						myActionList.add(my);
					}

					// A new adapter is built and every group expanded on each load, matching the
					// blocked collapse in the group listener.
					myAdapter = new MyActionAdapter(MyDian_Activity.this, myActionList);
					exp_lv.setAdapter(myAdapter);
					for (int i = 0; i < myActionList.size(); i++) {
						exp_lv.expandGroup(i);
					}
					myAdapter.notifyDataSetChanged();

					// Group 0 exists here because the array was non-empty; groups 1 and 2 count as
					// 0 when absent. For example, groups of sizes 3 and 0 give 3, 0 and 0, and no
					// toast.
					int send_action = myActionList.get(0).getList().size();
					int join_action = myActionList.size() > 1 ? myActionList.get(1).getList().size() : 0;
					int history_action = myActionList.size() > 2 ? myActionList.get(2).getList().size() : 0;

					LogUtils.d("send_action=" + send_action);
					LogUtils.d("join_action=" + join_action);
					LogUtils.d("history_action=" + history_action);

					if (send_action == 0 && join_action == 0 && history_action == 0) {
						CommonUtil.StartToast(MyDian_Activity.this, "暂无活动");
					}
				}

			}
		}
		// A separate if rather than else if, but both paths cannot match one response, so at most
		// one branch runs.
		if ("/activity/queryPublishActivity.do".equals(type)) {
			if ("1".equals(code)) {
				CheckResult check = GsonTools.gson2Bean(data.toString(), CheckResult.class);
				checkResult = check.getCheckResult();
				// Only "1" opens the publish screen; any other value, or a code other than "1",
				// does nothing beyond closing the dialog.
				if ("1".equals(checkResult)) {
					intent = new Intent(MyDian_Activity.this, DianSend_Activity.class);
					startActivity(intent);
				} else if ("2".equals(checkResult)) {
					CommonUtil.StartToast(MyDian_Activity.this, "没有权限，需要升级认证");
				} else if ("3".equals(checkResult)) {
					CommonUtil.StartToast(MyDian_Activity.this, "今天发布次数已满");
				}
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		// Failures of both requests only close the dialog; no message is shown, and the list keeps
		// what it last displayed.
		closeProgressDialog();
	}

}
