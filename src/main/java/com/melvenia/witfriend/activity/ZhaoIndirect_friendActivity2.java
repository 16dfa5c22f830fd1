/*
 * Shows a paged, searchable list of contacts fetched from one of two endpoints. The
 * indirect-friend request is used when no filter extras are passed, and the connection query when
 * the intent carries parentKey or a groupName and tabName pair. Every reply comes back through
 * onSuccess, which appends each non-empty page to totalList, the list the adapter shows. Pull-down
 * restarts at page 1 with an empty list, pull-up asks for the next page, and the search action
 * restarts the current mode with the typed key. Tapping a row checks the friendship with that user
 * and opens a detail screen chosen from the reply.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.IndirectFriendAdapter;
import com.melvenia.witfriend.demain.IndirectFriend;
import com.melvenia.witfriend.util.CommonUtil;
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

/**
 *间接智友界面
 */
public class ZhaoIndirect_friendActivity2 extends BaseActivity {
	@ViewInject(R.id.zhao_friend_info_lv)
	private PullToRefreshListView lv_info;
	@ViewInject(R.id.register_text_top)
	private TextView title;
	@ViewInject(R.id.zhao_friend_info_lin_tv2)
	private TextView detail_tv;// 说明文字
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	/**
	 * Picks the search endpoint in onEditorAction: "2" for the indirect-friend request, "0" for
	 * the connection query. onCreate sets it to "0" when filter extras are present.
	 */
	private String type = "2"; // 2间接 0直接
	/**
	 * Kept as a string because it goes straight into the request body; pull-up turns "1" into "2",
	 * and pull-down resets it.
	 */
	private String pageIndex = "1";
	private String key = "";
	private String parentKey = "";
	private String groupName = "";
	private String tabName = "";
	/**
	 * These four filters are never reassigned in this class, so every connection query sends them
	 * empty.
	 */
	private String industry = "";
	private String school = "";
	private String company = "";
	private String area = "";
	@ViewInject(R.id.query)
	private EditText ed_text;
	private IndirectFriendAdapter indirectAdapter;
	/**
	 * Holds only the latest page's parsed rows; it is cleared for each reply, then appended to
	 * totalList.
	 */
	private List<IndirectFriend> indirectFriends;
	private List<IndirectFriend> totalList;
	private String userId;
	/**
	 * Set to "1" by pull-up and not reset in this class; the empty-page toast shows only while it
	 * is "1".
	 */
	private String tag = "0";
	private String inviteId;
	/**
	 * Intent flag that makes refreshes rerun the connection query instead of the indirect-friend
	 * request; see itemSelect.
	 */
	private boolean tagssss =false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_indirect2);
		ViewUtils.inject(this);
		userId = SharePrefUtil.getString(this, "userId", "");
		indirectFriends = new ArrayList<>();
		totalList = new ArrayList<>();
		title.setText("间接智友");
		Intent intent = getIntent();
		parentKey = intent.getStringExtra("parentKey");
		groupName = intent.getStringExtra("groupName");
		tabName = intent.getStringExtra("tabName");
		tagssss = intent.getBooleanExtra("tagssss", false);
		LogUtils.d("parentKey=" + parentKey);
		// Either a full groupName/tabName pair or a parentKey switches the screen to connection
		// mode.
		if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(tabName)) {
			type = "0";
		} else if (!TextUtils.isEmpty(parentKey)) {
			type = "0";
		}
		showProgressDialog();

		// parentKey wins over groupName/tabName when both are supplied, because its branch is
		// tested first.
		if (TextUtils.isEmpty(parentKey) && TextUtils.isEmpty(groupName)
				&& TextUtils.isEmpty(tabName)) {
			// 间接智友
			getIndirectFriends(pageIndex, key);
		} else if (!TextUtils.isEmpty(parentKey)) {
			selectInfo(parentKey);
		} else if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(tabName)) {
			selectInfo(groupName, tabName);
		}

		indirectAdapter = new IndirectFriendAdapter(this, totalList);
		ListView actualListView = lv_info.getRefreshableView();
		actualListView.setAdapter(indirectAdapter);
		lv_info.setMode(PullToRefreshBase.Mode.BOTH);
		lv_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// 下拉刷新
				String label = DateUtils.formatDateTime(ZhaoIndirect_friendActivity2.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pageIndex = "1";
				// Clearing totalList and notifying before the request empties the visible list at
				// once; the fresh page is then appended in onSuccess.
				totalList.clear();
				indirectAdapter.notifyDataSetChanged();
				indirectFriends.clear();
				itemSelect(pageIndex);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// 上拉加载
				pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
				tag = "1";
				itemSelect(pageIndex);
			}
		});
		lv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The refreshable list adds a header row, so positions run one higher than
				// totalList's index. The id is kept in inviteId for the checkFriend reply.
				inviteId = totalList.get(position - 1).getUserId();
				isFriend(inviteId);
			}

		});
		ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Ignores a search within 1000 ms of the last accepted one; lastClick starts
					// at 0, so the first search always passes.
					if (System.currentTimeMillis() - lastClick > 1000) {
						lastClick = System.currentTimeMillis();
						key = ed_text.getText().toString();
						LogUtils.d("内容：" + key);
						// An empty key sends nothing, yet the action is still consumed by
						// returning true.
						if (!TextUtils.isEmpty(key 
								)) {
							totalList.clear();
							if (indirectAdapter != null) {
								indirectAdapter.notifyDataSetChanged();
							}
							pageIndex = "1";
							if ("2".equals(type)) {
								// 间接智友
								getIndirectFriends(pageIndex, key);
							} else if ("0".equals(type)) {
								// The four-argument overload sends the typed key as childKey and
								// keeps parentKey, groupName and tabName unchanged.
								selectInfo(parentKey, key, groupName, tabName);
							}
						}
					}
					return true;
				}
				return false;
			}
		});
	}
	
	private void isFriend(String inviteId){
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/relationFriend/checkFriend.do", "userId="
				+ userId, "friendId=" + inviteId);
	}

	private void selectInfo(String parentKey) {
		// Clears the group fields so the request carries parentKey alone; later refreshes also
		// send them empty.
		tabName = "";
		groupName = "";
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/user/getConnection.do", "userId="
				+ userId, "business=" + industry, "company=" + company,
				"school=" + school, "address=" + area,
				"parentKey=" + parentKey, "groupName=" + groupName, "tabName="
						+ tabName, "childKey=" + key, "pageIndex=" + pageIndex);
		LogUtils.d(parentKey);
	}

	private void selectInfo(String groupName, String tabName) {
		// The parameters shadow the groupName and tabName fields, so only the parentKey field is
		// cleared before sending.
		parentKey = "";
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/user/getConnection.do", "userId="
				+ userId, "business=" + industry, "company=" + company,
				"school=" + school, "address=" + area,
				"parentKey=" + parentKey, "groupName=" + groupName, "tabName="
						+ tabName, "childKey=" + key, "pageIndex=" + pageIndex);
		LogUtils.d(groupName);
		LogUtils.d(tabName);
	}

	private void selectInfo(String parentKey, String childKey,
			String groupName, String tabName) {
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/user/getConnection.do", "userId="
				+ userId, "business=" + industry, "company=" + company,
				"school=" + school, "address=" + area,
				"parentKey=" + parentKey, "groupName=" + groupName, "tabName="
						+ tabName, "childKey=" + childKey, "pageIndex="
						+ pageIndex);
		LogUtils.d(parentKey);
	}

	/**
	 * 获取间接智友
	 */
	private void getIndirectFriends(String pageIndex, String key) {
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/relationFriend/getIndirectFriends.do",
				"userId=" + userId, "pageIndex=" + pageIndex, "key=" + key,
				"keyName1=", "keyName2=", "keyName3=", "keyName4=");
	}

	private long lastClick;

	@Override
	@OnClick({ R.id.register_button_top, R.id.cha_type1, R.id.cha_type2,
			R.id.cha_type3, R.id.cha_type4 })
	public void onClick(View v) {
		// Only the back button has a case; the four cha_type ids are bound but fall through the
		// switch with no effect.
		switch (v.getId()) {
		// 关闭
		case R.id.register_button_top:
			finish();
			break;
		}
	}

	public void itemSelect(String pageIndex) {
		// Rereads the search box so refreshes keep the current search term.
		key = ed_text.getText().toString();
		LogUtils.d("parentKey=" + parentKey);
		LogUtils.d("groupName=" + groupName);
		// Chooses by the tagssss flag, not by type. With tagssss set but neither parentKey nor a
		// full groupName/tabName pair, no request is sent.
		if (tagssss) {
			// 如果当前有key
			if (!TextUtils.isEmpty(parentKey)) {
				selectInfo(parentKey);
			} else if (!TextUtils.isEmpty(groupName)
					&& !TextUtils.isEmpty(tabName)) {
				selectInfo(groupName, tabName);
			}
		} else {
			getIndirectFriends(pageIndex, key);
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		// Stops the refresh animation for every reply, the checkFriend one included.
		lv_info.onRefreshComplete();
		// 间接智友
		if ("/relationFriend/getIndirectFriends.do".equals(type)) {
			if ("1".equals(code)) {
				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					indirectFriends.clear();
					detail_tv.setVisibility(View.GONE);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						IndirectFriend indirect = GsonTools.gson2Bean(
								jsonObject.toString(), IndirectFriend.class);
						// Drops any entry whose realName equals this fixed literal, so that
						// account never appears in the indirect list.
						if (!"智友汇客服".equals(indirect.getRealName())) {
							indirectFriends.add(indirect);
						}
					}
					if (indirectFriends != null
							&& indirectFriends.size() != 0) {
						totalList.addAll(indirectFriends);
						indirectAdapter.notifyDataSetChanged();
					}
				} else {
					// A first load that comes back empty shows no toast and leaves detail_tv as it
					// was.
					if ("1".equals(tag)) {
						CommonUtil.StartToast(this, "没有了.....");
					}
				}
			}
		}
		// 选择行业公司等接口
		if ("/user/getConnection.do".equals(type)) { 
			if ("1".equals(code)) {
				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					detail_tv.setVisibility(View.GONE);
					indirectFriends.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.optJSONObject(i);
						IndirectFriend indirect = null;
						indirect = GsonTools.gson2Bean(obj.toString(),
								IndirectFriend.class);
						indirectFriends.add(indirect);
					}
					if (indirectFriends != null
							&& indirectFriends.size() != 0) {
						totalList.addAll(indirectFriends);
						indirectAdapter.notifyDataSetChanged();
					}

				} else {
					// Together the two checks reduce to tag being "1".
					if (!"0".equals(tag)) {
						if ("1".equals(tag)) {
							CommonUtil.StartToast(this, "没有了.....");
						}
					}
				}
			}
		}
		
		if ("/relationFriend/checkFriend.do".equals(type)) {
			if ("1".equals(code)) {
				Intent intent = null;
				// The friendship result arrives as an integer under "list"; any value other than 1
				// opens the inviter screen with isfriend "0".
				int codes = data.optInt("list");
				if (codes == 1) {
					// 相互好友
					int lookPower = data.optInt("lookPower");
					// lookPower 2 opens the friend detail screen, and 1 or 3 the inviter screen;
					// any other value leaves intent null, so nothing opens.
					if (lookPower == 2) {
						intent = new Intent(ZhaoIndirect_friendActivity2.this,
								ZhaoDetail_friendActivity.class);
						intent.putExtra("isfriend", "1");
					} else if(lookPower==3){
						intent = new Intent(this,
								MyDetail_InviterActivity.class);
						intent.putExtra("isfriend", "1");
					}else if(lookPower==1){
						intent = new Intent(this,
								MyDetail_InviterActivity.class);
						intent.putExtra("isfriend", "1");
					}
				} else {
					intent = new Intent(ZhaoIndirect_friendActivity2.this,
							MyDetail_InviterActivity.class);
					intent.putExtra("isfriend", "0");
				}
				if (intent != null) {
					// Uses the id stored by the latest row tap.
					intent.putExtra("userId", inviteId);
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		closeProgressDialog();
		// Ends the refresh animation on failure as well, so a failed page request does not leave
		// the list in its loading state.
		lv_info.onRefreshComplete();
	}
}
