/*
 * Lets the user pick which members of a chat group go on the gag list and submits that choice.
 * onCreate reads the groupId extra, fetches the group from EMGroupManager and asks the server for
 * the member list. When the list arrives, members whose isTalk is "1" seed the selected userIds in
 * phone and the rows are shown. Tapping a row toggles both the adapter's row state and that userId
 * in phone. The confirm button posts phone as one comma-joined string to the gag endpoint and
 * closes the screen on success.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.ForbidAdapter;
import com.melvenia.witfriend.demain.GroupInfo;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.view.SideBar;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZhaoForbidsayActivity extends BaseActivity {

	@ViewInject(R.id.forbid_list)
	private ListView mListView;
	//adapter对象
	private ForbidAdapter forbidAdapter;
	/**
	 * Member ids from the local group object; they are only logged, and the rows come from the
	 * server's info list instead.
	 */
	private List<String> object;
	private EMGroup group;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.forbid_tv_dialog)
	private TextView tv_name;
	@ViewInject(R.id.forbid_sidrbar_friend)
	private SideBar sideBar;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	
	/**
	 * Backs the adapter and is replaced by the server list, so a row position indexes it directly.
	 */
	private List<GroupInfo> info;
	private String groupId,phoneNum;
	// 被禁言用户的userId
	private List<String> phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forbid);
		ViewUtils.inject(this);
		sideBar.setVisibility(View.GONE);
		tv_title.setText("群成员列表");
		tv_confirm.setText("确定");
		
		//初始化
		groupId = getIntent().getStringExtra("groupId");
		group = EMGroupManager.getInstance().getGroup(groupId);
		object = group.getMembers();
		LogUtils.d("object=" + object.toString());
		info = new ArrayList<>();
		phone = new ArrayList<>();
		
	
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's row state and phone are toggled separately, so they stay in step
				// only because each tap flips both.
				forbidAdapter.changeState(position);
				phoneNum = info.get(position).getUserId();
				// A tapped id already in phone is removed, otherwise it is added; tapping the same
				// member twice leaves phone as it was.
				boolean isListed = phone.contains(phoneNum);
				if (isListed == true) {
					phone.remove(phoneNum);
				}else{
					phone.add(phoneNum);
				}
				LogUtils.d("phone=" + phone);
			}
			
		});
		initData();
	}
	
	private void  initData(){
		showProgressDialog();
		netUtils.setResponseListener(this);
		// The reply reaches onSuccess with this path as type, which is how it is told apart from
		// the gag request.
		netUtils.postJsonDataFromServer(this, "/group/groupTalkMembers.do", "groupId=" + groupId);
	}
	
	private void getData(){
		netUtils.setResponseListener(this);
		// Sends the whole current selection, not just the changes; an empty phone sends members
		// with an empty value.
		netUtils.postJsonDataFromServer(this, "/group/gag.do", "groupId=" + groupId,"members=" + list2string(phone));
	}
	
	@Override
	@OnClick({ R.id.register_button_top,R.id.register_text_confirm })
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.register_button_top:
			this.finish();
			break;
		case R.id.register_text_confirm:
			showProgressDialog();
			getData();
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		if ("/group/gag.do".equals(type)) {
			// The screen closes only on code "1"; any other code just hides the progress dialog
			// and keeps the selection.
			if ("1".equals(code)) {
				finish();
				CommonUtil.StartToast(context, "设置禁言成功");
			}
		}
		if ("/group/groupTalkMembers.do".equals(type)) {
			if ("1".equals(code)) {
				info = GsonTools.jsonArray2List(data.optJSONArray("list"),GroupInfo.class);
			
				for (int i = 0; i < info.size(); i++) {
					String white = info.get(i).getIsTalk();
					// Members already flagged with isTalk "1" start selected, so confirming with
					// no taps resubmits the server's existing set.
					if ("1".equals(white)) {
						phone.add(info.get(i).getUserId());
						LogUtils.d("phone=" + phone.toString() + "***********");
					} 
				}
				// Built from the same info list that onItemClick indexes, which keeps row
				// positions and userIds aligned.
				forbidAdapter = new ForbidAdapter(this, info,true); 
				mListView.setAdapter(forbidAdapter);
				forbidAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		closeProgressDialog();
	}
	
	/**
	 * Joins with commas and no trailing separator: ["a","b","c"] gives "a,b,c", a single id gives
	 * just that id, and an empty list gives "".
	 */
	private String list2string(List<String> userlist) {
		StringBuffer bf = new StringBuffer();
		for (int i = 0; i < userlist.size(); i++) {
			bf.append(userlist.get(i));
			if (i != userlist.size() - 1) {
				bf.append(",");
			}
		}
		return bf.toString();
	}
	
}
