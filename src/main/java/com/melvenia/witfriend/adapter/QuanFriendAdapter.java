/*
 * Shows friends with a name, an avatar and a check icon, and keeps one selected flag per position
 * in a Vector. changeState toggles a flag and then refreshes the list. In multi-choose mode each
 * flag toggles on its own; in single mode the previously touched position is cleared first.
 * getView draws the on or off icon from these flags, and callers read them through getChecked.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.Friend;
import com.melvenia.witfriend.util.IonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Vector;

public class QuanFriendAdapter extends MyBaseAdapter<Friend, ListView> {
	private Context context;
	private List<Friend> list;
	/**
	 * Filled in the constructor with one false flag per item of the initial list. setList does not
	 * resize it.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	private boolean multiChoose;
	/**
	 * Position last touched in single-choose mode; -1 means none yet.
	 */
	private int lastPosition = -1;

	/**
	 * 构造函数，初始化并设置默认选中项
	 */
	public QuanFriendAdapter(Context context, List<Friend> list, boolean isMulti) {
		super(context, list);
		this.context = context;
		this.list = list;
		multiChoose = isMulti;

		//以下定义默认选中项
		for (int i = 0; i < list.size(); i++)
			mImage_bs.add(false);
	}

	/**
	 * Replaces only the data list. The selection flags keep their old values and length.
	 */
	public void setList(List<Friend> list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.quan_send_assign_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Friend lists = list.get(position);
		viewHolder.tv.setText(lists.getRealName());
		// The avatar is loaded through IonUtils, with R.drawable.head passed as the default image.
		IonUtils.loadListViewImageView(context, lists.getUserHeadUrl(), viewHolder.head, R.drawable.head);
		if (mImage_bs.elementAt(position) == true)
			viewHolder.btn.setBackgroundResource(R.drawable.privency_on);
		else
			viewHolder.btn.setBackgroundResource(R.drawable.privency_off);
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.quan_send_item_check)
		ImageView btn;

		@ViewInject(R.id.quan_send_item_head)
		ImageView head;

		@ViewInject(R.id.quan_send_item_name)
		TextView tv;
	}

	/**
	 * 获取项的id绑定状态
	 */
	public Vector<Boolean> getChecked() {
		// Returns the live Vector rather than a copy, so any change a caller makes shows up on the
		// next draw.
		return mImage_bs;
	}

	/**
	 * 设置项的id绑定状态
	 */
	public void changeState(int position) {
		if (multiChoose) {
			mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
		} else {
			if (lastPosition != -1) {
				// Single-mode example: with 2 selected, pressing 5 clears 2 and then sets 5.
				// Pressing 5 again clears it and toggles it back on, so a selected item stays
				// selected.
				mImage_bs.setElementAt(false, lastPosition);
			}

			mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
			lastPosition = position;
		}

		notifyDataSetChanged();
	}
	

}
