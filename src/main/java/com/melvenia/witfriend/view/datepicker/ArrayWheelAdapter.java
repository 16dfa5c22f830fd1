package com.melvenia.witfriend.view.datepicker;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter implements WheelAdapter {

    /**
     * Passing -1 as the length tells the wheel to use its default width.
     */
    public static final int DEFAULT_LENGTH = -1;

	// items
	private T items[];
	private int length;
	
	/**
	 * Constructor
	 * @param context the current context
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, T[] items, int length) {
		super(context);
		
		this.items = items;
		this.length = length;
	}
	
	/**
	 * Constructor
	 * @param context the current context
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, T[] items) {
		// This constructor leaves length at 0, so getMaximumLength reports 0 rather than
		// DEFAULT_LENGTH.
		super(context);
		
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An out-of-range index returns null instead of throwing.
		if (index >= 0 && index < items.length) {
		    T item = items[index];
		    // CharSequence items are returned as they are, so styled text keeps its spans.
		    if (item instanceof CharSequence) {
		        return (CharSequence) item;
		    }
		    return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
