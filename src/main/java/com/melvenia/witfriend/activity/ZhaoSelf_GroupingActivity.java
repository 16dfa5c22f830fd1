/*
 * Shows the user's contacts counted into groups by one of five criteria, picked with tabs for
 * type, company, school, position and area. Each tab click stores its number in type and
 * parentType, highlights itself and requests the statistics for that number. onSuccess rebuilds
 * the list and a fresh adapter from the reply. Tapping a group opens ZhaoDirect_selfgroupActivity
 * with the group's name and the current parentType.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.SelfGroupAdapter;
import com.melvenia.witfriend.demain.SelfGroup;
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

/** 用户自己分组界面 */
public class ZhaoSelf_GroupingActivity extends BaseActivity {
	@ViewInject(R.id.zhao_direct_selfgroup_lv)
	/** 人脉分组列表 */
	private ListView selfgroup_lv;
	@ViewInject(R.id.register_button_top)
	/** 回退 */
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_confirm)
	/** 分组 */
	private TextView tv_confirm;
	@ViewInject(R.id.register_text_top)
	/** 标题 */
	private TextView tv_title;
	@ViewInject(R.id.zhao_direct_selfgroup_type)
	/** 类型 */
	private TextView tv_type;
	@ViewInject(R.id.zhao_direct_selfgroup_company)
	/** 公司 */
	private TextView tv_company;
	@ViewInject(R.id.zhao_direct_selfgroup_school)
	/** 学校 */
	private TextView tv_school;
	@ViewInject(R.id.zhao_direct_selfgroup_position)
	/** 职位 */
	private TextView tv_position;
	@ViewInject(R.id.zhao_direct_selfgroup_area)
	/** 地区 */
	private TextView tv_area;

	private List<SelfGroup> selfGroups;
	private SelfGroupAdapter selfAdapter;
	private String userId;
	/**
	 * Number of the selected tab, passed to the adapter and to the group screen; it starts as "1"
	 * to match the first request.
	 */
	private String parentType = "1";// 父类型
	/**
	 * Tab number sent as the request's type: the tab cases set 1 for type, 2 company, 3 school, 4
	 * position, 5 area.
	 */
	private String type = "1";// 类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhao_selfgroup);
		ViewUtils.inject(this);
		tv_title.setText("人脉自动分组");
		userId = SharePrefUtil.getString(this, "userId", "");
		selfGroups = new ArrayList<SelfGroup>();
		// The first load uses "1", the type tab, before any tab is clicked.
		getData(type);
		selfgroup_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 分组点击
				Intent intent = new Intent(ZhaoSelf_GroupingActivity.this,
						ZhaoDirect_selfgroupActivity.class);
				// The position indexes selfGroups, the list the current adapter was built from in
				// onSuccess, so rows and data line up.
				intent.putExtra("typeName",
						selfGroups.get(position).getTypeName().toString());
				intent.putExtra("parentType", parentType);
				startActivity(intent);
			}
		});

	}

	/**
	 * 网络请求数据(用户自己的分组)
	 * 
	 * @param type
	 *            类型
	 */
	private void getData(String type) {
		showProgressDialog();
		netUtils.setResponseListener(this);
		// The reply comes back through onSuccess or onFailure, and both close the progress dialog
		// opened here.
		netUtils.postJsonDataFromServer(this,
				"/relationFriend/getContactsStatistics.do",
				"userId=" + userId, "type=" + type);
	}

	@Override
	@OnClick({ R.id.register_button_top,
			R.id.zhao_direct_selfgroup_type, R.id.zhao_direct_selfgroup_area,
			R.id.zhao_direct_selfgroup_position,
			R.id.zhao_direct_selfgroup_company,
			R.id.zhao_direct_selfgroup_school })
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab case sets both fields to one number and gives only its own view the
		// mine_background color, the others white.
		case R.id.zhao_direct_selfgroup_type:
			type = "1";
			getData(type);
			parentType = "1";
			tv_type.setBackgroundResource(R.color.mine_background);
			tv_company.setBackgroundResource(R.color.white);
			tv_school.setBackgroundResource(R.color.white);
			tv_area.setBackgroundResource(R.color.white);
			tv_position.setBackgroundResource(R.color.white);
			break;
		case R.id.zhao_direct_selfgroup_company:
			type = "2";
			getData(type);
			parentType = "2";
			tv_type.setBackgroundResource(R.color.white);
			tv_company.setBackgroundResource(R.color.mine_background);
			tv_school.setBackgroundResource(R.color.white);
			tv_area.setBackgroundResource(R.color.white);
			tv_position.setBackgroundResource(R.color.white);
			break;
		case R.id.zhao_direct_selfgroup_school:
			type = "3";
			getData(type);
			parentType = "3";
			tv_type.setBackgroundResource(R.color.white);
			tv_company.setBackgroundResource(R.color.white);
			tv_school.setBackgroundResource(R.color.mine_background);
			tv_area.setBackgroundResource(R.color.white);
			tv_position.setBackgroundResource(R.color.white);
			break;
		case R.id.zhao_direct_selfgroup_position:
			type = "4";
			getData(type);
			parentType = "4";
			tv_type.setBackgroundResource(R.color.white);
			tv_company.setBackgroundResource(R.color.white);
			tv_school.setBackgroundResource(R.color.white);
			tv_area.setBackgroundResource(R.color.white);
			tv_position.setBackgroundResource(R.color.mine_background);
			break;
		case R.id.zhao_direct_selfgroup_area:
			type = "5";
			getData(type);
			parentType = "5";
			tv_type.setBackgroundResource(R.color.white);
			tv_company.setBackgroundResource(R.color.white);
			tv_school.setBackgroundResource(R.color.white);
			tv_area.setBackgroundResource(R.color.mine_background);
			tv_position.setBackgroundResource(R.color.white);
			break;
		case R.id.register_button_top:
			finish();
			break;
		}

	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();

		if ("/relationFriend/getContactsStatistics.do".equals(type)) {
			if ("1".equals(code)) {
				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					// The old groups are cleared only when the reply has rows, so an empty reply
					// hides the view but keeps them in memory.
					selfGroups.clear();
					selfgroup_lv.setVisibility(View.VISIBLE);
					for (int i = 0; i < jsonArray.length(); i++) {
						SelfGroup filtrates = GsonTools.gson2Bean(jsonArray
								.optJSONObject(i).toString(), SelfGroup.class);
						selfGroups.add(filtrates);
						LogUtils.d("selfGroups=" + selfGroups.size());
					}
					// A new adapter is built on each reply so it gets the parentType of the
					// current tab.
					selfAdapter = new SelfGroupAdapter(this, parentType,
							selfGroups);
					selfgroup_lv.setAdapter(selfAdapter);
					selfAdapter.notifyDataSetChanged();
				} else {
					// An empty or missing array hides the list and shows a toast; a code other
					// than "1" changes nothing on screen.
					selfgroup_lv.setVisibility(View.GONE);
					CommonUtil.StartToast(this, "暂无数据");
				}
			}
		}

	}

	@Override
	public void onFailure(String type, HttpException error, String msg) {
		closeProgressDialog();
		// Every failed request gets the same toast, whatever its path.
		CommonUtil.StartToast(this, "网络请求失败");
	}

}
