package com.melvenia.witfriend.view.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: the current item in the middle, its neighbours above and below. Dragging turns
 * it an item per row height, tapping a neighbour turns it to that item; the changing listeners hear
 * of each turn.
 */
public class WheelView extends LinearLayout {

	private static final int CURRENT_COLOR = 0xFF1F7FD0;
	private static final int OTHER_COLOR = 0xFF999999;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private int visibleItems = 5;
	private float lastY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Sets the items; the wheel turns back to the first one. */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		currentItem = 0;
		build();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/** How many rows show, the current one in the middle (odd numbers). */
	public void setVisibleItems(int count) {
		visibleItems = count;
		build();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Turns the wheel to the item; an index outside the items is ignored. */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		build();
		notifyChangingListeners(old, currentItem);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners()) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	protected List<OnWheelChangedListener> changingListeners() {
		return new ArrayList<OnWheelChangedListener>(changingListeners);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		}
		return event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
			int rowHeight = Math.max(1, getHeight() / getChildCount());
			int rows = (int) ((lastY - event.getY()) / rowHeight);
			if (rows != 0) {
				lastY -= rows * rowHeight;
				setCurrentItem(Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem + rows)));
			}
		}
		return true;
	}

	private void build() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View item;
			if (i >= 0 && i < viewAdapter.getItemsCount()) {
				item = viewAdapter.getItem(i, null, this);
				final int index = i;
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setCurrentItem(index);
					}
				});
			} else {
				item = viewAdapter.getEmptyItem(null, this);
			}
			if (item instanceof TextView) {
				((TextView) item).setTextColor(i == currentItem ? CURRENT_COLOR : OTHER_COLOR);
			}
			item.setSelected(i == currentItem);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
