/*
 * Binds a list of Work records to rows that show company, start and end time, position and
 * industry. Rows are recycled through a ViewHolder that xUtils injection fills and that is kept in
 * the view's tag.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.Work;
import com.melvenia.witfriend.view.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MyWorkAdapter extends MyBaseAdapter<Work,ListView>{

	private Context context;
	private List<Work> list;

	/**
	 * The list view is handed on to the base adapter. This class keeps only the context and the
	 * list for use in getView.
	 */
	public MyWorkAdapter(Context context, List<Work> list, MyListView my_lv) {
		super(context, list, my_lv);
		this.context = context;
		this.list = list;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_detailtab, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Work work = list.get(position);
		viewHolder.tv_workexp.setText(work.getUserdetailcompany());
		// The start time gets a trailing " - " so that start and end read as a range. String
		// concatenation turns a null time into the text "null" rather than failing.
		viewHolder.tv_starttime.setText(work.getStartTime()+" - ");
		viewHolder.tv_endtime.setText(work.getEndTime()+"");
		viewHolder.tv_position.setText(work.getPosition());
		viewHolder.tv_industry.setText(work.getBusiness());
		
		return convertView;
	}
	
	static class ViewHolder{
		@ViewInject(R.id.tv_info_workexp)
		TextView tv_workexp;
		@ViewInject(R.id.tv_info_starttime)
		TextView tv_starttime;
		@ViewInject(R.id.tv_info_endtime)
		TextView tv_endtime;
		@ViewInject(R.id.tv_info_position)
		TextView tv_position;
		@ViewInject(R.id.tv_info_industry)
		TextView tv_industry;
	}
}
