package com.melvenia.witfriend.activity;

import android.app.ProgressDialog;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.FileSizeUtil;
import com.melvenia.witfriend.util.FileUtils;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

import org.json.JSONObject;

/**
 * Records the video card with the camera (at most 3 minutes) and uploads it to /file/uploadVideo.do,
 * as the video sheet's "拍摄上传" promises. Without a camera the screen says so and records nothing.
 */
public class RecordActivity extends BaseActivity {

	private static final int MAX_SECONDS = 3 * 60;

	private SurfaceView surface;
	private TextView tv_time;
	private Button btn_record;
	private MediaRecorder recorder;
	private File videoFile;
	private int seconds;
	private final Handler handler = new Handler();
	private ProgressDialog progressDialog;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			seconds++;
			tv_time.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recorder_activity);
		surface = (SurfaceView) findViewById(R.id.record_surface);
		tv_time = (TextView) findViewById(R.id.record_time);
		btn_record = (Button) findViewById(R.id.record_button);
		String name = getIntent().getStringExtra("user_real_name");
		((TextView) findViewById(R.id.register_text_top)).setText(TextUtils.isEmpty(name) ? "视频名片" : name + "的视频名片");
		findViewById(R.id.register_button_top).setOnClickListener(this);
		btn_record.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		case R.id.record_button:
			if (recorder == null) {
				start();
			} else {
				stop(true);
			}
			break;
		}
	}

	private void start() {
		if (Camera.getNumberOfCameras() == 0) {
			CommonUtil.StartToast(this, "没有可用的摄像头");
			return;
		}
		new File(FileUtils.SDPATH).mkdirs();
		videoFile = new File(FileUtils.SDPATH, "video_" + System.currentTimeMillis() + ".mp4");
		SurfaceHolder holder = surface.getHolder();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setMaxDuration(MAX_SECONDS * 1000);
			recorder.setOutputFile(videoFile.getAbsolutePath());
			recorder.setPreviewDisplay(holder.getSurface());
			recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
						stop(true);
					}
				}
			});
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			recorder.release();
			recorder = null;
			CommonUtil.StartToast(this, "无法录制视频");
			return;
		}
		seconds = 0;
		tv_time.setText("00:00");
		handler.postDelayed(tick, 1000);
		btn_record.setText("停止");
	}

	/** Ends the recording; upload hands the clip on when it was written and is at most 30 MB. */
	private void stop(boolean upload) {
		handler.removeCallbacks(tick);
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stopped before any frame was written: nothing to keep
			videoFile.delete();
		}
		recorder.release();
		recorder = null;
		btn_record.setText("录制");
		if (!upload) {
			return;
		}
		if (!videoFile.isFile() || videoFile.length() == 0) {
			CommonUtil.StartToast(this, "录制失败，请重新录制");
		} else if (FileSizeUtil.getFileOrFilesSize(videoFile.getAbsolutePath(), FileSizeUtil.SIZETYPE_MB) > 30) {
			CommonUtil.StartToast(this, "抱歉、录制视频过大。请重新录制!");
		} else {
			upload(videoFile.getAbsolutePath());
		}
	}

	private void upload(String videoPath) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("正在上传视频名片，请耐心等候...");
		progressDialog.show();
		netUtils.setResponseListener(this);
		netUtils.getDataFromServer(this, NetUtils.POST, "/file/uploadVideo.do",
				"userId=" + SharePrefUtil.getString(this, "userId", ""), "file=" + videoPath);
	}

	@Override
	public void onSuccess(String url, int statusCode, String code, String msg, JSONObject data) {
		if ("/file/uploadVideo.do".equals(url)) {
			progressDialog.dismiss();
			if ("1".equals(code)) {
				CommonUtil.StartToast(this, "上传自荐视频成功");
				finish();
			} else {
				CommonUtil.StartToast(this, "上传自荐视频失败");
			}
		}
	}

	@Override
	public void onFailure(String url, HttpException e, String msg) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		CommonUtil.StartToast(this, "上传自荐视频失败");
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (recorder != null) {
			stop(false);
		}
	}
}
