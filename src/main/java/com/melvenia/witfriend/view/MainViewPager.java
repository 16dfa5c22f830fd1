/*
 * A ViewPager whose paging setSlipping can switch off; while it is off, it neither intercepts nor
 * consumes touches, so they pass to other views. While it is on, it asks its parent not to
 * intercept on down and move whenever it has more than one child, and it swallows an up that lies
 * within 5 pixels of the down point.
 */
package com.melvenia.witfriend.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainViewPager extends ViewPager {
	 private boolean isSlipping = true;//是否允许ViewPager滑动
	 private final PointF downPoint = new PointF();
 
	public MainViewPager(Context context) {
		super(context);
	}

	public MainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		//不能滑动时不拦截触摸事件
		if (!isSlipping) {
			return false;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}

	 @Override
		public boolean onTouchEvent(MotionEvent evt) {
			if (!isSlipping) {
				return false;
			}
			boolean flag = true;
			PointF p = downPoint;
			switch (evt.getAction()) {
			case MotionEvent.ACTION_DOWN:
				p.x = evt.getX();
				p.y = evt.getY();
				if (getChildCount() > 1) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (getChildCount() > 1) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_UP:// 抬起时
				// A down at (10,10) and an up at (13,13) give a length of 4.24, under 5, so the up
				// returns true without reaching ViewPager.
				if (PointF.length(evt.getX() - p.x, evt.getY() - p.y) < 5.0f) {
					return flag;
				}
				break;
			}
			flag = super.onTouchEvent(evt);
			return flag;
		}
	
	 /**
	  * 设置是否允许滑动
	  * @param isSlipping
	  */
	 public void setSlipping(boolean isSlipping){
	  this.isSlipping = isSlipping;
	 }
}
