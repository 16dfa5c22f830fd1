/*
 * Fills the same zhao_driect_item rows from Value records, but groups them under letter headers
 * for an alphabetical contact list. For each row, getView takes the row's upper-cased letter, asks
 * getPositionForSection for the first index with that letter, and shows the header only when the
 * row is that first index. The list should therefore be ordered so that equal letters sit
 * together, because each letter heads only its first occurrence. Rows also show the name, a
 * membership label and a phone line.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class ZhaoDriectletterXlvAdapter extends MyBaseAdapter<Value, ListView> {

	private Context context;
	private List<Value> list;

	public ZhaoDriectletterXlvAdapter(Context context, List<Value> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zhao_driect_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LogUtils.d("list.get(position)="+list.size());
		Value lists = list.get(position);

		// With letters a, A, b the sections are A, A, B, and getPositionForSection returns 0, 0,
		// 2. Rows 0 and 2 show a header and row 1 hides it.
		String section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.tv_letter.setVisibility(View.VISIBLE);
			viewHolder.tv_letter.setText(lists.getLetter().toUpperCase());
		} else {
			// GONE rather than INVISIBLE removes the header's space. It must also be set
			// explicitly here, because a recycled row may have shown a header.
			viewHolder.tv_letter.setVisibility(View.GONE);
		}
		viewHolder.tv_name.setText(lists.getRealName());

		viewHolder.tv_name.setText(lists.getRealName());

		// A null or empty user id selects the not-yet-joined label.
		if (TextUtils.isEmpty(lists.getUserId())) {
			viewHolder.tv_company.setText("暂未加入智友汇");
		} else {
			viewHolder.tv_company.setText("已加入智友汇");
		}
		
		// The phone value is appended as it stands, so a null phone prints as "null".
		viewHolder.tv_comment.setText("Tel："+lists.getPhone());
		IonUtils.loadListViewImageView(context, lists.getUserHeadUrl(),
				viewHolder.image,
				R.drawable.icon_1);

		return convertView;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母
	 */
	public String getSectionForPosition(int position) {
		// Upper-cases the row's letter so that grouping ignores case. Each Value needs a non-null
		// letter for this to work.
		return list.get(position).getLetter().toUpperCase();
	}

	/**
	 * 根据分类的首字母获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(String section) {
		// A linear scan from index 0, so the first match wins. Since getView calls this for every
		// row, drawing one row costs up to getCount() comparisons.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getLetter().toUpperCase();
			if (sortStr.equals(section)) {
				return i;
			}
		}
		// Returns -1 when no row carries the section letter. getView always passes a letter taken
		// from an existing row.
		return -1;
	}

	/**
	 * Adds tv_letter for the section header to the same row fields used by the plain list adapter.
	 */
	static class ViewHolder {
		@ViewInject(R.id.zhao_driect_letter)
		TextView tv_letter;// 字母

		@ViewInject(R.id.zhao_driect_image)
		ImageView image;// 头像

		@ViewInject(R.id.zhao_driect_commentfriend)
		TextView tv_comment;

		@ViewInject(R.id.zhao_driect_company)
		TextView tv_company;

		@ViewInject(R.id.zhao_driect_realname)
		TextView tv_name;// 真实姓名
	}
}
