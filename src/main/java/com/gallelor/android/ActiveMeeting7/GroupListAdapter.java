/*
 * Feeds an expandable list with telephone groups. Each TelPhoneGroup is a header row showing
 * cls_name, and each TelPhoneInfo in its m_ArrayTelPhone is a child row with a name, a number and
 * an online label. Rows are inflated once and then recycled through holders kept in the view tag.
 * Data only grows through addList, and getList returns the live internal list, so callers that
 * edit it change what the adapter shows.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.lanrator.vo.TelPhoneGroup;
import cn.com.lanrator.vo.TelPhoneInfo;

import com.gallelor.android.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseExpandableListAdapter
{
	Context m_context;
	private LayoutInflater inflater;
	private List<TelPhoneGroup> list;
	public GroupListAdapter(Context context)
	{
		m_context = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<TelPhoneGroup>();
	}
	public void addList(List<TelPhoneGroup> data)
	{
		// Appends without clearing, so passing the same data twice shows each group twice.
		list.addAll(data);
	}
	public List<TelPhoneGroup> getList()
	{
		return list;
	}
	@Override
	public int getGroupCount() 
	{
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) 
	{
		// A null phone list counts as zero children.
		return list.get(groupPosition).m_ArrayTelPhone != null ? list.get(groupPosition).m_ArrayTelPhone.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) 
	{
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) 
	{
		return list.get(groupPosition).m_ArrayTelPhone.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) 
	{
		// Ids are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) 
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{
		if(convertView == null)
		{
			convertView = inflater.inflate(ResourceUtil.getLayoutId(m_context.getApplicationContext(), "iactive_group_list_item_tag"), null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.GroupTitle.setText( list.get(groupPosition).cls_name );
		convertView.setClickable(true);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) 
	{
			
		if(convertView == null)
		{
			convertView = inflater.inflate(ResourceUtil.getLayoutId(m_context.getApplicationContext(), "iactive_group_list_item"), null);
			ChildViewHolder holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		}
		ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
		// childPosition indexes straight into the group's phone list, which must be non-null here.
		TelPhoneInfo telPhoneInfo = list.get(groupPosition).m_ArrayTelPhone.get(childPosition);
		holder.tvTitle.setText(telPhoneInfo.cls_phone_name);
		holder.tvTitlephone.setText(telPhoneInfo.cls_phone);
		
		// Both branches set the text and all three colours because a recycled row keeps the
		// previous child's label and colours; an is_onLine of 1 gives the yellow online look, and
		// any other value gives the white offline one.
		if(telPhoneInfo.is_onLine == 1)
		{
			holder.group_list_item_online.setText("在线");
			holder.group_list_item_online.setTextColor(m_context.getResources().getColor(ResourceUtil.getColorId(m_context.getApplicationContext(), "iactive_yellow")));
			holder.tvTitle.setTextColor(m_context.getResources().getColor(ResourceUtil.getColorId(m_context.getApplicationContext(), "iactive_yellow")));
			holder.tvTitlephone.setTextColor(m_context.getResources().getColor(ResourceUtil.getColorId(m_context.getApplicationContext(), "iactive_yellow")));
		}
		else
		{
			holder.group_list_item_online.setText("离线");
			
			holder.group_list_item_online.setTextColor(m_context.getResources().getColor(ResourceUtil.getColorId(m_context.getApplicationContext(), "iactive_white")));
			holder.tvTitle.setTextColor(m_context.getResources().getColor(ResourceUtil.getColorId(m_context.getApplicationContext(), "iactive_white")));
			holder.tvTitlephone.setTextColor(m_context.getResources().getColor(ResourceUtil.getColorId(m_context.getApplicationContext(), "iactive_white")));
		}
		return convertView;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private class ChildViewHolder
	{
		TextView tvTitle,tvTitlephone,group_list_item_online;

		/**
		 * Resolves the three text views by resource name once for each inflated row.
		 */
		public ChildViewHolder(View view)
		{
			tvTitle = (TextView) view.findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "group_list_item_name"));
			tvTitlephone = (TextView) view.findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "group_list_item_phone"));
			group_list_item_online = (TextView) view.findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "group_list_item_online"));
		}

	}
	private class ViewHolder
	{
		TextView GroupTitle;
		public ViewHolder(View view)
		{
			// Looks up the header title view once for each inflated group row.
			GroupTitle = (TextView) view.findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "group_list_item_text"));
		}
	}
	

}
