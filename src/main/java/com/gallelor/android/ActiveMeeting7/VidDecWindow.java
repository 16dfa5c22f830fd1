/*
 * Shows one decoded video stream on a SurfaceView, scaled to fit with pinch zoom and drag panning,
 * or a background image when no video is open. createVv must run first: it registers the surface
 * callbacks, builds the main-thread Handler, picks the background bitmap and creates
 * RenderRoutine. surfaceCreated then starts a loop on the main looper that draws VideoBit or the
 * background every 60 ms, and surfaceDestroyed stops it. onTouch changes the shared drawStart
 * offset and the zoomed canvas size mCanvasX/mCanvasY that Draw reads, and turns double taps on a
 * few view ids into layout changes on the activity.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gallelor.android.util.ResourceUtil;

import java.util.Calendar;
import java.util.concurrent.locks.ReentrantLock;

public class VidDecWindow implements SurfaceHolder.Callback, View.OnTouchListener {
	private ActiveMeeting7Activity mContext = null;
	public SurfaceView svv = null;
    public SurfaceHolder mSurfaceHolderVv = null;
    /**
     * Size of the video frame held in VideoBit; Draw skips everything while either value is zero
     * or negative.
     */
    int mSizeX = 0;
	int mSizeY = 0;
    /**
     * Current canvas size after zoom; equals mOrgCanvasX/Y at scale 1 and grows up to three times
     * that size when zoomed in.
     */
    int mCanvasX = 0;
	int mCanvasY = 0; 
	/**
	 * Unzoomed canvas size, the reference used when clamping pan offsets and computing the zoomed
	 * size.
	 */
	int mOrgCanvasX = 0;
	int mOrgCanvasY = 0;
	Thread thThis = null;
    boolean mbLoop = false;
	Bitmap VideoBit = null;
	int mViewMode = 0;
	
	private Boolean mbOpen = false;
	private Handler _mainHandler = null;
	
	int mode = NONE;
    Matrix mmatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    PointF start = new PointF();
    PointF end = new PointF();
    PointF mid = new PointF();
    /**
     * Top-left offset of the zoomed image on screen, kept between (mOrgCanvas - mCanvas) and 0 on
     * each axis so the picture always covers the view.
     */
    PointF drawStart = new PointF();
    
    Bitmap m_browser = null;
    
    float oldDist = 1f;
    /**
     * Zoom factor already applied, kept between 1 and 3.
     */
    float mOldScale = 1f;
    
    private boolean RenderWaiting = false;
    private final ReentrantLock lock = new ReentrantLock();
    
    private long firClick;//点击时间
    private long secClick;//点击时间
    private long distanceTime;//两次点击时间差
    private final int DOUBLE_CLICK_TIME = 300;//双击判定的最长间隔

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    
	public VidDecWindow(Context context){
		// Resetting clears mContext too, so the context has to be assigned after this call.
		SetClearDecWindowData();
		mContext = (ActiveMeeting7Activity) context;
	}
	
	public void SetClearDecWindowData(){
		mContext = null;
		svv = null;
		mSurfaceHolderVv = null;
		mSizeX = 0;
		mSizeY = 0;
	    mCanvasX = 0;
		mCanvasY = 0; 
		mOrgCanvasX = 0;
		mOrgCanvasY = 0;
		thThis = null;
	    mbLoop = false;
		VideoBit = null;
		mViewMode = 0;
		mbOpen = false;
		m_browser = null;
		_mainHandler = null;
	}
	
	public void setViewMode(int nMode){
		mViewMode = nMode;
	}
	
	@SuppressWarnings("deprecation")
	public void createVv(SurfaceView view, int X, int Y, int Top){
		svv = view;
		mSurfaceHolderVv = svv.getHolder();
		mSurfaceHolderVv.addCallback(this);
		
		int layoutHeight = Y;
		// A height of 0 keeps whatever height the view's existing layout params give, but the
		// canvas and frame sizes below still start at 0 until surfaceChanged reads the real
		// canvas.
		if (Y == 0) {
			ViewGroup.LayoutParams lp = svv.getLayoutParams();
			layoutHeight = lp.height;
		}
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(X, layoutHeight);
		param.setMargins(0, Top, 0, 0);
		
		svv.setLayoutParams(param);
		svv.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		svv.setOnTouchListener(this);
		
		_mainHandler = new Handler(Looper.getMainLooper());
		
		mCanvasX = mOrgCanvasX = X;
		mSizeX = X;	

		mCanvasY = mOrgCanvasY = Y;
		mSizeY = Y;

		try{
			// The background matches refresh: room mode 3 gets one image, otherwise three receive
			// slots get another, else the default; a decode failure leaves m_browser null and Draw
			// then paints black.
			if (ActiveMeeting7Activity.m_strRoomModeType == 3){
				m_browser = BitmapFactory.decodeResource(mContext.getResources(), ResourceUtil.getDrawableId(mContext.getApplicationContext(), "iactive_menuditu"));

			}
			else if (ActiveMeeting7Activity.m_RcvVideoMaxCount == 3){
				m_browser = BitmapFactory.decodeResource(mContext.getResources(), ResourceUtil.getDrawableId(mContext.getApplicationContext(), "iactive_background_video_on"));
			}else{
				m_browser = BitmapFactory.decodeResource(mContext.getResources(), ResourceUtil.getDrawableId(mContext.getApplicationContext(), "iactive_ewb_back"));
			}
		}catch(Exception e){
		}
		
		// Must come after _mainHandler exists and before the surface calls run1, which
		// synchronizes on RenderRoutine.
		initRenderRoutine();
	}
	
	public int SetBitmapSize(int SizeX, int SizeY){
		// Returns 0 when the size is unchanged and a bitmap exists; otherwise recycles the old
		// bitmap, allocates a new RGB_565 one (2 bytes per pixel) and returns 1.
		if (mSizeX == SizeX && mSizeY == SizeY && VideoBit != null)
			return 0;
		
		mSizeX = SizeX;
		mSizeY = SizeY;
		
		if(VideoBit != null && !VideoBit.isRecycled()){
		     VideoBit.recycle();
		}

		VideoBit = Bitmap.createBitmap(mSizeX, mSizeY, Bitmap.Config.RGB_565);
		return 1;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		try{
			// Locks the canvas only to read its real size, which resets both the zoomed and the
			// original size, so any zoom drops back to scale 1.
			Canvas canvas = mSurfaceHolderVv.lockCanvas();
			if (canvas != null) {
				mCanvasX = canvas.getWidth();
				mOrgCanvasX = mCanvasX;
				mCanvasY = canvas.getHeight();
				mOrgCanvasY = mCanvasY;
				mSurfaceHolderVv.unlockCanvasAndPost(canvas);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mSurfaceHolderVv != null){
			// Moves the callback to svv's current holder before starting the render loop.
			mSurfaceHolderVv.removeCallback(this);
			
			mSurfaceHolderVv = svv.getHolder();
			mSurfaceHolderVv.addCallback(this);
		}
		run1();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		_mainHandler.removeCallbacks(RenderRoutine);
	}
	
	private Runnable RenderRoutine;
	public void run1() {
		// Requires initRenderRoutine to have run; a delay of 0 runs the first frame on the next
		// pass of the main looper.
		synchronized(RenderRoutine){
			_mainHandler.postDelayed(RenderRoutine, 0);
		}
	}
	public void initRenderRoutine()
	{
		RenderRoutine = new Runnable() {
			@Override
			public void run() {
				Canvas c = mSurfaceHolderVv.lockCanvas(null);
				if(c != null){
					try {
						Draw(c);
					} finally {
						if (c != null) {
							mSurfaceHolderVv.unlockCanvasAndPost(c);
						}
					}
				}
				
				// Reschedules itself every 60 ms, about 16 frames per second, until
				// surfaceDestroyed removes the pending post.
				_mainHandler.postDelayed(RenderRoutine, 60);
			}
		};
	}
	
	public void Draw(Canvas canvas) {
		if (mSurfaceHolderVv == null || svv == null || canvas == null) return;
		try{
			if (mSizeX <= 0 || mSizeY <= 0) return;

			if (mbOpen && VideoBit != null && !VideoBit.isRecycled()) {
				canvas.drawColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext.getApplicationContext(), "iactive_black")));
				Rect rectSrc = new Rect(0, 0, mSizeX, mSizeY);
				float nscale = (float)mSizeY / (float)mSizeX;
				// Compares the frame's height-to-width ratio with the zoomed canvas ratio to
				// choose pillarbox or letterbox; drawStart is 0 or negative, so adding it gives
				// the visible part.
				float nscale1 = (mCanvasY + drawStart.y) / (mCanvasX + drawStart.x);
				Rect rectDest;
				if (nscale > nscale1){
					// Frame taller than the canvas: black bars left and right. For a 640x480 frame
					// (ratio 0.75) on a 1000x500 canvas, (int)(1000 - 500/0.75) = 333, halved to
					// 166, giving destination (166, 0, 834, 500).
					int nheight = (int) (mCanvasX - mCanvasY / nscale) / 2;
					rectDest = new Rect((int) drawStart.x + nheight, (int) drawStart.y, mCanvasX + (int) drawStart.x - nheight, mCanvasY + (int) drawStart.y);
				}
				else{
					// Frame wider than the canvas: bars top and bottom. For 640x480 on a 640x640
					// canvas, (640 - 480) / 2 = 80, giving destination (0, 80, 640, 560).
					int nheight = (mCanvasY - (int) (mCanvasX * nscale)) / 2;
					rectDest = new Rect((int) drawStart.x, (int) drawStart.y + nheight, mCanvasX + (int) drawStart.x, mCanvasY + (int) drawStart.y - nheight);
				}
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				canvas.drawBitmap(VideoBit, rectSrc, rectDest, paint);	
			}
			else{
				try{
					Paint paint = new Paint();
					paint.setAntiAlias(true);
					paint.setFilterBitmap(true);
					Rect rectSrc = new Rect(0, 0, m_browser.getWidth(), m_browser.getHeight());
					// The background fills the unzoomed-origin canvas rect without keeping its
					// aspect ratio.
					Rect rectDest = new Rect(0, 0, mCanvasX, mCanvasY);
					canvas.drawBitmap(m_browser, rectSrc, rectDest, paint);
				}catch(Exception e){
					canvas.drawColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext.getApplicationContext(), "iactive_black")));
				}
			}
		}
	    catch(Exception e){
	    	e.printStackTrace();
	    }
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// In room modes 2 and 3, every touch event, moves included, sends a layout message with
		// the touched view's id.
		if ((ActiveMeeting7Activity.m_strRoomModeType == 3) ||  (ActiveMeeting7Activity.m_strRoomModeType == 2)){
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("CMD", "CMD_LAYOUT");
			
			bundle.putInt("ID", v.getId()); 
			msg.setData(bundle);
			ActiveMeeting7Activity.mHandler.sendMessage(msg);
		}
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(mmatrix);
            start.set(event.getX(), event.getY());
            end.set(event.getX(), event.getY());
            mode = DRAG;
            
            Calendar myCalendar = Calendar.getInstance();
            // Double tap: the first down stores firClick; a second down within 300 ms stores
            // secClick once and is accepted only if the gap is between 50 and 300 ms, with both
            // times reset afterwards either way.
            if (firClick != 0 && (myCalendar.getTimeInMillis() - firClick) <= DOUBLE_CLICK_TIME) {
            	if (secClick == 0) {
            		secClick = myCalendar.getTimeInMillis();
            		distanceTime = secClick - firClick;
            	}
            	if ((distanceTime > 50) && (distanceTime < DOUBLE_CLICK_TIME)) {
            		// 发生双击时的处理
        			int old = mContext.mLayoutState;
        			
        			// Views 1001, 1004 and 1005 toggle the activity's layout state between 0 and
        			// 1, 3 or 4; a message goes out only when the state actually changes.
        			if (v.getId() == 1001){
        				if (mContext.mLayoutState == 1) 
        					mContext.mLayoutState = 0;
        				else 
        					mContext.mLayoutState = 1;
        			}
        			if (v.getId() == 1004){
        				if (mContext.mLayoutState == 3) 
        					mContext.mLayoutState = 0;
        				else 
        					mContext.mLayoutState = 3; 
        			}
        			if (v.getId() == 1005){
        				if (mContext.mLayoutState == 4) 
        					mContext.mLayoutState = 0;
        				else 
        					mContext.mLayoutState = 4; 
        			}
        			
        			if (old != mContext.mLayoutState){
        				Message msg = new Message();
        				Bundle bundle = new Bundle();
        				bundle.putString("CMD", "CMD_LAYOUT");
        				
        				bundle.putInt("ID", v.getId()); 
        				msg.setData(bundle);
        				ActiveMeeting7Activity.mHandler.sendMessage(msg);
        			}
        			
            		// 将点击时间重置为初始值
            		firClick = 0;
            		secClick = 0;
            	} else {
            		firClick = 0;
            		secClick = 0;
            	}
            } else {
            	firClick = myCalendar.getTimeInMillis();
            	distanceTime = 0;
            }
            
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Needs the two fingers more than 10 px apart to enter zoom mode, which avoids
			// dividing by a near-zero distance below.
			if(oldDist > 10f){
				savedMatrix.set(mmatrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if(mode == DRAG){
				mmatrix.set(savedMatrix);
	            mmatrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
	            // Pans by the change since the previous move (end), not since the down (start), so
	            // offsets accumulate smoothly.
	            drawStart.x = drawStart.x + event.getX() -end.x;
	            drawStart.y = drawStart.y + event.getY() -end.y;
	            
	            drawStart.x = drawStart.x > 0?0:drawStart.x;
	            drawStart.y = drawStart.y > 0?0:drawStart.y;  

	            // Lower bound on the offset: at 800 px wide zoomed to 1600, drawStart.x may go
	            // from -800 to 0; at scale 1 the bound is 0, so dragging does nothing until
	            // zoomed.
	            drawStart.x = (mCanvasX + (int)drawStart.x) - mOrgCanvasX < 0? mOrgCanvasX - mCanvasX:drawStart.x;
	            drawStart.y = (mCanvasY + (int)drawStart.y) - mOrgCanvasY < 0? mOrgCanvasY - mCanvasY:drawStart.y;

			    end.x = event.getX();
			    end.y = event.getY();
			} else if(mode == ZOOM){
				float newDist = spacing(event);
				if(newDist > 10f){
					mmatrix.set(savedMatrix);
					// Step relative to the distance at pointer-down: 100 px growing to 200 px
					// gives 1 + 100/1000 = 1.1, then multiplied by the previous scale. oldDist
					// stays fixed while mOldScale updates, so holding the fingers apart keeps
					// compounding the zoom on each move.
					float tScale = 1 + (newDist - oldDist) / (10 * oldDist);
					mmatrix.postScale(tScale, -1f * tScale, mid.x, mid.y); 
					tScale *= mOldScale;	             
		            if (tScale < 1)
		            	tScale = 1;
		            if (tScale > 3)
		            	tScale = 3;
		            // Shifts the offset by the scale change times the pinch midpoint so the
		            // content under the midpoint stays roughly in place.
		            drawStart.x = drawStart.x + (mOldScale - tScale) * mid.x; 
		            drawStart.y = drawStart.y + (mOldScale - tScale) * mid.y;   
		             
		            mCanvasX = (int) (mOrgCanvasX * tScale);
		            mCanvasY = (int) (mOrgCanvasY * tScale);

		            // Same clamping as dragging, so that zooming out cannot leave a gap at any
		            // edge.
		            drawStart.x = drawStart.x > 0?0:drawStart.x;
		            drawStart.y = drawStart.y > 0?0:drawStart.y;  

		            drawStart.x = (mCanvasX + (int)drawStart.x) - mOrgCanvasX < 0? mOrgCanvasX - mCanvasX:drawStart.x;
		            drawStart.y = (mCanvasY + (int)drawStart.y) - mOrgCanvasY < 0? mOrgCanvasY - mCanvasY:drawStart.y;
		            mOldScale = tScale;
				}
	        }
			break;
		}

		return true;
	}

	// 两点触屏时计算两点的距离
	private float spacing(MotionEvent event) {
	  // Uses pointers 0 and 1, so it must only be called while at least two pointers are down.
	  float xx = event.getX(0) - event.getX(1);
	  float yy = event.getY(0) - event.getY(1);
	  return (float) Math.sqrt(xx * xx + yy * yy);
	 }
	
	// 计算两个触点的中点
	private void midPoint(PointF point, MotionEvent event) {
	  float xx = event.getX(0) + event.getX(1);
	  float yy = event.getY(0) + event.getY(1);
	  point.set(xx / 2, yy / 2);
	 }

	public Boolean isOpen() {
		return mbOpen;
	}

	public void setOpen(Boolean bOpen) {
		if (bOpen)
		{
			// Opening blanks any existing frame to black; closing drops the bitmap reference so
			// Draw falls back to the background image.
			if (VideoBit != null)
				VideoBit.eraseColor(Color.BLACK);
		}
		else
		{
			VideoBit = null;
		}
		
		mbOpen = bOpen;
	}

	@SuppressWarnings("deprecation")
	public void refresh(){
		// An open window clears the view background so the surface drawing shows through; a closed
		// one gets the same background choice as createVv.
		if (mbOpen) {
			svv.setBackgroundResource(0);
		}
		else {
			if (ActiveMeeting7Activity.m_strRoomModeType == 3)
				svv.setBackgroundDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext.getApplicationContext(), "iactive_menuditu")));
			else{
				if (ActiveMeeting7Activity.m_RcvVideoMaxCount == 3)
					svv.setBackgroundDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext.getApplicationContext(), "iactive_background_video_on")));
				else
					svv.setBackgroundDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext.getApplicationContext(), "iactive_ewb_back")));
			}
		}
	}
}
