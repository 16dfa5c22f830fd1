package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.BusinessName;
import com.melvenia.witfriend.util.IonUtils;
import com.melvenia.witfriend.util.NetUtils;

import java.util.ArrayList;

/**
 * Business cards in a grid: the first frame of the card's video, the name and the company.
 */
public class DianBackAdapter extends MyBaseAdapter<BusinessName, GridView> {

	public DianBackAdapter(Context context, ArrayList<BusinessName> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dian_seeback_item, null);
		}
		BusinessName card = list.get(position);
		IonUtils.loadListViewImageView(context, NetUtils.IMGBASEURL + card.getVideoFristImage(),
				(ImageView) convertView.findViewById(R.id.dian_seeback_img), R.drawable.dian_default);
		((TextView) convertView.findViewById(R.id.dian_seeback_name)).setText(card.getBusinessName());
		((TextView) convertView.findViewById(R.id.dian_seeback_company)).setText(card.getCompanyName());
		return convertView;
	}
}
