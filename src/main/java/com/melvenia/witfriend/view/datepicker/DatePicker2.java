package com.melvenia.witfriend.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melvenia.witfriend.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A month picker: a year wheel from the earliest date's year to this year, then "至今" (up to now),
 * and a month wheel. Confirm writes "yyyy-MM", or "至今", into the text view.
 */
public class DatePicker2 {

	private static final String NOW = "至今";
	private static final String[] MONTHS = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11",
			"12" };

	private final Context context;

	public DatePicker2(Context context) {
		this.context = context;
	}

	/** minDate "yyyy-MM-dd" gives the first year; the wheels start at the view's month, else at this month. */
	public void selectDateDialog(final TextView textView, String minDate) {
		Calendar now = Calendar.getInstance();
		int firstYear = Integer.parseInt(minDate.substring(0, 4));
		final String[] years = new String[now.get(Calendar.YEAR) - firstYear + 2];
		for (int i = 0; i < years.length - 1; i++) {
			years[i] = String.valueOf(firstYear + i);
		}
		years[years.length - 1] = NOW;

		View view = LayoutInflater.from(context).inflate(R.layout.xx_datepiker, null);
		final WheelView yearWheel = (WheelView) view.findViewById(R.id.datepicker_year);
		final WheelView monthWheel = (WheelView) view.findViewById(R.id.datepicker_month);
		yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, years));
		monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, MONTHS));

		String shown = textView.getText().toString();
		List<String> yearList = Arrays.asList(years);
		if (NOW.equals(shown)) {
			yearWheel.setCurrentItem(years.length - 1);
		} else if (shown.matches("\\d{4}-\\d{2}") && yearList.contains(shown.substring(0, 4))) {
			yearWheel.setCurrentItem(yearList.indexOf(shown.substring(0, 4)));
			monthWheel.setCurrentItem(Arrays.asList(MONTHS).indexOf(shown.substring(5)));
		} else {
			yearWheel.setCurrentItem(years.length - 2);
			monthWheel.setCurrentItem(now.get(Calendar.MONTH));
		}

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		view.findViewById(R.id.datepicker_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String year = years[yearWheel.getCurrentItem()];
				textView.setText(NOW.equals(year) ? NOW : year + "-" + MONTHS[monthWheel.getCurrentItem()]);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.datepicker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
