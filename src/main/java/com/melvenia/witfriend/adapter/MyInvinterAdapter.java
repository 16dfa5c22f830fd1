package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.MyInvinter;
import com.melvenia.witfriend.util.IonUtils;

import java.util.List;

/**
 * The people I invited: head, name, company and position a row.
 */
public class MyInvinterAdapter extends MyBaseAdapter<MyInvinter, ListView> {

	public MyInvinterAdapter(Context context, List<MyInvinter> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mine_myinvinter_item, null);
		}
		MyInvinter invinter = list.get(position);
		IonUtils.loadListViewImageView(context, invinter.getUserHeadUrl(),
				(ImageView) convertView.findViewById(R.id.myinvinter_item_head), R.drawable.icon_1);
		((TextView) convertView.findViewById(R.id.myinvinter_item_name)).setText(invinter.getRealName());
		((TextView) convertView.findViewById(R.id.myinvinter_item_company)).setText(invinter.getCompany());
		((TextView) convertView.findViewById(R.id.myinvinter_item_position)).setText(invinter.getPosition());
		return convertView;
	}
}
