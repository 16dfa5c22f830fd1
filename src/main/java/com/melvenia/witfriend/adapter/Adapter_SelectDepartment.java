/*
 * Adapts a Gson JsonArray of department objects to a list, with each row showing its object's
 * deptName in a TextView that is looked up once and kept in a recycled holder.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.google.gson.JsonArray;

public class Adapter_SelectDepartment extends BaseAdapter {

	private JsonArray jsonArray;
	private Context context;

	public Adapter_SelectDepartment(Context context, JsonArray jsonArray) {
		super();
		this.jsonArray = jsonArray;
		this.context = context;
	}

	@Override
	public int getCount() {
		return jsonArray.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw JsonElement at that position.
		return jsonArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holderHodler;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_department, null);
			holderHodler = new ViewHodler();
			holderHodler.tv_name = (TextView) convertView
					.findViewById(R.id.tv_item_department_name);
			convertView.setTag(holderHodler);
		} else {
			holderHodler = (ViewHodler) convertView.getTag();
		}
		// Each element has to be a JSON object with a deptName member. A non-object element throws
		// from getAsJsonObject, and a missing member makes get return null, which throws at
		// getAsString.
		String  deptName = jsonArray.get(position).getAsJsonObject()
				.get("deptName").getAsString();
		holderHodler.tv_name.setText("" + deptName);
		return convertView;
	}

	class ViewHodler {
		private TextView tv_name;
	}
}
