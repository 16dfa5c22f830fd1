/*
 * Shows a friend's posts in a pull-to-refresh list, fetched page by page from the
 * /dynamic/getFriendDynamic.do endpoint. onCreate reads the friend's id from the intent extra
 * "userId" and the viewer's id from shared preferences, then requests page 1. Pull-down goes back
 * to page 1 and pull-up asks for the next page. Replies arrive in onSuccess or onFailure, which
 * share the pageIndex field with the refresh listener: it decides whether rows are replaced or
 * appended, and when the page is stepped back. onResume redraws one row when another screen has
 * set Config.isUpdate.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.FriendshipAdapter;
import com.melvenia.witfriend.demain.Friendship;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.Config;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendQuan_Activity extends BaseActivity {

	@ViewInject(R.id.my_quan_lv)
	private PullToRefreshListView xlistview;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	private FriendshipAdapter friendshipAdapter;
	private List<Friendship> friendship;
	/**
	 * The page number is kept as a string because it goes straight into the request parameters;
	 * "1" makes the next non-empty reply replace the list instead of appending to it.
	 */
	private String pageIndex = "1";
	private String userId;
	private Intent intent;
	private String friendId;
	private int index;
	private ListView actualListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quan);
		ViewUtils.inject(this);
		intent = getIntent();
		friendId = intent.getStringExtra("userId");
		userId = SharePrefUtil.getString(FriendQuan_Activity.this, "userId", "");
		tv_title.setText("TA的动态");
		friendship = new ArrayList<Friendship>();
		getData(pageIndex);
		friendshipAdapter = new FriendshipAdapter(FriendQuan_Activity.this,friendship,userId);
		xlistview.setAdapter(friendshipAdapter);
		actualListView = xlistview.getRefreshableView();
		actualListView.setAdapter(friendshipAdapter);
		xlistview.setMode(PullToRefreshBase.Mode.BOTH);
		xlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// 下拉刷新
				String label = DateUtils.formatDateTime(FriendQuan_Activity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pageIndex = "1";
				getData(pageIndex);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// With nothing loaded yet there is no next page to ask for, so the spinner is
				// stopped at once and no request is sent.
				if (friendship != null && friendship.size() != 0) {
					LogUtils.d("pageIndex="+pageIndex);
					// Advanced before the reply, e.g. "2" becomes "3". A failed page rolls it back
					// in onFailure; an empty page does not, so the next pull-up asks for the page after.
					int page = Integer.valueOf(pageIndex);
					page+=1;
					pageIndex = String.valueOf(page);
					getData(pageIndex);
				} else {
					xlistview.onRefreshComplete();
					CommonUtil.StartToast(FriendQuan_Activity.this, "暂无数据");
				}
			}
		});
		// The adapter reports the position of the row last acted on; onResume uses that position
		// to refresh only that row instead of the whole list.
		friendshipAdapter.setFriendState(new FriendshipAdapter.Friendships() {
			
			@Override
			public void state(int postion) {
				index = postion;
			}
		});
	}

	@Override
	@OnClick({ R.id.register_button_top })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Config.isUpdate is a shared flag set elsewhere; clearing it here means each change
		// redraws the row once.
		if (Config.isUpdate) {
			friendshipAdapter.updateItemView(actualListView, index);
			Config.isUpdate = false;
		}
	}

	/**
	 * The parameter shadows the field. The request sends the value passed in, while onSuccess
	 * reads the field to choose between replacing and appending.
	 */
	private void getData(String pageIndex) {
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/dynamic/getFriendDynamic.do", "userId=" + userId,
				 "friendId=" + friendId, "pageIndex=" + pageIndex);
	}

	@Override
	public void onSuccess(String resulttype, int statusCode, String code,
			String msg, JSONObject data) {
		if ("/dynamic/getFriendDynamic.do".equals(resulttype)) {
			// The spinner stops for any reply to this endpoint, whatever its code, so a failed
			// load does not leave the list stuck refreshing.
			xlistview.onRefreshComplete();
			if ("1".equals(code)) {
				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					List<Friendship> tempList = new ArrayList<Friendship>();
					for (int i = 0; i < jsonArray.length(); i++) {
						Friendship friend = GsonTools.gson2Bean(jsonArray
								.optJSONObject(i).toString(), Friendship.class);
						tempList.add(friend);
					}
					// On page 1 the old rows are dropped only when a non-empty page arrives, so an
					// empty first page leaves the previous list showing.
					if ("1".equals(pageIndex)) {
						friendship.clear();
					}
					friendship.addAll(tempList);
					friendshipAdapter.notifyDataSetChanged();
				} else {
					CommonUtil.StartToast(FriendQuan_Activity.this, "暂无动态");
				}
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		xlistview.onRefreshComplete();
		// Undoes the pull-up's advance, e.g. "3" goes back to "2", so the next pull-up asks for
		// the same page again; page 1 is never rolled back.
		if (!"1".equals(pageIndex)) {
			pageIndex = String.valueOf(Integer.valueOf(pageIndex) - 1);
		}
	}
}
