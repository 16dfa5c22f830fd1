/*
 * Shows a dialog with a 3 by 5 grid of fifteen fixed colors over a background painted in the
 * current color. Touching or dragging over a cell makes that cell's color current and repaints.
 * Lifting the finger over a cell passes the current color to an inner listener, which forwards it
 * to the caller's listener and then dismisses the dialog.
 */
package com.gallelor.android.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ColorPickerDialog2 extends Dialog
{
	public interface OnColorChangedListener
	{
		void colorChanged(int color);
	}
	
	private OnColorChangedListener mListener;
	private int mInitialColor;
	Context mcontext = null;

	public ColorPickerDialog2(Context context, OnColorChangedListener listener, int initialColor)
	{
		super(context);
		mcontext = context;

		mListener = listener;
		mInitialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Wraps the caller's listener so that every pick also closes the dialog.
		OnColorChangedListener l = new OnColorChangedListener()
		{

			@Override
			public void colorChanged(int color)
			{
				mListener.colorChanged(color);
				dismiss();
			}
		};
		   // 没有标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 宽高按内容自适应
         getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// The no-title request above has to come before setContentView, because Android rejects
		// window features requested after content is set.
		setContentView(new ColorPickerView(getContext(), l, mInitialColor));

		// The title string is looked up by resource name through ResourceUtil.
		setTitle(getContext().getResources().getString(  ResourceUtil.getStringId(mcontext.getApplicationContext(), "iactive_pickcolor")));
		

		 this.setCanceledOnTouchOutside(true);
	}

	private static class ColorPickerView extends View
	{
		private Paint mPaint;
		/**
		 * Cells are 64 by 64 with 5 px gaps, so the view measures (64+5)*5+5 = 350 wide by
		 * (64+5)*3+5 = 212 high.
		 */
		private int mUW = 64,mUH = 64;
		private int mRows = 3,mCols = 5,mSpace=5;
		private int mColor;
		private OnColorChangedListener mListener;
		private final int[] mColors;
		
		ColorPickerView(Context c, OnColorChangedListener l, int color)
		{
			super(c);
			mListener = l;
			mColors = new int[]{ 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFFFF00FF,
					0xFF0000FF, 0xFFFF0000, 0xFF000080, 0xFF008080, 0xFF008000,
					0xFF800080, 0xFF800000, 0xFF808000, 0xFF808080, 0xFFFFFFFF, 0xFF000000 };
					
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			mPaint.setStrokeWidth(1f);
			mColor = color;
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			canvas.drawColor(mColor);
			for(int nRow = 0;nRow<mRows;nRow++)
				for(int nCol =0;nCol <mCols;nCol++)		
				{
					mPaint.setColor(mColors[mCols*nRow+nCol]);
					// Column c spans c*64+(c+1)*5 to (c+1)*69, so column 0 covers 5..69 and column
					// 1 covers 74..138. Rows use the same formula.
					Rect rect = new Rect(nCol*mUW+(nCol+1)*mSpace, 
										 nRow*mUH+(nRow+1)*mSpace,
								 	(nCol+1)*(mUW+mSpace),
								 	(nRow+1)*(mUH+mSpace));
					canvas.drawRect(rect, mPaint);
		        }
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			setMeasuredDimension((mUW+mSpace)*mCols+mSpace, (mUH+mSpace)*mRows+mSpace);
		}

		private int findColorIndex(int x, int y)
		{
			int nX = -1,nY = -1;
			for(int nCol =0;nCol <mCols;nCol++)
			{
				// Strict comparisons make cell edges and gaps return -1. For example, (100, 80)
				// falls in column 1 and row 1, giving index 1*5+1 = 6.
				if(x>nCol*mUW+(nCol+1)*mSpace &&x<(nCol+1)*(mUW+mSpace))
				{
					nX = nCol;
					break;
				}
			}
			for(int nRow =0;nRow <mRows;nRow++)
			{
				if(y>nRow*mUH+(nRow+1)*mSpace &&y<(nRow+1)*(mUH+mSpace))
				{
					nY = nRow;
					break;
				}
			}
			if(nX<0||nY<0)
				return -1;
			return nY*mCols+nX;
		}
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			int x = (int) event.getX(), y = (int) event.getY();
			int index = findColorIndex(x, y);
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			{
				if (-1 != index)
				{
					mColor = mColors[index];
					invalidate(); // 重绘，移动时当前色块为选中色
				}
			}
				break;
			case MotionEvent.ACTION_UP:
			{
				// 抬起时
				if (-1 != index)
				{
					// The reported color is the one set by the last down or move over a cell, not
					// one recomputed from this event. Releasing over a gap reports nothing.
					mListener.colorChanged(mColor);
					invalidate();
				}
			}
				break;
			default:
				break;
			}
			// Returning true keeps the view receiving the move and up events of the same gesture.
			return true;
		}
	}
	
}
