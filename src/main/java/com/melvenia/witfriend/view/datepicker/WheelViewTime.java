package com.melvenia.witfriend.view.datepicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wheel of times; its changing listeners hear of it through their WheelViewTime overload.
 */
public class WheelViewTime extends WheelView {

	public WheelViewTime(Context context) {
		super(context);
	}

	public WheelViewTime(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners()) {
			listener.onChanged(this, oldValue, newValue);
		}
	}
}
