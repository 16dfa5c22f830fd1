/*
 * Shows the signed-in user's own feed posts in a pull-to-refresh list backed by one shared list,
 * friendship. Every request goes to the same feed endpoint with a type and a rowId cursor. The
 * first load and each pull-down send type "1" with rowId "-1", while a pull-up sends type "3" with
 * the last item's rowId. onSuccess reads the type field back to decide whether to replace or
 * append the parsed items. The adapter reports which item was opened, and onResume redraws only
 * that row when a flag in Config is set.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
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

public class MyQuan_Activity extends BaseActivity {

	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.my_quan_lv)
	private PullToRefreshListView xlistview;

	private FriendshipAdapter friendshipAdapter;
	// "-1" on a fresh load; paging uses the rowId of the last item
	private String rowId = "-1";
	/**
	 * Position last reported by the adapter's callback; onResume redraws this row.
	 */
	private int index;
	private String userId;
	private List<Friendship> friendship;
	/**
	 * Mode of the latest load, read again in onSuccess: "1" replaces the list, "3" appends older
	 * items and "2" inserts items at the front.
	 */
	private String type = "1";
	private ListView actualListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quan);
		ViewUtils.inject(this);
		userId = SharePrefUtil.getString(this, "userId", "");
		tv_title.setText("我的动态");
		friendship = new ArrayList<Friendship>();
		// initData only sends the request; parsed items are added to friendship in onSuccess,
		// which then notifies the adapter built below.
		initData();
		friendshipAdapter = new FriendshipAdapter(this, friendship, userId);

		actualListView = xlistview.getRefreshableView();
		actualListView.setAdapter(friendshipAdapter);

		// BOTH turns on pull-down for the newest page and pull-up for the next page.
		xlistview.setMode(PullToRefreshBase.Mode.BOTH);
		xlistview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								MyQuan_Activity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						type = "1";
						rowId = "-1";
						// Resetting rowId to "-1" asks for the first page again, and onSuccess
						// then uses that page to replace the whole list.
						getData(type, rowId);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉加载更多
						type = "3";
						// With nothing loaded there is no cursor to page from, so no request is
						// sent, rowId keeps its previous value and the pull ends here.
						if (friendship != null && friendship.size() != 0) {

							// Example: with 20 items loaded, the 20th item's rowId becomes the
							// cursor, and the page that comes back is appended after it.
							rowId = friendship.get(friendship.size() - 1)
									.getRowId();
							getData(type, rowId);
						} else {
							xlistview.onRefreshComplete();
							CommonUtil.StartToast(MyQuan_Activity.this, "暂无动态");

						}

					}

				});
		friendshipAdapter.setFriendState(new FriendshipAdapter.Friendships() {

			@Override
			public void state(int postion) {

				index = postion;

			}
		});

	}

	@Override
	@OnClick(R.id.register_button_top)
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

		if (Config.isUpdate) {

			// Config.isUpdate is set outside this screen; clearing it here keeps later resumes
			// from redrawing the same row again.
			friendshipAdapter.updateItemView(actualListView, index);
			Config.isUpdate = false;
		}
	}

	public void initData() {

		type = "1";
		rowId = "-1";
		getData(type, rowId);

	}

	private void getData(String type, String rowId) {
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/dynamic/get.do",
				"userId=" + userId, "role=" + "2",
				"rowId=" + rowId, "type=" + type);
	}

	@Override
	public void onSuccess(String resulttype, int statusCode, String code,
			String msg, JSONObject data) {

		// Stops the pull spinner before any check, so it stops on every response, even one for
		// another endpoint or with a failing code.
		xlistview.onRefreshComplete();
		if ("/dynamic/get.do".equals(resulttype)) {
			if ("1".equals(code)) {
				JSONArray jsonArray = data.optJSONArray("list");

				// A missing or empty list only shows a toast, so a refresh that returns nothing
				// keeps the items already shown.
				if (jsonArray != null && jsonArray.length() > 0) {

					List<Friendship> tempList = new ArrayList<Friendship>();
					for (int i = 0; i < jsonArray.length(); i++) {
						Friendship friend = GsonTools.gson2Bean(jsonArray
								.optJSONObject(i).toString(), Friendship.class);
						tempList.add(friend);
						Log.i("tag", "friend==" + friend.getBusiness());
					}

					// Reads the field type, not a parameter, so the mode is whatever the last pull
					// or initData set.
					if ("3".equals(type)) {
						friendship.addAll(tempList);
						LogUtils.d("tempList.size()" + tempList.size());
					} else if ("2".equals(type)) {

						friendship.addAll(0, tempList);

					} else if ("1".equals(type)) {

						rowId = "-1";
						friendship.clear();
						friendship.addAll(tempList);
					}
					friendshipAdapter.notifyDataSetChanged();
				} else {

					CommonUtil.StartToast(this, "暂无最新动态");

				}

			}

		}

	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		// On failure only the spinner is stopped; the list is left as it was.
		xlistview.onRefreshComplete();
	}

}
