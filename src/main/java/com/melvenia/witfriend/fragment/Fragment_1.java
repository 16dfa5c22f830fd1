package com.melvenia.witfriend.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melvenia.witfriend.R;
import com.melvenia.witfriend.activity.NewFriend_Activity;
import com.melvenia.witfriend.activity.ZhaoAdd_friendActivity;
import com.melvenia.witfriend.activity.ZhaoAll_friendActivity;
import com.melvenia.witfriend.activity.ZhaoDirect_friendActivity;
import com.melvenia.witfriend.activity.ZhaoForbidsayActivity;
import com.melvenia.witfriend.activity.ZhaoIndirect_friendActivity;
import com.melvenia.witfriend.util.CommonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Find-friends tab: opens new friend requests, direct friends, indirect friends, the search, the
 * invite screen, and the mute list of a chat group the user owns.
 */
public class Fragment_1 extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = initView(inflater);
		return view;
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.fragment_1, null);
		ViewUtils.inject(this, root);
		return root;
	}

	@Override
	public void refreshData() {
	}

	@OnClick({ R.id.fragment1_newfriend, R.id.fragment1_direct, R.id.fragment1_indirect,
			R.id.fragment1_search, R.id.fragment1_invite, R.id.fragment1_forbid })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.fragment1_newfriend:
			startActivity(new Intent(ct, NewFriend_Activity.class));
			break;
		case R.id.fragment1_direct:
			startActivity(new Intent(ct, ZhaoDirect_friendActivity.class));
			break;
		case R.id.fragment1_indirect:
			startActivity(new Intent(ct, ZhaoIndirect_friendActivity.class));
			break;
		case R.id.fragment1_search:
			startActivity(new Intent(ct, ZhaoAll_friendActivity.class));
			break;
		case R.id.fragment1_invite:
			startActivity(new Intent(ct, ZhaoAdd_friendActivity.class));
			break;
		case R.id.fragment1_forbid:
			chooseGroup();
			break;
		default:
			break;
		}
	}

	/**
	 * The chat groups the user owns, fetched off the UI thread; the one picked opens its mute
	 * list.
	 */
	private void chooseGroup() {
		new Thread() {
			@Override
			public void run() {
				final List<EMGroup> owned = new ArrayList<EMGroup>();
				try {
					String me = EMChatManager.getInstance().getCurrentUser();
					for (EMGroup group : EMGroupManager.getInstance().getGroupsFromServer()) {
						if (group.getOwner().equals(me)) {
							owned.add(group);
						}
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (owned.isEmpty()) {
							CommonUtil.StartToast(ct, "您还没有自己的群组");
							return;
						}
						String[] names = new String[owned.size()];
						for (int i = 0; i < names.length; i++) {
							names[i] = owned.get(i).getGroupName();
						}
						new AlertDialog.Builder(ct).setTitle("选择群组").setItems(names, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(ct, ZhaoForbidsayActivity.class);
								intent.putExtra("groupId", owned.get(which).getGroupId());
								startActivity(intent);
							}
						}).show();
					}
				});
			}
		}.start();
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
	}

	@Override
	public void onFailure(String type, HttpException error, String msg) {
	}
}
