/*
 * Binds a SurfaceView to a native video slot: when the surface changes, its Surface is passed to
 * ActiveMeeting7Activity.nativeSetVideoSurface with true and the slot index, and when it is
 * destroyed, with false. refresh paints backgroundBitmap, or white if none is set, directly onto
 * the surface while the render is open. The width and height from setVideoSize are only stored and
 * returned by the getters.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gallelor.android.util.ResourceUtil;

public class VideoRender implements SurfaceHolder.Callback{
	private String TAG = "VideoRender";
	private int width;
	private int height;
	private Bitmap backgroundBitmap;
	private SurfaceView mSurfaceview;
	private SurfaceHolder mHolder;
	private Boolean isOpen;
	ActiveMeeting7Activity mContext;
	private int index = -1;
	
	public VideoRender(Context context, int index, SurfaceView surfaceview, Boolean isOpen)
	{
		mContext = (ActiveMeeting7Activity) context;
		this.index = index;
		this.isOpen = isOpen;
		mSurfaceview = surfaceview;
		// Starts with the default background image until refresh clears it for an open render.
		mSurfaceview.setBackgroundDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext.getApplicationContext(), "iactive_ewb_back")));
		mHolder = mSurfaceview.getHolder();
		mHolder.addCallback(this);
	}
	
	public Boolean isOpen() {
		return isOpen;
	}

	public void setOpen(Boolean isOpen) {
		this.isOpen = isOpen;
	}

	public SurfaceView getSurfaceview() {
		return mSurfaceview;
	}

	public void setSurfaceview(SurfaceView surfaceview) {
		// Moves the callback from the old holder to the new view's holder so surface events come
		// only from the current view.
		if (mHolder != null) {
			mHolder.removeCallback(this);
		}
		this.mSurfaceview = surfaceview;
		mHolder = mSurfaceview.getHolder();
		mHolder.addCallback(this);
	}

	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public Bitmap getBackgroundBitmap() {
		return backgroundBitmap;
	}

	public void setBackgroundBitmap(Bitmap backgroundBitmap) {
		this.backgroundBitmap = backgroundBitmap;
	}
	
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
	
	public void setVideoSize(int width, int height) {
		Log.i(TAG, "SetVideoSize width=" + width + ", height=" + height);
		this.width = width;
		this.height = height;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i(TAG, "surfaceChanged");
		// Uses the current mHolder rather than the holder argument; the same index must be passed
		// again on destroy to release that slot.
		ActiveMeeting7Activity.nativeSetVideoSurface(mHolder.getSurface(), true, index);	
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "surfaceDestroyed");
		ActiveMeeting7Activity.nativeSetVideoSurface(mHolder.getSurface(), false, index);
	}
	
	public synchronized void refresh(){
		// Always resets the default background first, so a closed render keeps showing the image.
		mSurfaceview.setBackgroundDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext.getApplicationContext(), "iactive_ewb_back")));
		if (isOpen) {
			if (mHolder != null){
				mSurfaceview.setBackgroundResource(0); 
	            
				Canvas canvas = null;
				try {
					canvas = mHolder.lockCanvas();
					if(canvas != null){
						if(backgroundBitmap != null) {
							Rect rectdst=new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
							Rect rectSrc = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
							// Stretches the bitmap to the full canvas without keeping its aspect
							// ratio.
							canvas.drawBitmap(backgroundBitmap, rectSrc, rectdst, new Paint());
						}
						else {
							canvas.drawColor(Color.WHITE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if (canvas != null)
						mHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
	
}
