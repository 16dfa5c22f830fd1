package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.activity.ZhaoIndirect_friendActivity;
import com.melvenia.witfriend.demain.Filtrate;
import com.melvenia.witfriend.view.MyGridView;

import java.util.List;

/**
 * The groups of the search screen, each with one child: a grid of the names under it. Tapping a
 * name lists the people under that group and name (extras groupName, tabName, tagssss).
 */
public class MyFiltrateAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<Filtrate> list;

	public MyFiltrateAdapter(Context context, List<Filtrate> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getTabName();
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zhao_parentview, null);
		}
		((TextView) convertView.findViewById(R.id.zhao_parentview_tv)).setText(list.get(groupPosition).getGroupName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zhao_childview_gv, null);
		}
		MyGridView gridView = (MyGridView) convertView.findViewById(R.id.zhao_childview_gv);
		final Filtrate filtrate = list.get(groupPosition);
		gridView.setAdapter(new ZhaoGVAdapter(context, filtrate.getTabName(), gridView));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, ZhaoIndirect_friendActivity.class);
				intent.putExtra("groupName", filtrate.getGroupName());
				intent.putExtra("tabName", filtrate.getTabName().get(position));
				intent.putExtra("tagssss", true);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
