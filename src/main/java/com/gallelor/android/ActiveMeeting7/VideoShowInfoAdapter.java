/*
 * Feeds a list view with one row per UserList.VideoShowInfo entry, showing its name and a checkbox
 * that reflects whether that video is showing. The list is kept by reference, so getCount and
 * getView follow later changes to it once the adapter is told to redraw.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gallelor.android.util.ResourceUtil;

import java.util.List;

public class VideoShowInfoAdapter extends BaseAdapter{
	private String TAG = "VideoShowInfoAdapter";
	private ActiveMeeting7Activity mContext;
	LayoutInflater mLayoutInflater;
	private List<UserList.VideoShowInfo> mList;
	
	public VideoShowInfoAdapter (Context context, List<UserList.VideoShowInfo> list){
		mContext = (ActiveMeeting7Activity) context;
		mList = list;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		// A new row is inflated only when there is no recycled view; a reused row brings back its
		// CheckBox and TextView through the tag set here.
		if (convertView == null){
			convertView =  mLayoutInflater.inflate(ResourceUtil.getLayoutId(mContext.getApplicationContext(), "iactive_list_video_info_item"), null);
			holder.checkbox = (CheckBox) convertView.findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "item_checkbox"));
			holder.textView = (TextView) convertView.findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "item_name"));
			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}
			
		holder.checkbox.setChecked(mList.get(position).isShowing());
		holder.textView.setText(mList.get(position).getVideoName());
		Log.d(TAG, mList.get(position).getVideoName() + " " + mList.get(position).isShowing());
		return convertView;
	}
	class Holder{
		CheckBox checkbox;
		TextView textView;
	}
}
