package com.melvenia.witfriend.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture that two fingers zoom, from its own size up to four times.
 */
public class TouchImageView extends ImageView {

	private float scale = 1f;
	private final ScaleGestureDetector detector;

	public TouchImageView(Context context) {
		super(context);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return detector.isInProgress() || super.onTouchEvent(event);
	}
}
