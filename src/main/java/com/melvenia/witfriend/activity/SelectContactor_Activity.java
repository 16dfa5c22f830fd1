/*
 * Contact picker whose role depends on intent extras. Without a friendId it loads meeting
 * participants; with one it loads recommendation candidates for that friend. Both load responses
 * flatten pinyin-sorted groups into modes, whose indices line up with the adapter rows, the
 * checked-state vector and the side bar positions. On confirm, a videoname extra means a live
 * meeting is started with the checked contacts; otherwise a recommendation is sent for the last
 * tapped contact. onSuccess finishes the screen when the server answers code "1".
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.Adapter_MettingFriend;
import com.melvenia.witfriend.demain.MettingFriend;
import com.melvenia.witfriend.demain.PhoneInfo;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.Config;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.PinyinComparator_1;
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
import java.util.Vector;

import org.json.JSONObject;

public class SelectContactor_Activity extends BaseActivity {
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.list)
	private ListView mListView;// 联系人列表
	/**
	 * Flat list of contacts in display order; the list row at position i is modes.get(i), and both
	 * item clicks and getData rely on this.
	 */
	private List<PhoneInfo> modes;
	@ViewInject(R.id.sidrbar_friend_01)
	private SideBar sideBar;// 右侧的字母排序栏
	@ViewInject(R.id.tv_dialog_01)
	private TextView dialog;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	private Adapter_MettingFriend adapter_MettingFriend;
	private Intent intent;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;// 右上角按钮
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;// 标题
	private String recommend;// 推荐好友Id号
	private String userId;
	private String friendId;// 接收者
	/**
	 * Static, so every instance shares it. Init replaces it with a new list, and onClick clears it
	 * after each meeting request.
	 */
	public static List<String> userIdList;// 联系人列表
	private String videoname;
	private String starttime;
	private String stoptime;
	private String theme;
	private List<MettingFriend> mettingFriends;
	/**
	 * Time of the last accepted confirm tap in milliseconds, used to ignore taps that come within
	 * 2000 ms of it.
	 */
	private long lastClick;// 上一次点击时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contactor_);
		ViewUtils.inject(this);
		Init();
	}

	private void Init() {
		videoname = getIntent().getStringExtra("videoname");
		starttime = getIntent().getStringExtra("starttime");
		stoptime = getIntent().getStringExtra("stoptime");
		theme = getIntent().getStringExtra("theme");
		sideBar.setTextView(dialog);
		modes = new ArrayList<PhoneInfo>();
		userIdList = new ArrayList<String>();
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (adapter_MettingFriend == null) {
					return;
				}
				int position = adapter_MettingFriend.getPositionForSection(s);
				// getPositionForSection gives -1 when no contact starts with the letter, and in
				// that case the list is not moved.
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});
		mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggles the row's checked state in the adapter and also records the contact as
				// the recommendation; after several taps, recommend holds only the last one.
				adapter_MettingFriend.changeState(position);
				recommend = modes.get(position).getUserId();
				LogUtils.d("recommend=" + recommend);
			}
		});
		userId = SharePrefUtil.getString(SelectContactor_Activity.this,
				"userId", "");
		intent = getIntent();
		// An empty or missing friendId selects the meeting-people load. Otherwise the candidates
		// for that friend are loaded while a progress dialog is shown.
		if (TextUtils.isEmpty(intent.getStringExtra("friendId"))) {
			tv_title.setText("选择联系人");
			tv_confirm.setText("保存");
			netUtils.setResponseListener(this);
			netUtils.postJsonDataFromServer(this, "/liveuc/addmeetingPeople.do",
					"userId=" + userId);
		} else {
			friendId = intent.getStringExtra("friendId");
			tv_title.setText("好友引荐");
			tv_confirm.setText("确定");
			showProgressDialog();
			netUtils.setResponseListener(this);
			netUtils.postJsonDataFromServer(this, "/relationFriend/friendsIntroduce.do",
					"userId=" + userId, "reciveId=" + friendId);
		}

	}

	@Override
	@OnClick({ R.id.register_button_top, R.id.register_text_confirm })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		case R.id.register_text_confirm:
			// Debounce: a tap counts only if more than 2000 ms have passed since the last accepted
			// one. For taps at t, t+1500 and t+2500, the second is ignored and the third is
			// accepted.
			if (System.currentTimeMillis() - lastClick > 2000) {
				lastClick = System.currentTimeMillis();
				if (!TextUtils.isEmpty(videoname)) {
					getData();
					// getData appends the checked ids to userIdList, and the list is cleared right
					// after the request is posted so that a later tap starts from an empty list.
					if (userIdList.size() > 0) {
						netUtils.setResponseListener(this);
						netUtils.postJsonDataFromServer(
								getApplicationContext(), "/liveuc/startLiveuc.do",
								"userId=" + userId, "meetingName="
										+ videoname,
								"startTime=" + starttime,
								"endTime=" + stoptime, "subject=" + theme,
								"remark=最多只能40人参加", "userList="
										+ list2string(userIdList));
						userIdList.clear();
					} else {
						CommonUtil.StartToast(SelectContactor_Activity.this,
								"请选择联系人");
					}

				} else {
					if (!TextUtils.isEmpty(recommend)) {
						showProgressDialog();
						netUtils.setResponseListener(this);
						netUtils.postJsonDataFromServer(context,
								"/friendrelation/saveFriendrelationre.do", "sendId=" + userId,
								"receiveId=" + friendId, "recommend="
										+ recommend);
						LogUtils.d("参数：sendId=" + userId + "receiveId=" + friendId
								+ "recommend=" + recommend);
					} else if (TextUtils.isEmpty(recommend)) {
						CommonUtil.StartToast(context, "请选择引荐好友");
					}
				}
			}
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code,
			String msg, JSONObject data) {
		closeProgressDialog();
		if ("/liveuc/addmeetingPeople.do".equals(type)) {
			if ("1".equals(code)) {
				mettingFriends = GsonTools.jsonArray2List(
						data.optJSONArray("list"), MettingFriend.class);
				// Groups are sorted with PinyinComparator_1 and their members appended to modes in
				// that order. The adapter is built with true here and with false for the
				// recommendation load.
				Collections.sort(mettingFriends, new PinyinComparator_1());
				for (int i = 0; i < mettingFriends.size(); i++) {
					modes.addAll(mettingFriends.get(i).getValue());

				}
				adapter_MettingFriend = new Adapter_MettingFriend(this, modes, true);
				mListView.setAdapter(adapter_MettingFriend);
				adapter_MettingFriend.notifyDataSetChanged();
			}
		}
		if ("/liveuc/startLiveuc.do".equals(type)) {
			if ("1".equals(code)) {
				String RoomID = data.optString("roomId");
				String ClassPwd = data.optString("classPwd");
				LogUtils.d("RoomID=" + RoomID);
				// The value stored under userId is passed as the meeting user name.
				String userName = SharePrefUtil.getString(this, "userId", "");
				LogUtils.d("userName=" + userName);
				CommonUtil.joinMeeting(this, userName, "123456", RoomID,
						ClassPwd);
				finish();
				Config.setSendMetteing("1");
			}
		}

		if ("/friendrelation/saveFriendrelationre.do".equals(type)) {
			if ("1".equals(code)) {
				finish();
				CommonUtil.StartToast(context, "引荐成功，等待好友引荐");
			}
		}

		if ("/relationFriend/friendsIntroduce.do".equals(type)) {
			if ("1".equals(code)) {
				mettingFriends = GsonTools.jsonArray2List(
						data.optJSONArray("list"), MettingFriend.class);
				Collections.sort(mettingFriends, new PinyinComparator_1());
				for (int i = 0; i < mettingFriends.size(); i++) {
					modes.addAll(mettingFriends.get(i).getValue());

				}
				adapter_MettingFriend = new Adapter_MettingFriend(this, modes, false);
				mListView.setAdapter(adapter_MettingFriend);
				adapter_MettingFriend.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException exception,
			String errorMessage) {
		closeProgressDialog();

	}

	// 获取listview选中的数据
	private void getData() {

		if (adapter_MettingFriend == null) {
			return;
		}
		// getChecked holds one flag per row, so index i maps to modes.get(i), and each checked row
		// adds its user id.
		Vector<Boolean> mImage_bs = adapter_MettingFriend.getChecked();
		for (int i = 0; i < mImage_bs.size(); i++) {
			if (mImage_bs.get(i) == true) {
				userIdList.add(modes.get(i).getUserId());
			}
		}
	}

	// 将联系人用户id集合转化为字符串
	private String list2string(List<String> userlist) {
		StringBuffer bf = new StringBuffer();
		// Joins the ids with commas and no trailing separator: [a, b, c] gives "a,b,c", and a
		// single id is returned unchanged.
		for (int i = 0; i < userlist.size(); i++) {
			bf.append(userlist.get(i));
			if (i != userlist.size() - 1) {
				bf.append(",");
			}
		}
		return bf.toString();
	}
}
