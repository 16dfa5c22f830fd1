package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.IonUtils;
import com.melvenia.witfriend.view.MyGridView;

import java.util.List;

/**
 * The pictures of a post, one cell per address.
 */
public class FriendshipGvAdapter extends MyBaseAdapter<String, MyGridView> {

	public FriendshipGvAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.quan_detail_gvitem, parent, false);
		}
		IonUtils.loadListViewImageView(context, list.get(position),
				(ImageView) convertView.findViewById(R.id.quan_detail_gvitem_image), R.drawable.notitle);
		return convertView;
	}
}
