/*
 * Lists the people in one group chosen on an earlier screen and pages through them with
 * pull-to-refresh and load-more. The group comes from the intent extras parentType and typeName.
 * getData posts these with the field pageIndex, and onSuccess appends each returned page to
 * totalList. The adapter wraps totalList, so a notify call is enough to refresh it. Refresh clears
 * the list and restarts at page 1, load-more increments the page, and a failed load steps the page
 * back.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.ZhaoDriectXlvAdapter;
import com.melvenia.witfriend.demain.Value;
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
import org.json.JSONObject;

/**
 * 不同分组进来的人
 * 
 * 
 */
public class ZhaoDirect_selfgroupActivity extends BaseActivity {

	// 单组展示
	@ViewInject(R.id.zhao_direct_selfgroup_detail_lv)
	private XListView lv;
	// 返回
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	// 用于创建下边的条目的Adapter
	private ZhaoDriectXlvAdapter xlvAdapter;
	// 请求参数
	private String userId;
	/**
	 * Buffer for the latest page only; it is copied into totalList.
	 */
	private List<Value> values;
	/**
	 * The single list behind xlvAdapter, which grows with each loaded page.
	 */
	private List<Value> totalList;
	private String type = "0"; // 1-好友 0-非好友
	private String orderType = "0"; // 1-姓氏 2-共同好友数 3-认识时间 0-关系分级
	private String parentType = "0"; // 父级分组 1-1,2,3级好友，2-通过手机转发，3-通过邀请函转发，4-通过六度共友转发
	private String childId = "";	//子分组id
	private String childName = "";
	/**
	 * Page being requested, kept as a string and converted with Integer.parseInt for load-more and
	 * rollback.
	 */
	private String pageIndex = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direct_selfgroup_lv);
		ViewUtils.inject(this);
		values = new ArrayList<Value>();
		totalList = new ArrayList<Value>();
		Intent intent = getIntent();
		parentType = intent.getStringExtra("parentType");
		childName = intent.getStringExtra("typeName");
		LogUtils.d("childName="+childName);
		
		// For parentType "1" only the first character of typeName is kept and sent as childName,
		// and "1", "2" or "3" there chooses the title.
		if("1".equals(parentType)){
			childName=intent.getStringExtra("typeName").substring(0, 1);
			if("1".equals(childName)){
			tv_title.setText("初识好友");
			}else if("2".equals(childName)){
				tv_title.setText("相识好友");
			}else if("3".equals(childName)){
				tv_title.setText("熟识好友");
			}
		}else{
			tv_title.setText(childName);
		}
		
		userId = SharePrefUtil.getString(this, "userId", "");
		// The first page is requested before the adapter is attached, and the reply is handled
		// later in onSuccess.
		getData(parentType, childId, childName);
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Clearing the list and notifying first empties the screen, so the reloaded page 1
				// is not appended to stale rows.
				totalList.clear();
				xlvAdapter.notifyDataSetChanged();
				pageIndex = "1";
				getData(parentType, childId, childName);
			}

			@Override
			public void onLoadMore() {
				// Advances to the next page; for example "2" becomes "3", and the result is
				// appended in onSuccess.
				int i = Integer.parseInt(pageIndex);
				i = i + 1;
				pageIndex = String.valueOf(i);
				getData(parentType, childId, childName);
			}
		});
		// The adapter holds totalList itself, so later additions only need notifyDataSetChanged.
		xlvAdapter = new ZhaoDriectXlvAdapter(this, totalList);
		lv.setAdapter(xlvAdapter);
	}
	// 暂停上下拉刷新显示
	private void onLoad() {
			// Both indicators are stopped because the caller does not track whether a refresh or a
			// load-more was pending.
			lv.stopRefresh();
			lv.stopLoadMore();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = df.format(new Date());
			lv.setRefreshTime(time);
	}
	// 1.接口: 直接招友，获取不同分组下的人的接口:
	public void getData(String parentType, String childId, String childName) {
		LogUtils.d("parentType="+parentType);
		LogUtils.d("childId="+childId);
		LogUtils.d("childName="+childName);
		showProgressDialog();
		netUtils.setResponseListener(this);
		// orderType and type keep their "0" defaults, and childId is always empty on this screen.
		netUtils.postJsonDataFromServer(this,
				"/relationFriend/getDirectFriend.do", "userId=" + userId,
				"orderType=" + orderType, "type=" + type,
				"parentType=" + parentType, "childId=" + childId,
				"childName=" + childName, "pageIndex=" + pageIndex);
	}
	// 2.监听点击事件
	@Override
	@OnClick({ R.id.zhao_direct_selfgroup, R.id.zhao_direct_default_tvtext,
			R.id.register_button_top })
	public void onClick(View v) {
		// Only the back button is handled; the other ids in the annotation do nothing here.
		switch (v.getId()) {
		// 返回
		case R.id.register_button_top:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code,
			String msg, JSONObject data) {
		closeProgressDialog();
		if ("/relationFriend/getDirectFriend.do".equals(type)) {
			// The indicators stop whatever the result code, including error responses.
			onLoad();
			if("1".equals(code)){
				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					values.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						Value value = GsonTools.gson2Bean(
								jsonArray.optJSONObject(i).toString(),
								Value.class);
						values.add(value);
					}
					if (values != null && values.size() != 0) {
						// Pages are appended without clearing; an empty page leaves the list and
						// pageIndex as they are.
						totalList.addAll(values);
						LogUtils.d("totalList="+totalList.size());
						xlvAdapter.notifyDataSetChanged();
					}
				}
			}else{
				CommonUtil.StartToast(this,msg);
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		closeProgressDialog();
		if ("/relationFriend/getDirectFriend.do".equals(type)) {
			onLoad();
			// Rolls the page back so the next load-more asks for the same page again, for example
			// a failed page 3 returns pageIndex to "2"; page 1 stays at 1.
			int i = Integer.parseInt(pageIndex);
			if (i > 1) {
				pageIndex = String.valueOf(i - 1);
			}
		}
	}
}
