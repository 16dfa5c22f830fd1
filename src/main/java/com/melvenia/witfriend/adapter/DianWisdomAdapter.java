/*
 * Binds activity entries to list rows showing title, address, start time, participant and click
 * counts, cover image, status, join flag, video type and points. setDeviceList swaps in a copy of
 * a new list and clearDeviceList empties it, both followed by notifyDataSetChanged. getCount and
 * getView read the same list field.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.Videos;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DianWisdomAdapter extends MyBaseAdapter<Videos, ListView>{

	private Context context;
	private ArrayList<Videos> list;

	public DianWisdomAdapter(Context context, ArrayList<Videos> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the rows with a shallow copy of mlist, so later changes to the caller's list do not
	 * show until this is called again. When the current list is null, nothing is replaced or
	 * refreshed.
	 */
	public void setDeviceList(ArrayList<Videos> mlist) {
		if (list != null) {
			list = (ArrayList<Videos>) mlist.clone();
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the list in place. The refresh runs even when the list is null, which shows zero
	 * rows because getCount treats null as empty.
	 */
	public void clearDeviceList() {
		if (list != null) {
			list.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates a row only when no recycled view is given; otherwise it reuses the holder
		// stored in the view's tag and skips the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dian_wisdom_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Videos lists = list.get(position);
		viewHolder.tv_title.setText(lists.getActiveName());
		viewHolder.tv_address.setText(lists.getActiveAddress());
		viewHolder.tv_time.setText(lists.getStartTime());
		viewHolder.tv_num.setText(lists.getActiveSum()+" 人参加");
		viewHolder.tv_click.setText("点击量： "+lists.getClickSum());
		
		//加载图片
		if (TextUtils.isEmpty(lists.getActiveUrl())) {
			// Cancels any Picasso load still pending for this recycled ImageView, so an older
			// image cannot land on this row after it is cleared.
			Picasso.with(context).cancelRequest(viewHolder.image);
			viewHolder.image.setImageDrawable(null);
			viewHolder.image.setBackgroundResource(R.drawable.rr);
		} else {
			// The same drawable is shown while loading and when the load fails.
			Picasso.with(context).load(lists.getActiveUrl()).placeholder(R.drawable.rr).error(R.drawable.rr).into(viewHolder.image);
		}
		
		//加载活动状态：1新建、2审核中、3审核未通过、4报名中、5报名已结束，活动未开始、6活动进行中、7活动已结束
		String activityStatus = lists.getActivityStatus();
		if (activityStatus.equals("1")) {
			viewHolder.tv_now.setText("新建");
		} else if (activityStatus.equals("2")) {
			viewHolder.tv_now.setText("审核中......");
		} else if(activityStatus.equals("3")){
			viewHolder.tv_now.setText("审核未通过");
		} else if(activityStatus.equals("4")){
			viewHolder.tv_now.setText("报名中");
		} else if(activityStatus.equals("5")){
			viewHolder.tv_now.setText("报名已结束，活动未开始");
		} else if(activityStatus.equals("6")){
			viewHolder.tv_now.setText("活动进行中");
		} else if(activityStatus.equals("7")){
			viewHolder.tv_now.setText("活动已结束");
		}
		
		//是否参加该活动:2已参加，其他为未参加
		String joinStatus = lists.getJoinStatus();
		LogUtils.d("joinStatus="+joinStatus);
		// Only the exact code "2" counts as joined; every other value shows not joined.
		if (joinStatus.equals("2")) {
			viewHolder.tv_joinStatus.setText("已参加");
		} else {
			viewHolder.tv_joinStatus.setText("未参加");
		}
		
		//额外直播类型：0没有视频、1直播、2点播
		String playerType = lists.getPlayerType();
		if (playerType.equals("0")) {
			viewHolder.tv_playerType.setText("没有视频");
		} else if (playerType.equals("1")) {
			viewHolder.tv_playerType.setText("直播");
		} else if (playerType.equals("2")) {
			viewHolder.tv_playerType.setText("点播");
		} 
		
		//该活动的积分
		String integral = lists.getIntegral();
		// Only exactly "0" hides the points label; for example "15" makes it visible and shows
		// "15积分". It is set visible again each time because a recycled row may have been hidden.
		if ("0".equals(integral)) {
			viewHolder.tv_integral.setVisibility(View.GONE);
		} else {
			viewHolder.tv_integral.setVisibility(View.VISIBLE);
			viewHolder.tv_integral.setText(integral+"积分");
		}
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.dian_wisdom_title)
		TextView tv_title;
		@ViewInject(R.id.dian_wisdom_address)
		TextView tv_address;
		@ViewInject(R.id.dian_wisdom_time)
		TextView tv_time;
		@ViewInject(R.id.dian_wisdom_num)
		TextView tv_num;
		@ViewInject(R.id.dian_wisdom_click)
		TextView tv_click;
		@ViewInject(R.id.dian_wisdom_img)
		ImageView image;
		@ViewInject(R.id.dian_wisdom_now)
		TextView tv_now;
		@ViewInject(R.id.dian_wisdom_apply)
		TextView tv_joinStatus;
		@ViewInject(R.id.dian_wisdom_live)
		TextView tv_playerType;
		@ViewInject(R.id.dian_wisdom_img_integral)
		TextView tv_integral;
	}
}
