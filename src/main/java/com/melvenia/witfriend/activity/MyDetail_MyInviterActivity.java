/*
 * Lists the people a user has invited and opens the right profile screen for a tapped one. By
 * default the list owner is the signed-in user; when the Intent has a "title" extra, that title
 * and the Intent's "userId" are used instead. initInvinter fetches the list and onSuccess fills it
 * and attaches the item listener. A tap posts a friend check between the list owner and the tapped
 * person. When that reply arrives, onSuccess chooses the target screen from the friend flag and
 * lookPower and passes on the id saved in inVinterId.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.MyInvinterAdapter;
import com.melvenia.witfriend.demain.MyInvinter;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我邀请的人显示
 * 
 */
public class MyDetail_MyInviterActivity extends BaseActivity {

	@ViewInject(R.id.mine_detail_myinvinter_lv)
	private ListView lv;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.mine_detail_myinvinter_go)
	private TextView tv_text;
	private MyInvinterAdapter invinterAdapter;
	/**
	 * Refilled on each list reply; a new adapter is built around it every time.
	 */
	private List<MyInvinter> myInvinter;
	/**
	 * The list owner; it is sent as userId both when fetching the list and in the friend check.
	 */
	private String userId;
//	被邀请人id（即userId）
	private String ID;
	//用来记住点击的是哪个被邀请人
	private String inVinterId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_myinvinter);
		ViewUtils.inject(this);


		// 初始化集合
		myInvinter = new ArrayList<MyInvinter>();

		// 获取title
		Intent intent = getIntent();
		// An absent or empty "title" means the list belongs to the signed-in user, whose id is
		// read from shared preferences.
		if (TextUtils.isEmpty(intent.getStringExtra("title"))) {
			tv_title.setText("我邀请的人");
			
			userId = SharePrefUtil.getString(this, "userId", "");
		}else{
			tv_title.setText(intent.getStringExtra("title"));
			// With a title given, the id comes from the Intent; a caller that passes a title
			// without "userId" leaves this null.
			userId = intent.getStringExtra("userId");
		}
		initInvinter();

	}

	/**
	 * 网络请求我邀请的人
	 */
	private void initInvinter() {
		showProgressDialog();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/user/getInvitation.do", "userId="
				+ userId);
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
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		if ("/user/getInvitation.do".equals(type)) {
			if ("1".equals(code)) {
				JSONArray jsonArray = data.optJSONArray("list");
				// optJSONArray gives null for a missing or non-array "list", which is handled like
				// an empty list and shows the hint.
				if (jsonArray != null && jsonArray.length() > 0) {
					// 清除数据
					myInvinter.clear();
					// The "no invitees" hint is hidden only when at least one row arrives.
					tv_text.setVisibility(View.GONE);
					for (int i = 0; i < jsonArray.length(); i++) {
						// 根据json 创建 一个MyInvinter的实例
						MyInvinter my = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(),
								MyInvinter.class);
						myInvinter.add(my);
					}
					// 创建adapter MyInvinter
					// 往listView添加Adapter

					invinterAdapter = new MyInvinterAdapter(this, myInvinter);
					lv.setAdapter(invinterAdapter);
					invinterAdapter.notifyDataSetChanged();

					// The item listener is attached only after data arrives, so before the first
					// non-empty reply a tap does nothing.
					setLVItemOnclick();
				} else {
					// 如果邀请的人为0，给出提示
					tv_text.setVisibility(View.VISIBLE);
				}
			}
		}
		if ("/relationFriend/checkFriend.do".equals(type)) {
			if ("1".equals(code)) {
				Intent intent = null;
				// optInt returns 0 when "list" is missing, so a reply without it is treated as not
				// friends.
				int codes = data.optInt("list");
//				被请求方(userId)与请求方(friendId)是否是好友  ，如果是好友(1)
				if (codes == 1) {
//					lookPower:好友的权限
					int  lookPower = data.optInt("lookPower");
					// lookPower 2 opens ZhaoDetail_friendActivity, while 1 and 3 open
					// MyDetail_InviterActivity; all three pass isfriend "1". For example, a reply
					// with list 1 and lookPower 3 opens MyDetail_InviterActivity with isfriend
					// "1".
					if (lookPower == 2) {
						intent = new Intent(context, ZhaoDetail_friendActivity.class);
						intent.putExtra("isfriend", "1");
					} else if(lookPower == 3){
						intent = new Intent(context, MyDetail_InviterActivity.class);
						intent.putExtra("isfriend", "1");
					}else if(lookPower == 1){
						intent = new Intent(context, MyDetail_InviterActivity.class);
						intent.putExtra("isfriend", "1");
					}
				} else {
					// No isfriend extra is added, so MyDetail_InviterActivity labels its button
					// "add friend".
					intent = new Intent(context, MyDetail_InviterActivity.class);
				}
				// 未知的lookPower不跳转
				if (intent != null) {
					// MyDetail_InviterActivity falls back to "userId" when "inviteId" is empty, so
					// this extra alone selects the profile shown.
					intent.putExtra("userId", inVinterId);
					startActivity(intent);
				}
			}else{
				// 请求失败，提示信息
				CommonUtil.StartToast(context, msg);
			}
			
		}
	}

	/**
	 * 设置MyInvinterAdapter的click事件
	 */
	private void setLVItemOnclick() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try {
					// Both fields get the same id. ID goes into the request, and inVinterId is
					// read later, when the asynchronous reply arrives in onSuccess.
					ID = myInvinter.get(arg2).getUserId();
					inVinterId = myInvinter.get(arg2).getUserId();
					//判断是否是好友
					netUtils.setResponseListener(MyDetail_MyInviterActivity.this);
					netUtils.postJsonDataFromServer(context, "/relationFriend/checkFriend.do", "userId="+userId,"friendId="+ID);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		// Any failed request, whether the list fetch or the friend check, ends with the same
		// toast.
		CommonUtil.StartToast(this, "网络请求失败");
	}
}
