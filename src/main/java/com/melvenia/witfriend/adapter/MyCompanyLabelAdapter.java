package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.CompanyLabel;

import java.util.List;
import java.util.Vector;

/**
 * The company labels of a work entry in a grid; each cell toggles, none checked at first. The
 * checked flags run parallel to the list.
 */
public class MyCompanyLabelAdapter extends MyBaseAdapter<CompanyLabel, GridView> {

	private Vector<Boolean> checked = new Vector<Boolean>();

	public MyCompanyLabelAdapter(Context context, List<CompanyLabel> list) {
		super(context, list);
		for (int i = 0; i < list.size(); i++) {
			checked.add(false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_tab, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_tab_name);
		name.setText(list.get(position).getName());
		if (checked.get(position)) {
			name.setBackgroundResource(R.drawable.bg_button_type_true);
			name.setTextColor(Color.WHITE);
		} else {
			name.setBackgroundResource(R.drawable.bg_button_type_false);
			name.setTextColor(context.getResources().getColor(R.color.dian_bg_btncolor));
		}
		return convertView;
	}

	public void changeState(int position) {
		checked.set(position, !checked.get(position));
		notifyDataSetChanged();
	}

	public Vector<Boolean> getChecked() {
		return checked;
	}
}
