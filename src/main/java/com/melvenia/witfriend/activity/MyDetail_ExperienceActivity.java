/*
 * Shows the signed-in user's work-experience entries in a list, opens the edit screen when one is
 * tapped, and deletes one after a long-press confirmation. Each onResume calls initData, which
 * posts a request for the list. The reply reaches onSuccess keyed by its request path. There the
 * JSON "list" array is parsed into Work objects in workList, the same list the adapter holds, and
 * the adapter is told to redraw. A successful delete is not applied to the list on the device:
 * onSuccess calls initData again, so the list always comes from a fresh server reply.
 */
package com.melvenia.witfriend.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.MyExpLvAdapter;
import com.melvenia.witfriend.demain.CompanyLabel;
import com.melvenia.witfriend.demain.Work;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 我的工作经验
public class MyDetail_ExperienceActivity extends BaseActivity {

	/**
	 * Built anew on each item click, then filled with the tapped entry's fields before the edit
	 * screen starts.
	 */
	private Intent intent;
	@ViewInject(R.id.mine_detail_experience_lv)
	private ListView my_lv;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	/**
	 * Id of the entry confirmed for deletion; it is read from workList only when the user presses
	 * the positive button.
	 */
	private String workId;
	/**
	 * This same instance is passed to the adapter in onCreate, so it is only cleared and refilled,
	 * never replaced; otherwise the adapter would keep showing the old list.
	 */
	private ArrayList<Work> workList; // 工作经历对象的集合
	private MyExpLvAdapter lvAdapter;
	private String userId;

	/**
	 * A new builder is created on every long press, so each dialog's button listener captures the
	 * position pressed that time.
	 */
	private AlertDialog.Builder dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compile_experience);
		ViewUtils.inject(this);

		// Read once in onCreate with an empty-string default; it is sent as the userId parameter
		// in both the get and the delete request.
		userId = SharePrefUtil.getString(this, "userId", "");

		tv_title.setText("我的工作经历");

		// Must exist before the adapter is built further down, because the adapter is given this
		// reference.
		workList = new ArrayList<Work>();

		// lv的点击事件，跳转
		my_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The add button starts the same screen with no extras; here every field of the
				// tapped Work is copied in, together with type "2".
				intent = new Intent(MyDetail_ExperienceActivity.this, MyDetail_AddExpActivity.class);

				// 传值
				Bundle bundle = new Bundle();
				// Wraps the tapped entry's CompanyLabel list in a one-element outer list, which is
				// sent as the "work" extra.
				ArrayList<ArrayList<CompanyLabel>> list = new ArrayList<ArrayList<CompanyLabel>>();
				list.add(workList.get(position).getCompanyLabel());
				bundle.putString("endtime", workList.get(position).getEndTime());
				bundle.putString("business", workList.get(position).getBusiness());
				bundle.putString("starttime", workList.get(position).getStartTime());
				bundle.putString("userdetailcompany", workList.get(position).getUserdetailcompany());
				bundle.putString("position", workList.get(position).getPosition());
				bundle.putString("businessId", workList.get(position).getBusinessId());
				bundle.putString("workId", workList.get(position).getWorkId());

				bundle.putString("type", "2");

				intent.putExtras(bundle);
				LogUtils.d("list=" + list.toString());
				LogUtils.d("position=" + workList.get(position).getPosition());
				LogUtils.d("list1=" + workList.get(position).getCompanyLabel());
				// The company's labels go as a one-element list under "work", separate from the
				// bundle extras.
				intent.putExtra("work", list);
				startActivity(intent);
			}
		});
		// 长按
		my_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Returning true at the end marks the long press as handled, so Android does not
				// also deliver the item click and open the edit screen.
				Log.i("tag", "长按获取焦点");

				dialog = new AlertDialog.Builder(MyDetail_ExperienceActivity.this);
				dialog.setTitle("确定删除此工作经历？");
				// 点击“确定”按钮删除该工作经历

				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						workId = workList.get(position).getWorkId().toString();
						// No listener is set here; the reply reaches onSuccess through the
						// listener that initData set on resume, under the delete path.
						netUtils.postJsonDataFromServer(MyDetail_ExperienceActivity.this,
								"/Userdetailrworkexperience/delete.do", "userId=" + userId, "workId=" + workId);
						Log.i("tag", "workId=" + workId);
					}
				});

				// 点击“取消”按钮关闭对话框
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				dialog.create().show();

				return true;
			}
		});

		lvAdapter = new MyExpLvAdapter(this, workList);
		my_lv.setAdapter(lvAdapter);

	}

	/**
	 * 请求我的工作经历
	 */
	private void initData() {
		// Closed again in onSuccess or onFailure, whichever callback the request ends with.
		showProgressDialog();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/Userdetailrworkexperience/get.do", "userId=" + userId);
	}

	// 生命周期方法，onResume
	@Override
	protected void onResume() {
		super.onResume();

		// Reloading on every resume means entries added or edited in the edit screen appear when
		// the user returns here.
		initData();

	};

	@Override
	@OnClick({ R.id.mine_detail_experience_add, R.id.register_button_top })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_detail_experience_add:// 添加新的工作经历
			Intent intent = new Intent(this, MyDetail_AddExpActivity.class);
			startActivity(intent);
			break;
		case R.id.register_button_top:
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// The callback's type is the request path, which is how the replies to get and delete are
		// told apart.
		if ("/Userdetailrworkexperience/get.do".equals(type)) {
			// Any code other than "1" is ignored apart from closing the progress dialog.
			if ("1".equals(code)) {

				// optJSONArray returns null when "list" is missing or is not an array; that case
				// falls into the empty branch below.
				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					// 清除集合数据
					workList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.optJSONObject(i);

						Work Work1 = GsonTools.gson2Bean(json.toString(), Work.class);
						workList.add(Work1);

					}
					lvAdapter.notifyDataSetChanged();
				} else {
					// 列表为空时清除已显示的数据（如删除了最后一条）
					workList.clear();
					lvAdapter.notifyDataSetChanged();
					CommonUtil.StartToast(this, "暂无工作经历");
				}
			}
		}
		// Deleting reloads the whole list instead of removing the row, so the row positions match
		// the server's order again.
		if ("/Userdetailrworkexperience/delete.do".equals(type)) {
			if ("1".equals(code)) {
				initData();
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		CommonUtil.StartToast(this, "网络请求失败");
	}
}
