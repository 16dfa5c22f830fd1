package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.TypeData;

import java.util.List;

/**
 * The category choices of the activity list; the chosen one is marked.
 */
public class PopupwindowAdapter extends MyBaseAdapter<TypeData, ListView> {

	private int currentIndex;

	public PopupwindowAdapter(Context context, List<TypeData> list) {
		super(context, list);
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow_lv_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.popupwindow_lv_item_name);
		name.setText(list.get(position).getTypeName());
		name.setActivated(position == currentIndex);
		return convertView;
	}
}
