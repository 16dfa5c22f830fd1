package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.ApplyInfo;

import java.util.List;

/**
 * The applicants of an activity: name, phone and reason.
 */
public class DianApplyInfoAdapter extends MyBaseAdapter<ApplyInfo, ListView> {

	public DianApplyInfoAdapter(Context context, List<ApplyInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dian_applydetail_item, null);
		}
		ApplyInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.dian_applydetail_name)).setText(info.getRealName());
		((TextView) convertView.findViewById(R.id.dian_applydetail_phone)).setText(info.getPhone());
		((TextView) convertView.findViewById(R.id.dian_applydetail_reason)).setText(info.getReason());
		return convertView;
	}
}
