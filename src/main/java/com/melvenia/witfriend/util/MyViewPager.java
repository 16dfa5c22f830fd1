/*
 * Extends ViewPager to report taps to a listener and to optionally stop intercepting touches.
 * onTouchEvent records the down point and asks the parent not to intercept while there is more
 * than one child. On release, a movement shorter than 5 pixels is treated as a single tap and
 * consumed. setSlipping(false) makes onInterceptTouchEvent return false for every event.
 */
package com.melvenia.witfriend.util;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends ViewPager{

    /**
     * True by default; while false, the pager never intercepts, so child views keep the gestures.
     */
    private boolean isSlipping = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    OnSingleTouchListener onSingleTouchListener;
    PointF downPoint = new PointF();
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        switch(evt.getAction()){
            case MotionEvent.ACTION_DOWN:
                //每次进行onTouch事件都记录当前的按下的坐标
                downPoint.x = evt.getX();
                downPoint.y = evt.getY();
                //通知父控件不要干扰
                if (getChildCount() > 1)
                    getParent().requestDisallowInterceptTouchEvent (true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (getChildCount() > 1)
                    getParent().requestDisallowInterceptTouchEvent (true);
                break;
            case MotionEvent.ACTION_UP:
                //抬起时移动距离很小则视为单击
                if(PointF.length(evt.getX() - downPoint.x , evt.getY() - downPoint.y)<5){
                    onSingleTouch(this);
                    // Returning here skips super.onTouchEvent, so the pager never receives this up
                    // event.
                    return true;
                }
        }
        boolean ret = super.onTouchEvent(evt);
        return ret;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void onSingleTouch(View view){
        if(onSingleTouchListener!=null){
            onSingleTouchListener.onSingleTouch(view);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSlipping) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setSlipping(boolean isSlipping) {
        this.isSlipping = isSlipping;
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener){
        this.onSingleTouchListener = onSingleTouchListener;
    }

    public interface OnSingleTouchListener{
        public void onSingleTouch(View v);
    }
}
