package com.melvenia.witfriend.view.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog that picks a date and a time of day, and hands them to its listener as one Date.
 */
public class SlideDateTimePicker {

	public static final int HOLO_LIGHT = 1;
	public static final int HOLO_DARK = 2;
	private static final String TAG = "slideDateTimePicker";

	private final FragmentManager fragmentManager;
	private SlideDateTimeListener listener;
	private Date initialDate = new Date();
	private boolean is24HourTime;
	private int theme = HOLO_LIGHT;

	private SlideDateTimePicker(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void show() {
		PickerFragment fragment = new PickerFragment();
		fragment.picker = this;
		fragment.show(fragmentManager, TAG);
	}

	public static class Builder {
		private final SlideDateTimePicker picker;

		public Builder(FragmentManager fm) {
			picker = new SlideDateTimePicker(fm);
		}

		public Builder setListener(SlideDateTimeListener listener) {
			picker.listener = listener;
			return this;
		}

		public Builder setInitialDate(Date initialDate) {
			picker.initialDate = initialDate;
			return this;
		}

		public Builder setIs24HourTime(boolean is24HourTime) {
			picker.is24HourTime = is24HourTime;
			return this;
		}

		public Builder setTheme(int theme) {
			picker.theme = theme;
			return this;
		}

		public SlideDateTimePicker build() {
			return picker;
		}
	}

	public static class PickerFragment extends DialogFragment {

		SlideDateTimePicker picker;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Restored by the system after the activity was recreated: the picker and its listener
			// are not kept, so the dialog is closed rather than made.
			if (picker == null) {
				setShowsDialog(false);
				dismiss();
			}
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar c = Calendar.getInstance();
			c.setTime(picker.initialDate);
			LinearLayout content = new LinearLayout(getActivity());
			content.setOrientation(LinearLayout.VERTICAL);
			final DatePicker datePicker = new DatePicker(getActivity());
			datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
			final TimePicker timePicker = new TimePicker(getActivity());
			timePicker.setIs24HourView(picker.is24HourTime);
			timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
			content.addView(datePicker);
			content.addView(timePicker);
			int theme = picker.theme == HOLO_DARK ? AlertDialog.THEME_HOLO_DARK : AlertDialog.THEME_HOLO_LIGHT;
			return new AlertDialog.Builder(getActivity(), theme).setView(content)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
									timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
							picker.listener.onDateTimeSet(c.getTime());
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							picker.listener.onDateTimeCancel();
						}
					}).create();
		}
	}
}
