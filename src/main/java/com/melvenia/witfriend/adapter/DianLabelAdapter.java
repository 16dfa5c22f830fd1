package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.TypeData;

import java.util.List;
import java.util.Vector;

/**
 * Category labels to choose from: one (a tap moves the choice) or, multiChoose, several (a tap
 * toggles); chosen labels are marked.
 */
public class DianLabelAdapter extends MyBaseAdapter<TypeData, GridView> {

	private final Vector<Boolean> checked = new Vector<Boolean>();
	private final boolean multiChoose;

	public DianLabelAdapter(Context context, List<TypeData> list, boolean multiChoose) {
		super(context, list);
		this.multiChoose = multiChoose;
		for (int i = 0; i < list.size(); i++) {
			checked.add(false);
		}
	}

	public void changeState(int position) {
		if (multiChoose) {
			checked.setElementAt(!checked.elementAt(position), position);
		} else {
			for (int i = 0; i < checked.size(); i++) {
				checked.setElementAt(i == position, i);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dian_select_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.dian_select_item_name);
		name.setText(list.get(position).getTypeName());
		name.setActivated(checked.elementAt(position));
		return convertView;
	}
}
