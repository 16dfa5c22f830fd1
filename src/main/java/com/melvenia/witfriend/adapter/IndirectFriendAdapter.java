/*
 * Fills each row of the activity_indirectfriend_item layout from an IndirectFriend: the name,
 * company joined with position, a common-friend count and the avatar, reusing recycled rows
 * through a ViewHolder kept in the view tag.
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
import com.melvenia.witfriend.demain.IndirectFriend;
import com.melvenia.witfriend.util.IonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 间接好友列表
 * 
 */
public class IndirectFriendAdapter extends
		MyBaseAdapter<IndirectFriend, ListView> {

	/**
	 * Being static, the holder keeps no reference to the adapter, and ViewUtils.inject fills its
	 * views by id.
	 */
	static class ViewHolder {
		@ViewInject(R.id.zhao_friend_infolv_item_image)
		ImageView image;
		@ViewInject(R.id.zhao_friend_infolv_item_name)
		TextView name;
		@ViewInject(R.id.zhao_friend_infolv_item_position)
		TextView tv_position;
		@ViewInject(R.id.zhao_friend_infolv_item_commenfriend)
		TextView commonfriend;
	}

	private Context context;
	private List<IndirectFriend> list;

	public IndirectFriendAdapter(Context context, List<IndirectFriend> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_indirectfriend_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		IndirectFriend indirect = list.get(position);
		viewHolder.name.setText(indirect.getRealName());
		viewHolder.tv_position.setText(indirect.getCompany()
				+ indirect.getPosition());
		// A friendSum of "3" shows "共同好友3人". A null or empty sum clears the text, so a recycled
		// row does not keep the count of the row it showed before.
		if (!TextUtils.isEmpty(indirect.getFriendSum())) {
			viewHolder.commonfriend.setText("共同好友" + indirect.getFriendSum()
					+ "人");
		} else {
			viewHolder.commonfriend.setText("");
		}
		// The avatar is loaded through IonUtils with icon_1 passed as the default drawable.
		IonUtils.loadListViewImageView(context, indirect.getUserHeadUrl(),
				viewHolder.image, R.drawable.icon_1);
		return convertView;
	}

}
