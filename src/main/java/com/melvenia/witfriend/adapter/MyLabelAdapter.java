package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.Labele;
import com.melvenia.witfriend.view.MyGridView;

import java.util.List;

/**
 * A user's labels in a grid, one name a cell.
 */
public class MyLabelAdapter extends MyBaseAdapter<Labele, GridView> {

	public MyLabelAdapter(Context context, List<Labele> list, MyGridView my_gv) {
		super(context, list, my_gv);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mygv_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_mygv_label)).setText(list.get(position).getLabelName());
		return convertView;
	}
}
