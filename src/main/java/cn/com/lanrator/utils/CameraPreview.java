/*
 * Drives a camera preview on a SurfaceView by acting as the view's holder callback. The
 * constructor registers the callback, and the surface lifecycle then controls the camera. Creation
 * opens a camera if none is held and starts a 640x480, 20 fps preview. A size change stops the
 * preview and restarts it on the same holder. Destruction stops and releases the camera. mCamera
 * is shared by all three callbacks and is set to null on destroy, so the next creation opens a new
 * camera.
 */
package cn.com.lanrator.utils;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview implements SurfaceHolder.Callback {
	
	private static final String TAG = "CameraPreview";
	
	private SurfaceHolder mHolder;
	private Camera mCamera;

	public CameraPreview(Context context, Camera camera, SurfaceView sv) {
		mCamera = camera;

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		mHolder = sv.getHolder();
		mHolder.addCallback(this);
		// Older Android versions need the push-buffer type for a surface fed by the camera.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		// With no surface there is nothing to draw into, so the preview stays stopped.
		if (mHolder.getSurface() == null)
			return;

		try {
			mCamera.stopPreview();
		} catch (Exception e) {
			// ignore: tried to stop a non-existent preview
		}

		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();

		} catch (Exception e) {
			 Log.d(TAG, String.valueOf(e));
		}
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "holder被创建了");
		try {
			// The Surface has been created, acquire the camera and tell it where
			// to draw.
			mHolder = holder;
			int nCameraID = 0;
			// From API 9 both branches open camera id 0, and below API 9 the no-argument open is
			// used. Each branch opens a camera only when none was passed in or kept.
			if (Build.VERSION.SDK_INT >= 9){
				if (android.hardware.Camera.getNumberOfCameras() > 1) {
					try {
						if (mCamera == null) {
							mCamera = Camera.open(nCameraID);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					 }
				else{
					try {
						if (mCamera == null) {
							mCamera = Camera.open(0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			else{
				try {
					if (mCamera == null) {
						mCamera = Camera.open();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
	        if(mCamera!=null){
	            Camera.Parameters p = mCamera.getParameters();
	            // 设置分辨率
	            p.setPreviewSize(640, 480);
	            // 设置帧率
	            p.setPreviewFrameRate(20);
	            try{
	                mCamera.setParameters(p);
	            }catch(Exception e){
	                e.printStackTrace();
	                // If the parameters are rejected, the method returns and the preview is never
	                // started.
	                return;
	            }
				mCamera.setPreviewDisplay(mHolder);
				mCamera.startPreview();
			}
			
		} catch (Exception e) {
			 Log.d(TAG, String.valueOf(e));
		}
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "holder被摧毁了");
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		
	}

}
