/*
 * Lists videos with a name, a thumbnail and a check icon, and keeps one selected flag per position
 * in a Vector. changeState toggles a flag, clearing the previously touched position first in
 * single mode, and then refreshes the list. getView draws the on or off icon from the flags and
 * takes each thumbnail from a bitmap list indexed by the same position. Callers read the flags
 * through getChecked.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.VideoInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Vector;

public class VideoAdapter extends MyBaseAdapter<VideoInfo, ListView> {
	private Context context;
	private List<VideoInfo> list;
	/**
	 * Sized once in the constructor to the initial list, all false. setList leaves it unchanged.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	/**
	 * Parallel to list: getView reads the bitmap at the same position, so this list needs at least
	 * as many entries as are shown.
	 */
	private List<Bitmap> mBitmaps;
	private boolean multiChoose;
	/**
	 * Position last touched in single-choose mode; -1 means none yet.
	 */
	private int lastPosition = -1;

	/**
	 * 构造函数，初始化并设置默认选中项
	 */
	public VideoAdapter(Context context, List<VideoInfo> list, List<Bitmap> mBitmaps, boolean isMulti) {
		super(context, list);
		this.context = context;
		this.list = list;
		this.mBitmaps = mBitmaps;
		multiChoose = isMulti;

		//以下定义默认选中项
		for (int i = 0; i < list.size(); i++)
			mImage_bs.add(false);
	}

	/**
	 * Replaces only the video list, not the bitmaps or the flags.
	 */
	public void setList(List<VideoInfo> list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.video_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		VideoInfo lists = list.get(position);
		viewHolder.tv.setText(lists.getDisplayName());
		// The thumbnail is looked up by index, so mBitmaps needs at least position + 1 entries.
		viewHolder.icon.setImageBitmap(mBitmaps.get(position));
		if (mImage_bs.elementAt(position) == true)
			viewHolder.btn.setBackgroundResource(R.drawable.privency_on);
		else
			viewHolder.btn.setBackgroundResource(R.drawable.privency_off);
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.ibtn_file_operate)
		ImageView btn;

		@ViewInject(R.id.tv_video_name)
		TextView tv;

		@ViewInject(R.id.iv_file_icon)
		ImageView icon;

		/**
		 * Injected but never set in getView, so it keeps the text from the layout.
		 */
		@ViewInject(R.id.tv_video_time)
		TextView time;
	}

	/**
	 * 获取项的id绑定状态
	 */
	public Vector<Boolean> getChecked() {
		// Returns the live Vector rather than a copy, so changes made by a caller affect the next
		// draw.
		return mImage_bs;
	}

	/**
	 * 设置项的id绑定状态
	 */
	public void changeState(int position) {
		if (multiChoose) {
			mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
		} else {
			// Single-mode example: with 1 selected, pressing 3 clears 1 and then sets 3. Pressing
			// 3 again clears it and toggles it back, leaving 3 selected.
			if (lastPosition != -1)
				mImage_bs.setElementAt(false, lastPosition);

			mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
			lastPosition = position;
		}

		notifyDataSetChanged();
	}
}
