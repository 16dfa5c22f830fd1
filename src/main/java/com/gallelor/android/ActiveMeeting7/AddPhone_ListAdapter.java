/*
 * Adapts a list of phone-number strings to a list view, inflating one row layout per entry and
 * putting the string into its text view. The adapter reads the caller's list directly, so changes
 * to that list, or a new list passed to SetaddPhone, appear on the next redraw.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.android.util.ResourceUtil;

import java.util.ArrayList;

public class AddPhone_ListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<String> m_AddPhone;
	private Activity activity;
	public int m_nSelect = -1;
	public AddPhone_ListAdapter(Activity context,ArrayList<String> strAddPhone)
	{
		activity=context;
		inflater=LayoutInflater.from(context);
		m_AddPhone = strAddPhone;
		
	}
	
	/**
	 * Swaps in another list by reference and does not notify the view itself.
	 */
	public void SetaddPhone(ArrayList<String> strAddPhone)
	{
		m_AddPhone = strAddPhone;
	}
	@Override
	public int getCount() {
		return m_AddPhone.size();
	}

	@Override
	public Object getItem(int position) {
		return m_AddPhone.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		if (v == null)
		{
			// A recycled row is reused as is, and only a missing one is inflated, with the layout
			// looked up by name at run time.
			v = inflater.inflate(ResourceUtil.getLayoutId(activity.getApplicationContext(), "iactive_tel_phone_item"), null);
		}
    	
		String strphone = m_AddPhone.get(position);
	
		TextView roomname = (TextView)v.findViewById(ResourceUtil.getId(activity.getApplicationContext(), "tel_phone_item_id"));
		roomname.setText(strphone);
		
		return v;
	}
}
