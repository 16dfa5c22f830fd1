/*
 * Binds a list of Value records to rows of a contact-style ListView, one row per element, using
 * the zhao_driect_item layout. getView inflates a row only when the list offers no recycled view,
 * keeps the injected child views in a ViewHolder stored as the row's tag, and then fills in the
 * real name, a membership label, a level label and the head image. The adapter reads the same list
 * object it was given in the constructor each time a row is drawn.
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

public class ZhaoDriectXlvAdapter extends MyBaseAdapter<Value, ListView> {

	private Context context;
	private List<Value> list;

	public ZhaoDriectXlvAdapter(Context context, List<Value> list) {
		super(context, list);
		this.context = context;
		this.list = list;

		LogUtils.d(list.size() + "");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no row is free for reuse, so a new row is inflated and its
		// views are injected once. A recycled row takes its holder back from the tag, which skips
		// the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zhao_driect_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The position indexes straight into the list, so getView expects it to be within the
		// list's bounds.
		Value lists = list.get(position);
		LogUtils.d("list=" + list.get(position).getCompany());

		LogUtils.d("lists=" + lists.toString());

		viewHolder.tv_name.setText(lists.getRealName());

		// TextUtils.isEmpty treats both null and "" as empty, so a record without a user id gets
		// the not-yet-joined label.
		if (TextUtils.isEmpty(lists.getUserId())) {
			viewHolder.tv_company.setText("暂未加入智友汇");
		} else {
			viewHolder.tv_company.setText("已加入智友汇");
		}

		// Level is compared as a string, and only "1", "2" and "3" pick a label. Any other value,
		// including null, clears the text so that a recycled row cannot keep a label from an
		// earlier record.
		if ("1".equals(lists.getLevel())) {
			viewHolder.tv_comment.setText("初识好友");
		} else if ("2".equals(lists.getLevel())) {
			viewHolder.tv_comment.setText("相识好友");
		} else if ("3".equals(lists.getLevel())) {
			viewHolder.tv_comment.setText("熟识好友");
		} else {
			viewHolder.tv_comment.setText("");
		}

		// Passes R.drawable.head to IonUtils as the default image argument together with the head
		// URL.
		IonUtils.loadListViewImageView(context, lists.getUserHeadUrl(),
				viewHolder.image, R.drawable.head);

		LogUtils.d(lists.getCompany() + lists.getPosition());
		return convertView;
	}

	static class ViewHolder {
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
