/*
 * Lists pending friend, introduction and group requests for the signed-in user and sends the
 * user's answer to each. The list is loaded from one endpoint on create, on pull-down and whenever
 * a JPush notification broadcast arrives while the screen exists. Each load rebuilds the adapter
 * from the response. The adapter calls state() with the tapped position, an accept/decline flag
 * and a request kind, and state() picks the endpoint and fields from that kind. The broadcast
 * receiver registered in Init is unregistered in onDestroy.
 */
package com.melvenia.witfriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.Adapter_NewFriend;
import com.melvenia.witfriend.demain.NewFreind;
import com.melvenia.witfriend.jpush.JPushManager;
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

import org.json.JSONObject;

public class NewFriend_Activity extends BaseActivity implements Adapter_NewFriend.FriendState {
	/**
	 * Holds the items the adapter shows; state() looks up items here by the adapter's position, so
	 * this must be the same list the current adapter was given.
	 */
	private List<NewFreind> friends;
	@ViewInject(R.id.lv_activity_newfriend)
	private PullToRefreshListView mListView;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;

	private Adapter_NewFriend mAdapter_NewFriend;
	private String userId;
	private ListView actualListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newfriend);
		ViewUtils.inject(this);
		Init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Removes every JPush notification from the tray each time this screen resumes.
		JPushInterface.clearAllNotifications(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(myReceiver!=null){
			
			unregisterReceiver(myReceiver);
		}
	}

	@Override
	@OnClick(R.id.register_button_top)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;

		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code,
			String msg, JSONObject data) {
		// Every response, for any endpoint, hides the progress dialog and stops the pull spinner.
		closeProgressDialog();
		mListView.onRefreshComplete();
		if ("/addview/getNewFriend.do".equals(type)) {
			if ("1".equals(code)) {
				// A fresh adapter is built on the new list and wired to this activity again, so
				// callback positions refer to the list just parsed.
				friends = GsonTools.jsonArray2List(data.optJSONArray("list"),
						NewFreind.class);
				
				mAdapter_NewFriend = new Adapter_NewFriend(this, friends);
				actualListView = mListView.getRefreshableView();
				actualListView.setAdapter(mAdapter_NewFriend);
				mAdapter_NewFriend.setFriendState(NewFriend_Activity.this);
				mAdapter_NewFriend.notifyDataSetChanged();
				LogUtils.d("friends="+friends.toString());
			}
		}
		if ("/relationFriend/updateFriend.do".equals(type)) {
			if ("1".equals(code)) {
			}
		}
		
		if ("/friendrelation/agreeIntroduce.do".equals(type)) {
			if ("1".equals(code)) {

				LogUtils.d("PAOPAO");
			} 
		}
		

	}
	/**
	 * Reloads the list whenever a push notification is received, so new requests appear without a
	 * manual pull.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
					.getAction())) {
				
				getdate();

			}
		}
	};

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		mListView.onRefreshComplete();
		
	}

	private void Init() {
		// Push setup and receiver registration come first; the receiver stays registered until
		// onDestroy.
		JPushManager.newInstence(this).initJPush();
		IntentFilter filter = new IntentFilter();
		filter.addAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		registerReceiver(myReceiver, filter);
		
		userId = SharePrefUtil.getString(this, "userId", "");
		Log.e("PAOPAO", "usrId-------************" + userId);
		tv_title.setText("新的智友");
		netUtils.setResponseListener(this);
		getdate();
		// This empty list and adapter give the list view something to render; onSuccess replaces
		// both with the loaded data.
		friends = new ArrayList<NewFreind>();
		mAdapter_NewFriend = new Adapter_NewFriend(this, friends);
		actualListView = mListView.getRefreshableView();
		actualListView.setAdapter(mAdapter_NewFriend);
		mAdapter_NewFriend.setFriendState(NewFriend_Activity.this);
		// Only pull-down is enabled, because each load fetches the whole list with no paging.
		mListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				getdate();

			}
		});
	}

	private void getdate() {
		showProgressDialog();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/addview/getNewFriend.do",
				"userId=" + userId);

	}

	@Override
	public void state(boolean flag, int postion, int state) {
		Log.e("PAOPAO", "huhuhuhuhuhuhuhu");
		Log.e("PAOPAO", "recivedID0------------"+friends.get(postion).getSendId());
		netUtils.setResponseListener(this);

		String type;
		// true sends type "1" and false sends type "2"; that one value is used for every request
		// kind below.
		if (flag) {
			type = "1";
		} else {
			type = "2";
		}
		LogUtils.d("type=" + type + "state=" + state);
		// Picks the request kind. Kinds 1 and 4 send the same friend-relation update with this
		// user as sender. Kind 2 sends the sender, recommender and receiver stored on the item to
		// the introduction endpoint. Kind 3 sends a group invitation answer with this user as
		// receiver. Any other value sends nothing.
		switch (state) {
		case 1:
			netUtils.postJsonDataFromServer(this,
					"/relationFriend/updateFriend.do",
					"sendId=" + userId,
					"reciveId=" + friends.get(postion).getSendId(),
					"type=" + type);
			break;
		case 2:
			netUtils.postJsonDataFromServer(this, "/friendrelation/agreeIntroduce.do",
					"sendId=" + friends.get(postion).getSendId(),
					"recommend=" + friends.get(postion).getRecomendId(),
					"reciveId=" + friends.get(postion).getReceiveId(),
					"type=" + type);
			LogUtils.d("走着");
			break;
		case 3://agreeForGroup
			netUtils.postJsonDataFromServer(this, "/groupcount/agreedGroup.do",
					"userId=" + friends.get(postion).getSendId(),
					"groupId=" + friends.get(postion).getGroupId(),
					"reciveId=" + userId,
					"type=" + type);
			break;
		case 4:
			netUtils.postJsonDataFromServer(this,
					"/relationFriend/updateFriend.do",
					"sendId=" + userId,
					"reciveId=" + friends.get(postion).getSendId(),
					"type=" + type);
			LogUtils.d("AGREENEWFRIEND");
			break;
		default:
			break;
		}
	}
}
