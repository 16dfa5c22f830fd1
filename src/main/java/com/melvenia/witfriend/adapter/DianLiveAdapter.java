package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.Videos;
import com.melvenia.witfriend.util.IonUtils;

import java.util.List;

/**
 * The live activities: poster, name, start time, place and whether the live is on (status 6),
 * over (7) or still to come.
 */
public class DianLiveAdapter extends MyBaseAdapter<Videos, ListView> {

	public DianLiveAdapter(Context context, List<Videos> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dian_live_item, null);
		}
		Videos v = list.get(position);
		IonUtils.loadListViewImageView(context, v.getActiveUrl(), (ImageView) convertView.findViewById(R.id.dian_live_item_img), R.drawable.dian_default);
		((TextView) convertView.findViewById(R.id.dian_live_item_name)).setText(v.getActiveName());
		((TextView) convertView.findViewById(R.id.dian_live_item_time)).setText(v.getStartTime());
		((TextView) convertView.findViewById(R.id.dian_live_item_address)).setText(v.getActiveAddress());
		String status = "6".equals(v.getActivityStatus()) ? "直播中" : "7".equals(v.getActivityStatus()) ? "已结束" : "即将开始";
		((TextView) convertView.findViewById(R.id.dian_live_item_status)).setText(status);
		return convertView;
	}
}
