package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.witfriend.R;

import java.util.ArrayList;

/**
 * The share targets of ShareDialog: icon and name at the same position.
 */
public class Adapter_Share extends MyBaseAdapter<String, View> {

	private ArrayList<Bitmap> imagelist;

	public Adapter_Share(Context context, ArrayList<Bitmap> imagelist, ArrayList<String> namelist) {
		super(context, namelist);
		this.imagelist = imagelist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.share_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_share_icon)).setImageBitmap(imagelist.get(position));
		((TextView) convertView.findViewById(R.id.tv_share_name)).setText(list.get(position));
		return convertView;
	}
}
