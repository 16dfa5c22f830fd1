/*
 * Lists a user's indirect contacts, or the contacts under a parentKey or a groupName/tabName
 * scope, and narrows them by search text and by four filters: industry, company, school and area.
 * onCreate picks the scope from the launch intent and sends the first request; each request goes
 * through netUtils with this activity as listener, and onSuccess tells the replies apart by
 * endpoint path. Tapping a filter tab loads its options into a second list, and picking one resets
 * paging and queries again through itemSelect. Each friend page is appended to totalList, which
 * backs the list view, while pageIndex and tag carry paging state between onLoadMore, onSuccess
 * and onFailure.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.ConditionAdapter;
import com.melvenia.witfriend.adapter.IndirectFriendAdapter;
import com.melvenia.witfriend.demain.ConditionInfo;
import com.melvenia.witfriend.demain.IndirectFriend;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhaoIndirect_friendActivity extends BaseActivity {

	/**
	 * Read from shared preferences in onCreate, with an empty string if missing, and sent as
	 * userId with every request.
	 */
	private String userId;
	
	@ViewInject(R.id.zhao_friend_select_back)
	private RelativeLayout image_back;
	
	@ViewInject(R.id.zhao_friend_select_find)
	private ImageButton image_select;
	
	/**
	 * Search box; the find button copies its text into key, and it is emptied after each
	 * successful friend-list response.
	 */
	@ViewInject(R.id.zhao_friend_select_edit)
	private EditText ed_text;

	/**
	 * Rebuilt over totalList on each non-empty friend-list response, so it shows every page loaded
	 * for the current query.
	 */
	private IndirectFriendAdapter indirectAdapter;
	// 全局间接人脉
	@ViewInject(R.id.zhao_friend_info_lv)
	private XListView lv_info;

	@ViewInject(R.id.zhao_friend_select_school)
	private TextView tv_school;

	@ViewInject(R.id.zhao_friend_select_area)
	private TextView tv_area;

	@ViewInject(R.id.zhao_friend_select_company)
	private TextView tv_company;

	@ViewInject(R.id.zhao_friend_select_industry)
	private TextView tv_industry;

	/**
	 * Options for the tapped filter tab. It is made visible as soon as a tab is tapped, before the
	 * options arrive, and hidden again when an option is picked; its rows match conditionInfo
	 * index for index.
	 */
	@ViewInject(R.id.zhao_friend_condition_lv)
	private ListView lv_condition;
	
	/**
	 * Container whose background turns to register_text_color while a condition list is loaded and
	 * back to white in itemSelect.
	 */
	@ViewInject(R.id.zhao_friend_select_lin)
	private LinearLayout lin_info;

	//点击后，更改Tv
	@ViewInject(R.id.zhao_friend_info_select_industry)
	private TextView detail_industry;
	
	/**
	 * Empty-state text, shown instead of lv_info when the first page of a query comes back empty.
	 */
	@ViewInject(R.id.zhao_friend_info_lin_tv)
	private TextView detail_tv;

	private ConditionAdapter conditionAdapter;

	/**
	 * Options of the last loaded filter list. After a load, index 0 is the 不限 entry built in
	 * onSuccess and the server's items follow it.
	 */
	private List<ConditionInfo> conditionInfo;

	// 查询类型：2 间接人脉，0 按 parentKey 或 groupName/tabName 查询人脉
	private String type = "2";
	/**
	 * Search text from ed_text; sent to getIndirectFriends and to the four option endpoints, and
	 * copied to childKey for getConnection searches.
	 */
	private String key = "";
	// 页码
	private String pageIndex = "1";
	// 行业 Id
	private String keyName1 = "";
	// 公司Id
	private String keyName2 = "";
	// 学校Id
	private String keyName3 = "";
	// 地区Id
	private String keyName4 = "";

	/**
	 * Rows of the latest page only; cleared before each non-empty response is parsed and then
	 * appended to totalList.
	 */
	private List<IndirectFriend> indirectFriends;
	/**
	 * parentKey, groupName and tabName come from the intent and set the getConnection scope; the
	 * one- and two-argument selectInfo overloads each clear the fields of the other mode.
	 */
	private String parentKey = "";
	private String groupName = "";
	private String tabName = "";
	/**
	 * industry, school, company and area hold display names of the chosen filters and go to
	 * getConnection as business, school, company and address; the matching ids in keyName1 to
	 * keyName4 go to getIndirectFriends instead.
	 */
	private String industry = "";
	private String school = "";
	private String company = "";
	private String area = "";
	/**
	 * Search text for getConnection; set only by the find button when type is "0".
	 */
	private String childKey = "";
	/**
	 * "0" for a first page or refresh and "1" while a load-more request is out. onSuccess uses it
	 * to choose between the empty-state view and a toast, onFailure to roll pageIndex back, and
	 * both set it back to "0" for friend-list replies.
	 */
	private String tag = "0";
	/**
	 * Every friend loaded across pages for the current query; backs the adapter and is indexed by
	 * list clicks. Cleared on refresh, on search and on each filter pick.
	 */
	private List<IndirectFriend> totalList;
	
	//行业tv传过来的tag  进行相关判断
	private boolean tagssss=false;
	/**
	 * Binds the views, reads the launch extras, sets type and sends the first request, then wires
	 * the pull and click listeners. With no extras it queries indirect friends; a parentKey wins
	 * over groupName/tabName; groupName needs tabName as well, so with only one of them and no
	 * parentKey nothing is requested.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_indirect);
		ViewUtils.inject(this);

		userId = SharePrefUtil.getString(this, "userId", "");
		indirectFriends = new ArrayList<IndirectFriend>();
		totalList = new ArrayList<IndirectFriend>();
		conditionInfo = new ArrayList<ConditionInfo>();

		Intent intent = getIntent();

		parentKey = intent.getStringExtra("parentKey");
		groupName = intent.getStringExtra("groupName");
		tabName = intent.getStringExtra("tabName");
		tagssss = intent.getBooleanExtra("tagssss", false);
		

		LogUtils.d("parentKey=" + parentKey);

		// A scope from the intent switches type to "0", which changes what the find button queries
		// and what the four option endpoints receive.
		if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(tabName)) {
			type = "0";
		} else if (!TextUtils.isEmpty(parentKey)) {
			type = "0";
		}

		if (TextUtils.isEmpty(parentKey) && TextUtils.isEmpty(groupName)
				&& TextUtils.isEmpty(tabName)) {
			getIndirectFriends(pageIndex, key, keyName1, keyName2, keyName3,
					keyName4);
		} else if (!TextUtils.isEmpty(parentKey)) {
			selectInfo(parentKey);
		} else if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(tabName)) {
			selectInfo(groupName, tabName);
		} 
		
		
		
		// Both pull gestures start enabled; condition responses turn them off and itemSelect turns
		// them back on.
		lv_info.setPullLoadEnable(true);
		lv_info.setPullRefreshEnable(true);
		
		
		lv_info.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// A refresh starts again at page 1 with both lists empty, so the next success
				// fills the list from scratch instead of appending; tag stays "0", so an empty
				// answer shows the empty-state view.
				pageIndex = "1";
				totalList.clear();
				indirectFriends.clear();
				
				itemSelect();
			}
			
			@Override
			public void onLoadMore() {
				// pageIndex is kept as a string and parsed here, so "2" becomes "3". Setting tag
				// to "1" tells onSuccess that an empty answer means no more pages rather than an
				// empty query.
				int parseInt = Integer.parseInt(pageIndex);
				parseInt = parseInt + 1;
				
				pageIndex = String.valueOf(parseInt);
				tag = "1";
				//查询相关
				itemSelect();
			}
		});
		
		lv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(ZhaoIndirect_friendActivity.this,MyDetail_InviterActivity.class);
				
				// The clicked position is one ahead of the totalList index, so position 1 opens
				// the detail of the first loaded friend, passed by userId.
				intent.putExtra("inviteId", totalList.get(arg2-1).getUserId());
				
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Stops both pull indicators and stamps the list with the current local time as yyyy-MM-dd
	 * HH:mm:ss. Runs on each successful friend-list reply and on each failure.
	 */
	private void onLoad() {
		lv_info.stopRefresh();
		lv_info.stopLoadMore();
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		String time = df.format(new Date());
		
		lv_info.setRefreshTime(time);
	}

	/**
	 * 按 parentKey 查询人脉
	 */
	private void selectInfo(String parentKey) {
		// Clearing the group fields first keeps this request, and later itemSelect calls, in
		// parentKey mode. The parameter shadows the field, and the field is left unchanged.
		tabName = "";
		groupName = "";

		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/user/getConnection.do", "userId="
				+ userId, "business=" + industry, "company=" + company,
				"school=" + school, "address=" + area, "parentKey=" + parentKey,
				"groupName=" + groupName, "tabName=" + tabName, "childKey="
						+ childKey, "pageIndex=" + pageIndex);

		detail_industry.setText(parentKey);
		LogUtils.d(parentKey);

	}

	/**
	 * Queries getConnection by group and tab. The parameters shadow the fields, and only the
	 * parentKey field is cleared, so the request carries an empty parentKey and itemSelect takes
	 * the group branch from then on. The header shows the two names joined by a dash.
	 */
	private void selectInfo(String groupName, String tabName) {
		parentKey = "";

		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/user/getConnection.do", "userId="
				+ userId, "business=" + industry, "company=" + company,
				"school=" + school, "address=" + area, "parentKey=" + parentKey,
				"groupName=" + groupName, "tabName=" + tabName, "childKey="
						+ childKey, "pageIndex=" + pageIndex);

		detail_industry.setText(groupName + "—" + tabName);

		LogUtils.d(groupName);
		LogUtils.d(tabName);
	}

	/**
	 * Search variant used by the find button when type is "0": it sends the scope values as given,
	 * with childKey holding the search text, and clears nothing. The header shows only parentKey,
	 * which is empty in group mode.
	 */
	private void selectInfo(String parentKey, String childKey, String groupName,
			String tabName) {

		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/user/getConnection.do", "userId="
				+ userId, "business=" + industry, "company=" + company,
				"school=" + school, "address=" + area, "parentKey=" + parentKey,
				"groupName=" + groupName, "tabName=" + tabName, "childKey="
						+ childKey, "pageIndex=" + pageIndex);

		detail_industry.setText(parentKey);
		LogUtils.d(parentKey);
	}

	/**
	 * The parameters shadow the fields of the same names, so callers pass the current field values
	 * in explicitly.
	 */
	private void getIndirectFriends(String pageIndex, String key, String keyName1,
			String keyName2, String keyName3, String keyName4) {

		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/relationFriend/getIndirectFriends.do",
				"userId=" + userId, "pageIndex=" + pageIndex, "key=" + key,
				"keyName1=" + keyName1, "keyName2=" + keyName2,
				"keyName3=" + keyName3, "keyName4=" + keyName4);

	}

	private void getIndirectFriends(String pageIndex, String keyName1,
			String keyName2, String keyName3, String keyName4) {
		// This overload always sends an empty key and resets the field, so an earlier search term
		// is dropped.
		key = "";

		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/relationFriend/getIndirectFriends.do",
				"userId=" + userId, "pageIndex=" + pageIndex, "key=" + key,
				"keyName1=" + keyName1, "keyName2=" + keyName2,
				"keyName3=" + keyName3, "keyName4=" + keyName4);
	}

	@OnClick({ R.id.zhao_friend_select_back, R.id.zhao_friend_select_find,
			R.id.zhao_friend_select_area, R.id.zhao_friend_select_company,
			R.id.zhao_friend_select_school, R.id.zhao_friend_select_industry })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhao_friend_select_back:
			this.finish();
			break;
		case R.id.zhao_friend_select_find:
			// The search text is kept, so later pages, refreshes and the condition lists use it too.
			key = ed_text.getText().toString();
			// 查询间接人脉的方法
			LogUtils.d("内容：" + key);
			
			totalList.clear();
			indirectFriends.clear();
			pageIndex = "1";
			// Only type "2" shows a progress dialog; onSuccess and onFailure close it for any
			// endpoint.
			if ("2".equals(type)) {
				showProgressDialog();
				
				getIndirectFriends(pageIndex, key, keyName1, keyName2,
						keyName3, keyName4);
			} else if ("0".equals(type)) {
				
				// In scope mode the search goes to getConnection as childKey, and it stays there
				// for later pages and refreshes through selectInfo.
				childKey = key;
				selectInfo(parentKey, key, groupName, tabName);
			}

			break;
		case R.id.zhao_friend_select_school:
			getSchool();
			drawForSchool();

			lv_condition.setVisibility(View.VISIBLE);

			lv_condition
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// arg2 indexes conditionInfo directly, so position 0 is 不限. The id is
							// kept even for 不限, and the name is blanked only after the header has
							// shown it, for example 学校—不限.
							school = conditionInfo.get(arg2).getName();
							keyName3 = conditionInfo.get(arg2).getId();
							lv_condition.setVisibility(View.GONE);

							pageIndex = "1";
							detail_industry.setText("学校—" + school);
							
							if("不限".equals(school)){
								school="";
							}
							
							// Only totalList is emptied here; indirectFriends is cleared in
							// onSuccess before a non-empty page is parsed.
							totalList.clear();
							
							//查询相关
							itemSelect();
						}
					});
			break;
		case R.id.zhao_friend_select_area:
			getArea();
			drawForArea();

			lv_condition.setVisibility(View.VISIBLE);

			lv_condition
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							area = conditionInfo.get(arg2).getName();
							keyName4 = conditionInfo.get(arg2).getId();
							lv_condition.setVisibility(View.GONE);

							detail_industry.setText("地区—" + area);
							
							if("不限".equals(area)){
								area="";
							}
							
							
							totalList.clear();
							
							pageIndex="1";
							
							//查询相关
							itemSelect();
						}
					});
			break;
		case R.id.zhao_friend_select_company:
			getCompany();
			drawForCompany();

			lv_condition.setVisibility(View.VISIBLE);

			lv_condition
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							company = conditionInfo.get(arg2).getName();
							keyName2 = conditionInfo.get(arg2).getId();
							lv_condition.setVisibility(View.GONE);

							pageIndex = "1";
							detail_industry.setText("公司—" + company);
							
							if("不限".equals(company)){
								company="";
							}
							
							
							totalList.clear();
							
							//查询相关
							itemSelect();
						}
					});

			break;
		case R.id.zhao_friend_select_industry:
			getIndustry();
			drawForIndustry();

			lv_condition.setVisibility(View.VISIBLE);

			lv_condition
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							industry = conditionInfo.get(arg2).getName();
							keyName1 = conditionInfo.get(arg2).getId();
							lv_condition.setVisibility(View.GONE);

							pageIndex = "1";
							detail_industry.setText("行业—" + industry);

							// "不限" clears the id and the name here and the name in the other three
							// handlers; its id "0" means no filter as well.
							if ("不限".equals(industry)) {
								keyName1 = "";
								industry = "";
							}

							totalList.clear();
							
							//根据类型，查询
							itemSelect();
							
						}
					});

			break;
		}
	}


	/**
	 * Runs the current query again after a refresh, a load-more or a filter pick, then restores
	 * the friend list that the option replies had dimmed and locked: white background, pull
	 * gestures and taps enabled, and all four arrows pointing down.
	 */
	public void itemSelect() {
		LogUtils.d("parentKey="+parentKey);
		LogUtils.d("groupName="+groupName);
		
		
		// itemSelect picks the endpoint from tagssss alone, not from type. True re-queries by
		// parentKey or groupName/tabName, false queries indirect friends by the filter ids.
		if (tagssss){
			// parentKey is checked first; when it is empty the group branch runs even if groupName
			// and tabName are empty too.
			if (!TextUtils.isEmpty(parentKey)) {
				selectInfo(parentKey);
			} else {
				selectInfo(groupName, tabName);
			}
		}else {
			getIndirectFriends(pageIndex, key, keyName1, keyName2,
					keyName3, keyName4);
		}
		
		lin_info.setBackgroundResource(R.color.white);
		lv_info.setPullLoadEnable(true);
		lv_info.setPullRefreshEnable(true);
		lv_info.setEnabled(true);
		
		receivePop();
		
	}

	/**
	 * getArea, getSchool, getCompany and getIndustry send the same values (type, key, parentKey,
	 * groupName, tabName) and differ only in endpoint; each reply is parsed by the matching branch
	 * of onSuccess.
	 */
	private void getArea() {

		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/relationFriend/getRegion.do", "userId="
				+ userId, "type=" + type, "key=" + key, "parentKey=" + parentKey,
				"groupName=" + groupName, "tabName=" + tabName);

	}

	private void getSchool() {

		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/relationFriend/getSchool.do", "userId=" + userId,
				"type=" + type, "key=" + key, "parentKey=" + parentKey,
				"groupName=" + groupName, "tabName=" + tabName);
	}

	private void getCompany() {

		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/relationFriend/getCompany.do", "userId="
				+ userId, "type=" + type, "key=" + key, "parentKey=" + parentKey,
				"groupName=" + groupName, "tabName=" + tabName);
	}

	private void getIndustry() {

		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/relationFriend/getIndustry.do", "userId="
				+ userId, "type=" + type, "key=" + key, "parentKey=" + parentKey,
				"groupName=" + groupName, "tabName=" + tabName);
	}

	/**
	 * Receives every reply. The type parameter is the endpoint path and shadows the type field, so
	 * each block tests the path. Only code "1" is processed; any other code leaves the views as
	 * they were, although the friend-list paths still reset tag.
	 */
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();

		if ("/relationFriend/getIndirectFriends.do".equals(type)) {
			if ("1".equals(code)) {
				// onLoad runs before the list is checked, so the pull indicators stop even when
				// the page is empty.
				onLoad();
				
				
				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {

					// indirectFriends holds only this page, so the setSelection below can find the
					// page's first row.
					indirectFriends.clear();

					detail_tv.setVisibility(View.GONE);
					lv_info.setVisibility(View.VISIBLE);
					
					for (int i = 0; i < jsonArray.length(); i++) {
						IndirectFriend indirect = GsonTools.gson2Bean(jsonArray
								.optJSONObject(i).toString(),
								IndirectFriend.class);
						indirectFriends.add(indirect);

					}

					if (indirectFriends == null ||indirectFriends.size() == 0) {
						
					} else {
						
						totalList.addAll(indirectFriends);
						
						indirectAdapter = new IndirectFriendAdapter(this,
								totalList);
						lv_info.setAdapter(indirectAdapter);
						indirectAdapter.notifyDataSetChanged();
						
						
						
						LogUtils.d("totalList.size()="+totalList.size());
						LogUtils.d("indirectFriends.size()="+indirectFriends.size());
						
						// Scrolls to the first row of the new page: with 20 rows already loaded
						// and 10 new ones, totalList holds 30 and the selection is 20. On page 1
						// the selection is 0.
						lv_info.setSelection(totalList.size()-indirectFriends.size());
					}
				}else{
					// An empty first page shows detail_tv; an empty later page only shows a toast
					// and keeps the rows already loaded.
					if ("0".equals(tag)){
						detail_tv.setVisibility(View.VISIBLE);
						lv_info.setVisibility(View.GONE);
					}else if ("1".equals(tag)) {
						CommonUtil.StartToast(this, "没有了.....");
					}
				}

				// The box is emptied but key keeps the search text, so paging continues with it.
				ed_text.setText("");
			}
			// tag returns to "0" whatever the code was, so the next empty result is treated as a
			// first page.
			tag = "0";
		}
		if ("/relationFriend/getCompany.do".equals(type)) {
			if ("1".equals(code)) {

				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					
					// While options are listed, the friend list is dimmed and its pulls and taps
					// are blocked; itemSelect undoes this.
					lin_info.setBackgroundResource(R.color.register_text_color);
					lv_info.setPullLoadEnable(false);
					lv_info.setPullRefreshEnable(false);
					lv_info.setEnabled(false);

					conditionInfo.clear();
					
					// A 不限 option is built by hand and added first, so it sits at position 0 of
					// both conditionInfo and the option list; the catch only prints the stack
					// trace.
					JSONObject obj=new JSONObject();
					try {
						obj.put("Id", "0");
						obj.put("name", "不限");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ConditionInfo infos = GsonTools.gson2Bean(obj.toString(),
							ConditionInfo.class);
					conditionInfo.add(infos);
					
					
					for (int i = 0; i < jsonArray.length(); i++) {
						ConditionInfo info = GsonTools.gson2Bean(jsonArray
								.optJSONObject(i).toString(),
								ConditionInfo.class);
						conditionInfo.add(info);
					}

					conditionAdapter = new ConditionAdapter(this, conditionInfo);
					lv_condition.setAdapter(conditionAdapter);
					conditionAdapter.notifyDataSetChanged();
				}
				// receivePop points every tab arrow down once the reply arrives, even when the
				// options list was empty.
				receivePop();
			}
		}

		// Area options, handled the same way as the company branch.
		if ("/relationFriend/getRegion.do".equals(type)) {
			if ("1".equals(code)) {

				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					
					lin_info.setBackgroundResource(R.color.register_text_color);
					lv_info.setPullLoadEnable(false);
					lv_info.setPullRefreshEnable(false);
					lv_info.setEnabled(false);

					
					conditionInfo.clear();
					
					JSONObject obj=new JSONObject();
					try {
						obj.put("Id", "0");
						obj.put("name", "不限");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ConditionInfo infos = GsonTools.gson2Bean(obj.toString(),
							ConditionInfo.class);
					conditionInfo.add(infos);
					
					
					
					for (int i = 0; i < jsonArray.length(); i++) {
						ConditionInfo info = GsonTools.gson2Bean(jsonArray
								.optJSONObject(i).toString(),
								ConditionInfo.class);
						conditionInfo.add(info);
					}

					conditionAdapter = new ConditionAdapter(this, conditionInfo);
					lv_condition.setAdapter(conditionAdapter);
					conditionAdapter.notifyDataSetChanged();
				}

				receivePop();
			}
		}

		// School options, handled the same way as the company branch.
		if ("/relationFriend/getSchool.do".equals(type)) {
			if ("1".equals(code)) {

				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					
					lin_info.setBackgroundResource(R.color.register_text_color);
					lv_info.setPullLoadEnable(false);
					lv_info.setPullRefreshEnable(false);
					lv_info.setEnabled(false);

					conditionInfo.clear();
					
					JSONObject obj=new JSONObject();
					try {
						obj.put("Id", "0");
						obj.put("name", "不限");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ConditionInfo infos = GsonTools.gson2Bean(obj.toString(),
							ConditionInfo.class);
					conditionInfo.add(infos);
					
					
					for (int i = 0; i < jsonArray.length(); i++) {
						ConditionInfo info = GsonTools.gson2Bean(jsonArray
								.optJSONObject(i).toString(),
								ConditionInfo.class);
						conditionInfo.add(info);
					}

					conditionAdapter = new ConditionAdapter(this, conditionInfo);
					lv_condition.setAdapter(conditionAdapter);
					conditionAdapter.notifyDataSetChanged();
				}

				receivePop();
			}
		}

		// Industry options, handled the same way as the company branch.
		if ("/relationFriend/getIndustry.do".equals(type)) {
			if ("1".equals(code)) {

				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					lin_info.setBackgroundResource(R.color.register_text_color);
					lv_info.setPullLoadEnable(false);
					lv_info.setPullRefreshEnable(false);
					lv_info.setEnabled(false);
					conditionInfo.clear();
					
					JSONObject obj=new JSONObject();
					try {
						obj.put("Id", "0");
						obj.put("name", "不限");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ConditionInfo infos = GsonTools.gson2Bean(obj.toString(),
							ConditionInfo.class);
					conditionInfo.add(infos);
					
					for (int i = 0; i < jsonArray.length(); i++) {
						ConditionInfo info = GsonTools.gson2Bean(jsonArray
								.optJSONObject(i).toString(),
								ConditionInfo.class);
						conditionInfo.add(info);
					}

					conditionAdapter = new ConditionAdapter(this, conditionInfo);
					lv_condition.setAdapter(conditionAdapter);
					conditionAdapter.notifyDataSetChanged();
				}

				receivePop();
			}
		}

		// Connection results are handled like the indirect-friend branch: page buffer, append to
		// totalList, new adapter, scroll to the new page's first row, and the same split on tag
		// for an empty page.
		if ("/user/getConnection.do".equals(type)) {
			if ("1".equals(code)) {
				
				onLoad();
				
				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {

					indirectFriends.clear();

					detail_tv.setVisibility(View.GONE);
					lv_info.setVisibility(View.VISIBLE);
					
					for (int i = 0; i < jsonArray.length(); i++) {
						IndirectFriend indirect = GsonTools.gson2Bean(jsonArray
								.optJSONObject(i).toString(),
								IndirectFriend.class);
						indirectFriends.add(indirect);

					}

					if (indirectFriends == null ||indirectFriends.size() == 0) {
						
					} else {
						totalList.addAll(indirectFriends);
						indirectAdapter = new IndirectFriendAdapter(this,
								totalList);
						lv_info.setAdapter(indirectAdapter);
					
						
						lv_info.setSelection(totalList.size()-indirectFriends.size());
					}
				}else{
					if ("0".equals(tag)){
						detail_tv.setVisibility(View.VISIBLE);
						lv_info.setVisibility(View.GONE);
					}else if ("1".equals(tag)) {
						CommonUtil.StartToast(this, "没有了.....");
					}
				}
				
				

				ed_text.setText("");
			}
			// Reset for every connection reply, as in the indirect-friend branch.
			tag = "0";
		}
	}

	/**
	 * On failure the progress dialog and the list indicators are closed, and a failed
	 * load-more page is requested again next time.
	 */
	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		onLoad();
		if ("/relationFriend/getIndirectFriends.do".equals(type)
				|| "/user/getConnection.do".equals(type)) {
			if ("1".equals(tag)) {
				// For example, a failed request for page "3" sets pageIndex back to "2", so the
				// next load-more asks for "3" again.
				pageIndex = String.valueOf(Integer.parseInt(pageIndex) - 1);
			}
			tag = "0";
		}

	}

	/**
	 * One down-arrow drawable is shared by all four tabs. setCompoundDrawables needs bounds
	 * already set on the drawable, hence setBounds with its minimum size.
	 */
	public void receivePop() {
		Drawable findViewById = getResources().getDrawable(
				R.drawable.default_bottom2x);
		findViewById.setBounds(0, 0, findViewById.getMinimumWidth(),
				findViewById.getMinimumHeight());

		tv_school.setCompoundDrawables(null, null, findViewById, null);
		tv_area.setCompoundDrawables(null, null, findViewById, null);
		tv_company.setCompoundDrawables(null, null, findViewById, null);
		tv_industry.setCompoundDrawables(null, null, findViewById, null);
	}

	/**
	 * Marks school as the open tab: up arrow on it, down arrow on the other three, each drawable
	 * bounded for setCompoundDrawables.
	 */
	public void drawForSchool() {
		Drawable findViewById = getResources().getDrawable(
				R.drawable.default_top2x);
		Drawable findViewById1 = getResources().getDrawable(
				R.drawable.default_bottom2x);

		findViewById.setBounds(0, 0, findViewById.getMinimumWidth(),
				findViewById.getMinimumHeight());
		findViewById1.setBounds(0, 0, findViewById1.getMinimumWidth(),
				findViewById1.getMinimumHeight());

		tv_school.setCompoundDrawables(null, null, findViewById, null);
		tv_area.setCompoundDrawables(null, null, findViewById1, null);
		tv_company.setCompoundDrawables(null, null, findViewById1, null);
		tv_industry.setCompoundDrawables(null, null, findViewById1, null);
	}

	/**
	 * Same as drawForSchool with the up arrow on the area tab.
	 */
	public void drawForArea() {
		Drawable findViewById = getResources().getDrawable(
				R.drawable.default_top2x);
		Drawable findViewById1 = getResources().getDrawable(
				R.drawable.default_bottom2x);

		findViewById.setBounds(0, 0, findViewById.getMinimumWidth(),
				findViewById.getMinimumHeight());
		findViewById1.setBounds(0, 0, findViewById1.getMinimumWidth(),
				findViewById1.getMinimumHeight());

		tv_school.setCompoundDrawables(null, null, findViewById1, null);
		tv_area.setCompoundDrawables(null, null, findViewById, null);
		tv_company.setCompoundDrawables(null, null, findViewById1, null);
		tv_industry.setCompoundDrawables(null, null, findViewById1, null);
	}

	/**
	 * Same as drawForSchool with the up arrow on the company tab.
	 */
	public void drawForCompany() {
		Drawable findViewById = getResources().getDrawable(
				R.drawable.default_top2x);
		Drawable findViewById1 = getResources().getDrawable(
				R.drawable.default_bottom2x);

		findViewById.setBounds(0, 0, findViewById.getMinimumWidth(),
				findViewById.getMinimumHeight());
		findViewById1.setBounds(0, 0, findViewById1.getMinimumWidth(),
				findViewById1.getMinimumHeight());

		tv_school.setCompoundDrawables(null, null, findViewById1, null);
		tv_area.setCompoundDrawables(null, null, findViewById1, null);
		tv_company.setCompoundDrawables(null, null, findViewById, null);
		tv_industry.setCompoundDrawables(null, null, findViewById1, null);
	}

	/**
	 * Same as drawForSchool with the up arrow on the industry tab.
	 */
	public void drawForIndustry() {
		Drawable findViewById = getResources().getDrawable(
				R.drawable.default_top2x);
		Drawable findViewById1 = getResources().getDrawable(
				R.drawable.default_bottom2x);

		findViewById.setBounds(0, 0, findViewById.getMinimumWidth(),
				findViewById.getMinimumHeight());
		findViewById1.setBounds(0, 0, findViewById1.getMinimumWidth(),
				findViewById1.getMinimumHeight());

		tv_school.setCompoundDrawables(null, null, findViewById1, null);
		tv_area.setCompoundDrawables(null, null, findViewById1, null);
		tv_company.setCompoundDrawables(null, null, findViewById1, null);
		tv_industry.setCompoundDrawables(null, null, findViewById, null);
	}
}
