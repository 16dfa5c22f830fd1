package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of T, shown in the view V that holds it.
 */
public abstract class MyBaseAdapter<T, V extends View> extends BaseAdapter {

	protected Context context;
	protected List<T> list;
	protected V view;

	public MyBaseAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	public MyBaseAdapter(Context context, List<T> list, V view) {
		this(context, list);
		this.view = view;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
