package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.witfriend.R;

import java.util.ArrayList;

/**
 * The share targets of ShareDialog: icon and name at the same position.
 */
public class Adapter_Share extends BaseAdapter {

	private Context context;
	private ArrayList<Bitmap> imagelist;
	private ArrayList<String> namelist;

	public Adapter_Share(Context context, ArrayList<Bitmap> imagelist, ArrayList<String> namelist) {
		this.context = context;
		this.imagelist = imagelist;
		this.namelist = namelist;
	}

	@Override
	public int getCount() {
		return namelist.size();
	}

	@Override
	public Object getItem(int position) {
		return namelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.share_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_share_icon)).setImageBitmap(imagelist.get(position));
		((TextView) convertView.findViewById(R.id.tv_share_name)).setText(namelist.get(position));
		return convertView;
	}
}
