package com.gallelor.android.ewb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.gallelor.android.ActiveMeeting7.UserStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboard: strokes drawn with the finger in the chosen line width and colour, while this
 * user may draw (always outside admin mode; in admin mode the admin and users given ST_WB).
 */
public class SurfaceEwb extends View {

	private final List<Path> paths = new ArrayList<Path>();
	private final List<Paint> paints = new ArrayList<Paint>();
	private int lineWidth = 2;
	private int color = 0xFF000000;
	private boolean canDraw = true;

	public SurfaceEwb(Context context) {
		super(context);
		notifyPermissionChange();
	}

	public void setLineWidth(int width) {
		lineWidth = width;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void notifyPermissionChange() {
		canDraw = !UserStatus.bAdminMode || UserStatus.bIsAdmin || UserStatus.bCanUseWb;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canDraw) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(lineWidth);
			paint.setColor(color);
			Path path = new Path();
			path.moveTo(event.getX(), event.getY());
			paths.add(path);
			paints.add(paint);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !paths.isEmpty()) {
			paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
	}
}
