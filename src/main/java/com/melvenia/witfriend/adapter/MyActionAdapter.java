package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.activity.DianApply_DetailActivity;
import com.melvenia.witfriend.demain.MyAction;
import com.melvenia.witfriend.demain.Videos;

import java.util.List;

/**
 * My activities in three groups: published, joined and history. An activity I published shows
 * a link to the people who applied to it.
 */
public class MyActionAdapter extends BaseExpandableListAdapter {

	private static final String[] TITLES = { "我发布的活动", "我参加的活动", "历史活动" };

	private final Context context;
	private final List<MyAction> list;

	public MyActionAdapter(Context context, List<MyAction> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dian_action_item, null);
		}
		String title = groupPosition < TITLES.length ? TITLES[groupPosition] : "";
		((TextView) convertView.findViewById(R.id.dian_action_item_title))
				.setText(title + "（" + getChildrenCount(groupPosition) + "）");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dian_myaction_item, null);
		}
		final Videos v = list.get(groupPosition).getList().get(childPosition);
		((TextView) convertView.findViewById(R.id.dian_myaction_name)).setText(v.getActiveName());
		((TextView) convertView.findViewById(R.id.dian_myaction_time)).setText(v.getStartTime());
		TextView applyers = (TextView) convertView.findViewById(R.id.dian_myaction_applyers);
		if (groupPosition == 0) {
			applyers.setVisibility(View.VISIBLE);
			applyers.setText(v.getActiveSum() + "人报名");
			applyers.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, DianApply_DetailActivity.class);
					intent.putExtra("activeId", v.getActiveId());
					context.startActivity(intent);
				}
			});
		} else {
			applyers.setVisibility(View.GONE);
		}
		return convertView;
	}
}
