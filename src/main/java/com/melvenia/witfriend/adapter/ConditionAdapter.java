package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.ConditionInfo;

import java.util.List;

/**
 * The choices of a filter tab, one name a row.
 */
public class ConditionAdapter extends MyBaseAdapter<ConditionInfo, ListView> {

	public ConditionAdapter(Context context, List<ConditionInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zhao_condition_item, null);
		}
		((TextView) convertView.findViewById(R.id.zhao_condition_item_tv)).setText(list.get(position).getName());
		return convertView;
	}
}
