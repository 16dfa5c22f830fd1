/*
 * Lists the friends that the signed-in user shares with another user. The user's id comes from
 * shared preferences and the other user's id from the "friendId" extra. onCreate posts the
 * friendsIntroduce request. onSuccess parses the reply into DriectFriend groups, sorts them with
 * PinyinComparator, flattens each group's Value entries into one list and binds it through
 * CommonFriendAdapter. The SideBar then scrolls the list to the first entry for a touched letter.
 * onSuccess also handles a checkFriend reply, which opens a detail screen for commonFriendId
 * chosen from the relation and lookPower.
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
import com.melvenia.witfriend.adapter.CommonFriendAdapter;
import com.melvenia.witfriend.demain.DriectFriend;
import com.melvenia.witfriend.demain.Value;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.PinyinComparator;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.view.SideBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonFriendActivity extends BaseActivity{
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	
	@ViewInject(R.id.common_friend_lv)
	private ListView lv;
	 
	@ViewInject(R.id.common_friend_tv)
	private TextView tv_letter;
	@ViewInject(R.id.common_friend_sidebar)
	private SideBar sideBar;

	/**
	 * Flat list of rows shown by the adapter, filled group by group in sorted group order.
	 */
	private List<Value> values;
	private List<DriectFriend> driectFriends;
	private String userId;              //用户id
	private String reciveId;     	//好友id
	private CommonFriendAdapter adapter;
	private String commonFriendId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comfrind);
		ViewUtils.inject(this);
		// Falls back to an empty string when no id is stored, and that empty id is still sent in
		// the request.
		userId = SharePrefUtil.getString(this, "userId", "");
		reciveId = getIntent().getStringExtra("friendId");
		LogUtils.d("reciveId="+reciveId);
		values = new ArrayList<Value>();
		driectFriends = new ArrayList<DriectFriend>();
		tv_title.setText("共同好友列表");
		//获取共同好友列表
		getItem();
		initViews();
	}
	
	public void initViews() {
		// 设置右侧触摸监听
		sideBar.setTextView(tv_letter);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// values stays empty until the first non-empty reply builds the adapter,
						// so this return keeps letter touches from reaching a null adapter.
						if (values.size() ==0 || values== null) {
							return;
						}
						//该字母首次出现的位置
						int position = adapter.getPositionForSection(s);
						// A position of -1 means no row starts with that letter, so the list is
						// left where it is.
						if (position != -1) {
							lv.setSelection(position);
							LogUtils.d(position+"走到这");
						}
					}
				});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
	}
	
	
	/**
	 * 获取共同好友列表
	 */
	private void getItem() {
		showProgressDialog();
		// Registers this activity so that the reply comes back to onSuccess or onFailure, with
		// type set to the request path.
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(CommonFriendActivity.this, "/relationFriend/friendsIntroduce.do", "userId="+userId,"reciveId="+reciveId);
	}
	@Override
	@OnClick({R.id.register_button_top})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		}
	}
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		if ("/relationFriend/friendsIntroduce.do".equals(type)) {
			// Only code "1" is handled; any other code for this request just closes the dialog
			// without a message.
			if ("1".equals(code)) {
				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					// The groups are cleared before refilling, so a repeated reply does not
					// duplicate groups.
					driectFriends.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						DriectFriend driectFriend = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), DriectFriend.class);
						driectFriends.add(driectFriend);
					}
					// Sorting before flattening makes both the row order and the sidebar's letter
					// positions follow the groups' pinyin order.
					Collections.sort(driectFriends, new PinyinComparator());
					for (int i = 0; i < driectFriends.size(); i++) {
						values.addAll(driectFriends.get(i).getValue());
					}
					adapter = new CommonFriendAdapter(this, values);
					lv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					CommonUtil.StartToast(this, "您和他还没有共同好友");
				}
			}
		}else if ("/relationFriend/checkFriend.do".equals(type)) {
			if("1".equals(code)){
				Intent intent = null;
				// When "list" is 1, lookPower picks the screen: 2 opens ZhaoDetail_friendActivity,
				// and 1 or 3 open MyDetail_InviterActivity, each marked isfriend "1". Any other
				// "list" value opens MyDetail_InviterActivity with no isfriend extra.
				int codes = data.optInt("list");
				if(codes==1){
					int lookPower = data.optInt("lookPower");
					if(lookPower==2){
						intent = new Intent(context, ZhaoDetail_friendActivity.class);
						intent.putExtra("isfriend","1");
					}else if(lookPower==3){
						intent = new Intent(context, MyDetail_InviterActivity.class);
						intent.putExtra("isfriend","1");
					}else if(lookPower==1){
						intent = new Intent(context, MyDetail_InviterActivity.class);
						intent.putExtra("isfriend","1");
					}
				}else{
					intent = new Intent(context, MyDetail_InviterActivity.class);
				}
				intent.putExtra("userId", commonFriendId);
				startActivity(intent);
			}else {
				CommonUtil.StartToast(context, msg);
			}
		}
	}
	
	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		// Failures only dismiss the progress dialog; the list stays as it was and no message is
		// shown.
		closeProgressDialog();
	}
	
}
