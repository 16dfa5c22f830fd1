/*
 * Shows group members with avatar, name and a talk switch, and tracks which rows are selected.
 * changeState flips a row's flag and then redraws. In multi-choice mode each row flips on its own;
 * in single-choice mode the previous row is cleared first. getView reads the flags to pick each
 * switch image, and getChecked hands the live flag vector to the caller.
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
import com.melvenia.witfriend.demain.GroupInfo;
import com.melvenia.witfriend.util.IonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Vector;

public class ForbidAdapter extends MyBaseAdapter<GroupInfo, ListView> {

	private Context context;
	private List<GroupInfo> list;
	/**
	 * One selection flag per member, all false at construction, indexed by row position.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	private boolean multiChoose;
	/**
	 * -1 means no row has been selected yet in single-choice mode.
	 */
	private int lastPosition = -1;//上一个位置

	public ForbidAdapter(Context context, List<GroupInfo> list,
			boolean isMulti) {
		super(context, list);
		this.context = context;
		this.list = list;
		this.multiChoose=isMulti;
		for (int i = 0; i < list.size(); i++) {
			mImage_bs.add(false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_qunlianxiren, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GroupInfo lists = list.get(position);
		String realName = lists.getRealName();
		String isTalk = lists.getIsTalk();
		LogUtils.d("isTalk="+isTalk);
		viewHolder.tv.setText(realName);
		IonUtils.loadListViewImageView(context, lists.getUserHeadUrl(), viewHolder.head, R.drawable.head);
		// 选中时显示与当前禁言状态相反的开关
		if (mImage_bs.elementAt(position)) {
			// For example, isTalk "1" shows privency_off when selected and privency_on when not;
			// any other value gives the reverse.
			if ("1".equals(isTalk)) {
				viewHolder.btn.setBackgroundResource(R.drawable.privency_off);
			} else {
				viewHolder.btn.setBackgroundResource(R.drawable.privency_on);
			}
		} else {
			if ("1".equals(isTalk)) {
				viewHolder.btn.setBackgroundResource(R.drawable.privency_on);
			} else {
				viewHolder.btn.setBackgroundResource(R.drawable.privency_off);
			}
		}
		
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.group_iv_header)
		ImageView head;
		@ViewInject(R.id.group_tv_name)
		TextView tv;
		@ViewInject(R.id.group_iv_chose)
		ImageView btn;
	}
	
	/**
	 * Returns the vector itself, not a copy, so the caller sees later changeState calls.
	 */
	public Vector<Boolean> getChecked(){
		return mImage_bs;
	}
	
	public void changeState(int position) {
		
		if (multiChoose) {
			mImage_bs.setElementAt(!mImage_bs.elementAt(position),
			           position);
			LogUtils.d("进来............");
		} else {
			// Clears the last selected row before toggling. Tapping row 2 then row 5 leaves only
			// row 5 true. Tapping row 5 again clears it and toggles it back to true, so a tapped
			// row stays selected in this mode.
			if (lastPosition != -1) {
				mImage_bs.setElementAt(false, lastPosition);
				LogUtils.d("进来");
			}
			mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
			lastPosition = position;
		}
		notifyDataSetChanged();	
	}
}
