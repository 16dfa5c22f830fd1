/*
 * Lists common friends with a name, an avatar and a letter header on the first row of each letter
 * group. Section lookup works on the letter string itself. getSectionForPosition returns a row's
 * letter, and getPositionForSection scans from the top for the first row with an equal letter, so
 * each bound row costs a scan of the list.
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
import com.melvenia.witfriend.demain.Value;
import com.melvenia.witfriend.util.IonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CommonFriendAdapter extends MyBaseAdapter<Value, ListView> {

	private Context context;

	public CommonFriendAdapter(Context context, List<Value> list) {
		super(context, list);
		this.context = context;
		// Assigns the list field inherited from MyBaseAdapter, which getView and the section
		// methods read.
		this.list = list;
	}

	static class ViewHolder {
		@ViewInject(R.id.commonfriend_tv)
		TextView tv;
		@ViewInject(R.id.commonfriend_img)
		ImageView img;
		@ViewInject(R.id.commonfriend_letter)
		TextView tv_letter;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_commonfriend, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Value lists = list.get(position);
		viewHolder.tv.setText(lists.getRealName());
		// icon_1 is shown as the placeholder avatar.
		IonUtils.loadListViewImageView(context, lists.getUserHeadUrl(),
				viewHolder.img, R.drawable.icon_1);

		// With letters a, a, b, rows 0 and 2 show headers and row 1 hides its header.
		String section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的位置，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.tv_letter.setVisibility(View.VISIBLE);
			viewHolder.tv_letter.setText(lists.getLetter().toUpperCase());
		} else {
			viewHolder.tv_letter.setVisibility(View.GONE);
		}
		return convertView;
	}

	public String getSectionForPosition(int position) {
		return list.get(position).getLetter();
	}

	/**
	 * Logs every comparison and uses case-sensitive equality, so "a" and "A" form separate groups.
	 * Returns -1 when nothing matches.
	 */
	public int getPositionForSection(String section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getLetter();
			LogUtils.d("section="+section);
			LogUtils.d("sortStr="+sortStr);
			if (sortStr.equals(section)) {
				return i;
			}
		}
		return -1;
	}
}
