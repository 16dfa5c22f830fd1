/*
 * Subclasses must handle the chosen Date; cancellation is ignored unless overridden.
 */
package com.melvenia.witfriend.view.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {
	public abstract void onDateTimeSet(Date date);
	
	public void onDateTimeCancel() {
	}
}
