package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.Work;

import java.util.ArrayList;

/**
 * The work-history list of the experience screen: company, months, position and industry a row.
 */
public class MyExpLvAdapter extends MyBaseAdapter<Work, ListView> {

	public MyExpLvAdapter(Context context, ArrayList<Work> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_detailtab, null);
		}
		Work work = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_info_workexp)).setText(work.getUserdetailcompany());
		((TextView) convertView.findViewById(R.id.tv_info_starttime)).setText(work.getStartTime() + " - ");
		((TextView) convertView.findViewById(R.id.tv_info_endtime)).setText(work.getEndTime());
		((TextView) convertView.findViewById(R.id.tv_info_position)).setText(work.getPosition());
		((TextView) convertView.findViewById(R.id.tv_info_industry)).setText(work.getBusiness());
		return convertView;
	}
}
