package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.ConfigService;

/**
 * The local camera that captures this user's video, with the size and frame rate of the settings
 * and a button that switches to the next camera.
 */
public class VidEncWindow implements View.OnClickListener {

	/** The open camera's parameters, null while no camera is open. */
	public static Camera.Parameters mParameters = null;
	public View btnChangeCamara;
	private final Context mContext;
	private Camera mCamera;
	private int mCameraId = 0;

	public VidEncWindow(Context context, View btnChangeCamara) {
		mContext = context;
		this.btnChangeCamara = btnChangeCamara;
		btnChangeCamara.setOnClickListener(this);
	}

	public boolean isOpen() {
		return mCamera != null;
	}

	public void open() {
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open(mCameraId);
			mParameters = mCamera.getParameters();
			setVideoParams();
			mCamera.startPreview();
		} catch (Exception e) {
			Log.w("VidEncWindow", "camera " + mCameraId + ": " + e);
			close();
		}
	}

	public void close() {
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
		mParameters = null;
	}

	/** Applies the preview size ("w*h") and frame rate of the saved settings to the camera. */
	public void setVideoParams() {
		if (mCamera == null) {
			return;
		}
		ConfigEntity config = ConfigService.LoadConfig(mContext);
		Camera.Parameters p = mCamera.getParameters();
		String[] size = config.previewSize.split("\\*");
		if (size.length == 2) {
			p.setPreviewSize(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		}
		p.setPreviewFrameRate(config.frameRate);
		mCamera.setParameters(p);
		mParameters = mCamera.getParameters();
	}

	@Override
	public void onClick(View v) {
		if (Camera.getNumberOfCameras() > 1 && mCamera != null) {
			close();
			mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
			open();
		}
	}
}
