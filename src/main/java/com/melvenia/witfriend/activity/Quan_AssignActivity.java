/*
 * Lets the user tick which friends may see a post. The friend list is fetched once on create, and
 * its response builds a multi-choice adapter; tapping an item toggles that adapter's checked
 * flags. Confirm copies the user ids of the checked rows into the static userIdList and closes the
 * screen, so the ids can still be read after it finishes.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.QuanFriendAdapter;
import com.melvenia.witfriend.demain.Friend;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Quan_AssignActivity extends BaseActivity{
	
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.quan_assign_lv)
	private ListView item_lv;
	private String userId;
	/**
	 * Time of the last accepted confirm click, used to ignore repeat taps within 2000 ms.
	 */
	private long lastClick;
	private QuanFriendAdapter friendAdapter;
	private List<Friend> friendList;
	/**
	 * Static so the chosen ids outlive this activity; each onCreate resets it to an empty list.
	 */
	public static List<String> userIdList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.quan_send_assign);
		ViewUtils.inject(this);
		tv_title.setText("指定好友可见");
		tv_confirm.setText("确定");
		
		userId = SharePrefUtil.getString(this, "userId", "");
		userIdList=new ArrayList<String>();
		friendList=new ArrayList<Friend>();
		initData();
		
		item_lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); 
		item_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Only the adapter's checked flags change here; nothing is sent until confirm.
				friendAdapter.changeState(position);
			}
		});

	}
	
	private void initData(){
		
		showProgressDialog();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this,
				"/dynamic/getVisibleFriends.do","userId="+userId);
	
	}

	@Override
	@OnClick({R.id.register_button_top,R.id.register_text_confirm})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		case R.id.register_text_confirm:
			// Example: a second tap 1500 ms after the first is ignored, so a quick double tap does
			// not add the same ids twice.
			if((System.currentTimeMillis()-lastClick)>2000)
			{
				lastClick=System.currentTimeMillis();
				getData();
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void getData() {
		// the friend list may not have loaded yet
		if(friendAdapter==null){
			return;
		}
		Vector<Boolean> mImage_bs=friendAdapter.getChecked();
		// The checked flags line up by index with friendList, the list the adapter was built from,
		// so flag i picks friendList item i.
		for(int i=0;i<mImage_bs.size();i++){
			if(mImage_bs.get(i)){
				userIdList.add(friendList.get(i).getUserId());
			}
		}
		LogUtils.d(userIdList.toString());
	}

	@Override
	public void onSuccess(String type, int statusCode, String code,
			String msg, JSONObject data) {
		closeProgressDialog();
		if("/dynamic/getVisibleFriends.do".equals(type)){
			if("1".equals(code)){
				
				JSONArray jsonArray = data.optJSONArray("list");
				
				// With an empty or missing list no adapter is built, so confirm adds nothing to
				// userIdList.
				if (jsonArray != null && jsonArray.length() > 0) {
					friendList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						Friend sch = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(),
								Friend.class);
						friendList.add(sch);
					}
					// A new adapter is created for each successful response and set on the list
					// view.
					friendAdapter=new QuanFriendAdapter(this, friendList, true);
					item_lv.setAdapter(friendAdapter);
					friendAdapter.notifyDataSetChanged();
				}
			}
			
		}
		
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
	}

	
}
