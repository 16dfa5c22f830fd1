/*
 * Shows contacts with avatars, letter section headers and a selection marker on each row, and
 * tracks which rows are selected. A row shows its letter header only when it is the first row with
 * that letter, which is found by scanning from the top. Selection is held in a Vector<Boolean>
 * parallel to the list and starts all false. changeState toggles entries freely in multi-choice
 * mode, or clears the previous choice first in single mode, and then redraws.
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
import com.melvenia.witfriend.demain.PhoneInfo;
import com.melvenia.witfriend.util.IonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Vector;

public class Adapter_MettingFriend extends MyBaseAdapter<PhoneInfo, ListView> {
	private Context context;

	private List<PhoneInfo> list;
	/**
	 * Indexed by row position and sized only in the constructor, so it matches the list only for
	 * the rows present at construction.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	private boolean multiChoose;
	/**
	 * The value -1 means no row has been chosen yet in single-choice mode.
	 */
	private int lastPosition = -1;

	public Adapter_MettingFriend(Context context, List<PhoneInfo> list,
			boolean isMulti) {
		super(context, list);
		this.context = context;
		this.list = list;
		multiChoose = isMulti;
		for (int i = 0; i < list.size(); i++) {
			mImage_bs.add(false);
		}
	}

	static class ViewHolder {
		@ViewInject(R.id.iv_chose)
		ImageView btn;
		@ViewInject(R.id.catalog)
		TextView tv_letter;
		@ViewInject(R.id.iv_header)
		ImageView head;;
		@ViewInject(R.id.tv_name)
		TextView tv;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_lianxiren, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PhoneInfo lists = list.get(position);
		// The header text is the row's letter in upper case, while the lookup compares the letter
		// exactly as stored.
		String section = lists.getLetter();
		// 如果当前位置等于该分类首字母的位置，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.tv_letter.setVisibility(View.VISIBLE);
			viewHolder.tv_letter.setText(lists.getLetter().toUpperCase());
		} else {
			viewHolder.tv_letter.setVisibility(View.GONE);
		}
		// Names longer than 8 characters keep their first 7 characters and gain "...". A
		// 10-character name shows 7 characters plus "...", while an 8-character name shows whole.
		if (lists.getRealName().length() > 8) {
			viewHolder.tv.setText(lists.getRealName().substring(0, 7) + "...");
		} else {
			viewHolder.tv.setText(lists.getRealName());
		}
		IonUtils.loadListViewImageView(context, lists.getUserHeadUrl(),
				viewHolder.head, R.drawable.head);
		if (mImage_bs.elementAt(position)) {
			viewHolder.btn.setBackgroundResource(R.drawable.privency_on);
		} else {
			viewHolder.btn.setBackgroundResource(R.drawable.privency_off);
		}
		return convertView;
	}

	/**
	 * Returns the character code of the letter's first character, for example 97 for "a". An empty
	 * letter throws.
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getLetter().charAt(0);
	}

	/**
	 * A linear scan with case-sensitive equality, so each getView call costs one pass over the
	 * list. Returns -1 when no row has the letter.
	 */
	public int getPositionForSection(String section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getLetter();
			if (sortStr.equals(section)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the live Vector itself, so a caller's reads reflect later toggles.
	 */
	public Vector<Boolean> getChecked() {
		return mImage_bs;
	}

	public void changeState(int position) {
		if (multiChoose) {
			mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
		} else {
			// Single mode works like this: choosing row 2 and then row 5 sets index 2 to false,
			// toggles index 5 to true and records 5. Tapping row 5 again first clears it and then
			// toggles it back to true.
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
