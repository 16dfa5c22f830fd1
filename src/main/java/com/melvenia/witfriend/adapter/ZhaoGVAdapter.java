/*
 * Shows a list of strings as text cells in a grid and hands the MyGridView to the base adapter.
 * Cells are recycled through a ViewHolder tag, as in the list adapters. Each cell's look depends
 * only on its position: cells 2 and 3 hide the extra view beside the text, and cell 3 gets its own
 * text colour.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.view.MyGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class ZhaoGVAdapter extends MyBaseAdapter<String, GridView> {

	private Context context;
	private List<String> list;

	public ZhaoGVAdapter(Context context, List<String> list, MyGridView my_gv) {
		super(context, list, my_gv);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zhao_childview_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String labele = list.get(position);
		viewHolder.tv.setText(labele);

		// 判断View是否显示
		if (position == 2 || position == 3) {
			// Visibility is set in both branches because a recycled cell may still carry the state
			// of another position.
			viewHolder.view.setVisibility(View.GONE);
		} else {
			viewHolder.view.setVisibility(View.VISIBLE);
		}

		// Only position 3 gets the color_2162a5 text colour.
		if (position == 3) {
			viewHolder.tv.setTextColor(context.getResources().getColor(
					R.color.color_2162a5));
		}else{
			// Resetting the background and the colour here undoes state left by a recycled cell,
			// such as the position-3 colour.
			viewHolder.tv.setBackgroundResource(0);
			viewHolder.tv.setTextColor(context.getResources().getColor(
					R.color.color_2d2d2d));
		}
		
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.zhao_filtrate_cv_item)
		TextView tv;

		@ViewInject(R.id.view)
		View view;
	}
}
