package com.melvenia.witfriend.view.addresspicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melvenia.witfriend.R;

import java.util.Arrays;

/**
 * The region picker: a province wheel and a wheel of its cities (the arrays region_province and
 * region_city). Confirm writes "province city" into the text view.
 */
public class AddressPicker {

	public void selectAddressDialog(Activity activity, final TextView textView) {
		Resources res = activity.getResources();
		final String[] provinces = res.getStringArray(R.array.region_province);
		final String[][] cities = new String[provinces.length][];
		TypedArray cityArrays = res.obtainTypedArray(R.array.region_city);
		for (int i = 0; i < provinces.length; i++) {
			cities[i] = res.getStringArray(cityArrays.getResourceId(i, 0));
		}
		cityArrays.recycle();

		View view = activity.getLayoutInflater().inflate(R.layout.xx_activity_addresspicker, null);
		final WheelView provinceWheel = (WheelView) view.findViewById(R.id.addresspicker_province);
		final WheelView cityWheel = (WheelView) view.findViewById(R.id.addresspicker_city);
		provinceWheel.setViewAdapter(new TextAdapter(activity, provinces));
		cityWheel.setViewAdapter(new TextAdapter(activity, cities[0]));
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				cityWheel.setViewAdapter(new TextAdapter(wheel.getContext(), cities[newValue]));
			}
		});
		// Starts at the region the view shows, when it is one of the list.
		String[] shown = textView.getText().toString().split(" ");
		int province = Arrays.asList(provinces).indexOf(shown[0]);
		if (province >= 0) {
			provinceWheel.setCurrentItem(province);
			if (shown.length > 1) {
				cityWheel.setCurrentItem(Arrays.asList(cities[province]).indexOf(shown[1]));
			}
		}

		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		view.findViewById(R.id.addresspicker_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textView.setText(provinces[provinceWheel.getCurrentItem()] + " "
						+ cities[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()]);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.addresspicker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** The names of one wheel, a centred line each. */
	private static class TextAdapter implements WheelViewAdapter {

		private final Context context;
		private final String[] items;

		TextAdapter(Context context, String[] items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setTextSize(18);
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			view.setPadding(0, padding, 0, padding);
			view.setText(index < 0 ? "" : items[index]);
			return view;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			return getItem(-1, convertView, parent);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
		}
	}
}
