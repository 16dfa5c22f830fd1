/*
 * Binds users found in a friend search to rows showing name, avatar and an add button. Tapping the
 * button compares the user's phone with the phone saved in shared preferences. A match shows a
 * toast; any other value marks the button pressed and sends a friend request through ChatUtils.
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
import com.melvenia.witfriend.demain.AddFriend;
import com.melvenia.witfriend.util.ChatUtils;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.IonUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class FindFriendAdapter extends MyBaseAdapter<AddFriend, ListView> {

	private List<AddFriend> list;
	private Context context;

	public FindFriendAdapter(Context context, List<AddFriend> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder f_viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_addfriend, null);
			f_viewHolder = new ViewHolder();
			ViewUtils.inject(f_viewHolder, convertView);
			convertView.setTag(f_viewHolder);
		} else {
			f_viewHolder = (ViewHolder) convertView.getTag();
		}

		final AddFriend addFriend = list.get(position);
		f_viewHolder.tv_addfriend_name.setText(addFriend.getRealName());
		String url = addFriend.getUserHeadUrl();
		IonUtils.loadListViewImageView(context, url, f_viewHolder.iv_addfriend_head, R.drawable.icon_1);
		final String friendId = addFriend.getUserId();
		final TextView f_tv_addfriend_add = f_viewHolder.tv_addfriend_add;
		// Resets the button to its unpressed background on every bind, since a recycled row may
		// still show the pressed background from another user.
		f_viewHolder.tv_addfriend_add.setBackgroundResource(R.drawable.bg_button_type_true);
		// A new listener replaces the one left by the recycled row. It captures this row's user
		// and button, so the tap acts on the user currently shown.
		f_viewHolder.tv_addfriend_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = addFriend.getPhone();
				// Reads the saved own phone, defaulting to an empty string when none is saved.
				String my_phone = SharePrefUtil.getString(context, "phone", "");
				if (phone.equals(my_phone)) {
					CommonUtil.StartToast(context, "自己不能添加自己为好友");
				} else {
					f_tv_addfriend_add.setBackgroundResource(R.drawable.bg_button_type_true2);
					ChatUtils.newInstance().addFriend(context, friendId);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.iv_addfriend_head)
		ImageView iv_addfriend_head;
		@ViewInject(R.id.tv_addfriend_name)
		TextView tv_addfriend_name;
		@ViewInject(R.id.tv_addfriend_add)
		TextView tv_addfriend_add;
	}

	
}
