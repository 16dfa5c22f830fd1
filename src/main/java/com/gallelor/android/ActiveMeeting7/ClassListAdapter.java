/*
 * Shows each room of a ClassList as a row with its name and a status line. It reads the list's
 * roomList directly, so a refresh by OnGetRoomListData appears on the next redraw.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.android.util.ResourceUtil;

public class ClassListAdapter extends BaseAdapter
{
	private String TAG = "ClassListAdapter";
	Context mContext;
	LayoutInflater mLayoutInflater;
	ClassList mClassList;
	
	public ClassListAdapter(Context cxt, ClassList cl)
	{
		mContext = cxt;
		mClassList = cl;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	public int getCount() 
	{
		if (mClassList == null || mClassList.roomList == null)
			return -1;
		return mClassList.roomList.size();
	}

	public Object getItem(int position) 
	{
		// Returns the position itself, not the ClassInfo.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A new holder is built on each call but used only for newly inflated rows; recycled rows
		// reuse the holder stored in their tag.
		MeetingHolder mtHolder = new MeetingHolder();
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(ResourceUtil.getLayoutId(mContext.getApplicationContext(), "iactive_list_meeting_item"), null);
			mtHolder.tvRoomName = (TextView) convertView.findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "meeting_name"));
			mtHolder.tvStatus = (TextView) convertView.findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "meeting_status"));
			convertView.setTag(mtHolder);
		} else {
			mtHolder = (MeetingHolder) convertView.getTag();
		}
		
		ClassList.ClassInfo cr = mClassList.roomList.get(position);
		
		String state = " ";
		// An nTOnline above zero picks the host-online string; any other value picks the
		// host-offline one.
		if (cr.nTOnline > 0)
		{
			state = mContext.getResources().getString(ResourceUtil.getStringId(mContext.getApplicationContext(), "iactive_m_host_online"));
		}
		else
		{
			state = mContext.getResources().getString(ResourceUtil.getStringId(mContext.getApplicationContext(), "iactive_m_host_outline"));
		}
		
		mtHolder.tvRoomName.setText(cr.roomName);
		// For example, 3 online users out of 10 gives "(3/10)" followed by the host-state string.
		mtHolder.tvStatus.setText("("+cr.nOnlineUser+"/"+cr.nTotalUser+")" + state);
		
		
		return convertView;
	}
	
	public static final class MeetingHolder
	{
		TextView tvRoomName;
		TextView tvStatus;
	}
}
