package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanrator.utils.Constant;
import cn.com.lanrator.utils.SpUtil;

import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.ConfigService;
import com.gallelor.android.dialog.Please_quit;
import com.gallelor.android.engine.MeetingEngine;
import com.gallelor.android.ewb.SurfaceEwb;
import com.gallelor.android.util.ColorPickerDialog2;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MySurfaceCLS;
import com.gallelor.android.util.MyTimer;
import com.gallelor.android.util.ResourceUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The meeting client. It is opened with liveuc:/activemeeting: data, starts the UDP receiver the
 * engine answers to, has Login1Activity log in and choose the room, then shows the room: video
 * windows, whiteboard, the user grid and the bottom bar (hand-up, voice, video, applause,
 * whiteboard line width and colour, settings, quit). In a call (room mode 3) the client leaves
 * when the other side has left. The native* methods are the engine's.
 */
public class ActiveMeeting7Activity extends Activity implements View.OnClickListener {

	/** Status kinds of the engine's status datagrams (UDPServer type 40), as callbackStatus reads them. */
	public static final int NOTIFY_ShowMeetingList = 101;
	public static final int NOTIFY_LoginFailed = 102;
	public static final int NOTIFY_LoginRoom = 104;
	public static final int NOTIFY_UserEnter = 105;
	public static final int NOTIFY_UserLeave = 106;
	public static final int NOTIFY_UserStatus = 107;
	public static final int NOTIFY_RoomStatus = 108;
	public static final int NOTIFY_VideoOpen = 109;
	public static final int NOTIFY_Logout = 110;

	private static final int REQUEST_LOGIN = 1;

	public static ActiveMeeting7Activity m_ActiveMeeting7Activity = null;
	public static boolean isLogined = false;
	public static boolean isAnonymous = false;
	public static boolean mbServerUtf8 = false;
	public static String mLocalFilePath = "";
	public static String mNotefilePath = "";
	public static String m_StrIP = "";
	public static String strVersion = "";
	public static String m_roomid = "";
	public static int m_strRoomModeType = 0;
	public static int m_RcvVideoMaxCount = 4;
	public static int mode = 0;
	public static int m_roomtype = 0;
	public static int m_MaxRate = 0;
	public static boolean m_speak_btn_down = false;
	public static boolean m_ShowMyVideoCloseBtn = false;
	public static boolean m_firstIsAdmin = false;

	public static ClassList mClassList = null;
	public static UserList mUserList = null;
	public static Handler mHandler = null;
	public static SurfaceEwb surfaceEwb = null;
	public static VidEncWindow vidEncWnd = null;
	public static AudioRecPlay audio = null;
	public static List<MySurfaceCLS> m_MySurfaceList = new ArrayList<MySurfaceCLS>();
	public static LocalHelper localHelper = new LocalHelper();

	public LayoutInflater inflater;
	public CheckBox check_video_bottom;
	public int mLayoutState = 0;
	public int m_sticImageBorder = 0;

	/** A decoded frame's data; video windows hold one. */
	public static class videoData {
	}

	private UDPServer mUDPServer;
	private UserStatus mUserStatus;
	private HeadsetPlugReceiver mHeadsetReceiver;
	private Meeting_GridView_Dlg mGridDlg;
	private LayoutParamSet mLayoutParamSet;
	private FrameLayout mVideoArea;
	private View mEwbLayout;
	private MyTimer mTimer;
	private CheckBox mSpeak;
	private boolean mExited = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_ActiveMeeting7Activity = this;
		isLogined = false;
		isAnonymous = false;
		mbServerUtf8 = false;
		m_roomid = "";
		m_strRoomModeType = 0;
		mode = 0;
		m_roomtype = 0;
		m_speak_btn_down = false;
		m_ShowMyVideoCloseBtn = false;
		m_firstIsAdmin = false;
		m_RcvVideoMaxCount = ConfigService.LoadConfig(this).max_rcvvideo;
		File dir = new File(getFilesDir(), "meeting");
		dir.mkdirs();
		mLocalFilePath = dir.getAbsolutePath();
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		m_StrIP = Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress());
		try {
			strVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			strVersion = "";
		}

		inflater = LayoutInflater.from(this);
		setContentView(ResourceUtil.getLayoutId(this, "iactive_layout_main"));
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				onCommand(msg);
			}
		};
		mClassList = new ClassList(this);
		mUserList = new UserList();
		mUserStatus = new UserStatus(this);
		m_MySurfaceList = new ArrayList<MySurfaceCLS>();
		surfaceEwb = new SurfaceEwb(this);
		mEwbLayout = findViewById(ResourceUtil.getId(this, "all_menu_electronic_whiteboard_layout"));
		((FrameLayout) mEwbLayout).addView(surfaceEwb, new FrameLayout.LayoutParams(-1, -1));
		mVideoArea = (FrameLayout) findViewById(ResourceUtil.getId(this, "meeting_video_area"));
		mTimer = (MyTimer) findViewById(ResourceUtil.getId(this, "meeting_timer"));
		mSpeak = (CheckBox) findViewById(ResourceUtil.getId(this, "meeting_speak"));
		check_video_bottom = (CheckBox) findViewById(ResourceUtil.getId(this, "check_video_bottom"));
		vidEncWnd = new VidEncWindow(this, findViewById(ResourceUtil.getId(this, "meeting_change_camera")));
		audio = new AudioRecPlay(this);
		for (String name : new String[] { "all_menu_attendees", "all_menu_electronic_hands", "meeting_speak",
				"check_video_bottom", "meeting_applaud", "all_menu_electronic_whiteboard", "meeting_line_width",
				"meeting_line_color", "meeting_setting", "meeting_quit" }) {
			findViewById(ResourceUtil.getId(this, name)).setOnClickListener(this);
		}
		mHeadsetReceiver = new HeadsetPlugReceiver();
		registerReceiver(mHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

		mUDPServer = new UDPServer(this);
		mUDPServer.create();
		mUDPServer.setDaemon(true);
		mUDPServer.start();

		Intent login = new Intent(this, Login1Activity.class);
		login.setData(getIntent().getData());
		startActivityForResult(login, REQUEST_LOGIN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_LOGIN) {
			return;
		}
		if (resultCode != RESULT_OK) {
			exit();
			return;
		}
		((TextView) findViewById(ResourceUtil.getId(this, "meeting_room_name"))).setText(data.getStringExtra("roomName"));
		createVideoWindows();
		mTimer.start();
		if (Camera.getNumberOfCameras() > 0) {
			mUserStatus.SetHaveCamera(1);
		}
	}

	/** One window per video the client receives, placed by LayoutParamSet; ids 1001, 1002, ... */
	private void createVideoWindows() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mLayoutParamSet = new LayoutParamSet(dm.widthPixels, dm.heightPixels, this);
		FrameLayout.LayoutParams[] places = m_RcvVideoMaxCount > 6 ? mLayoutParamSet.fpm_GetNineVideoList()
				: mLayoutParamSet.fpm_GetVideoList();
		boolean hardware = ConfigService.LoadConfig(this).hardware_expedite == ConfigEntity.VIDEO_HARDWARE_EXPEDITE1;
		for (int i = 0; i < m_RcvVideoMaxCount && i < places.length; i++) {
			final MySurfaceCLS slot = new MySurfaceCLS();
			LinearLayout frame = new LinearLayout(this);
			SurfaceView view = new SurfaceView(this);
			view.setId(1001 + i);
			frame.addView(view, new LinearLayout.LayoutParams(places[i].width, places[i].height));
			slot.btn = new ImageButton(this);
			slot.btn.setImageResource(ResourceUtil.getDrawableId(this, "iactive_user_status_video_on"));
			slot.btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (slot.isOpen()) {
						nativeOpenCloseVideo(slot.m_nSrcID, slot.m_nChannel);
					}
				}
			});
			frame.addView(slot.btn);
			mVideoArea.addView(frame, i, places[i]);
			slot.setM_mySurface(view);
			slot.setM_mySurfaceID(view.getId());
			slot.setnIndex(i);
			if (hardware) {
				slot.setM_videoRender(new VideoRender(this, i, view, false));
			} else {
				VidDecWindow window = new VidDecWindow(this);
				window.createVv(view, places[i].width, places[i].height, 0);
				slot.setM_VidDecWindow(window);
			}
			m_MySurfaceList.add(slot);
		}
	}

	/** With a layout state other than 0, the window with that id fills the area; 0 shows them all. */
	private void layoutVideoWindows(int id) {
		FrameLayout.LayoutParams[] places = m_RcvVideoMaxCount > 6 ? mLayoutParamSet.fpm_GetNineVideoList()
				: mLayoutParamSet.fpm_GetVideoList();
		for (int i = 0; i < m_MySurfaceList.size(); i++) {
			View frame = (View) m_MySurfaceList.get(i).getM_mySurface().getParent();
			boolean full = mLayoutState != 0 && m_MySurfaceList.get(i).getM_mySurfaceID() == id;
			frame.setVisibility(mLayoutState == 0 || full ? View.VISIBLE : View.GONE);
			frame.setLayoutParams(full ? mLayoutParamSet.fpm_match_parent() : places[i]);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(this, "all_menu_attendees")) {
			if (mGridDlg == null) {
				mGridDlg = new Meeting_GridView_Dlg(this, ResourceUtil.getStyleId(this, "iactive_FullHeightDialog"));
			}
			mGridDlg.updateUserList();
			mGridDlg.show();
		} else if (id == ResourceUtil.getId(this, "all_menu_electronic_hands")) {
			mUserStatus.SetHandup(UserStatus.bHandup ? 0 : 1);
		} else if (id == ResourceUtil.getId(this, "meeting_speak")) {
			m_speak_btn_down = mSpeak.isChecked();
			mUserStatus.SetStartVoice(m_speak_btn_down ? 1 : 0, true);
		} else if (id == ResourceUtil.getId(this, "check_video_bottom")) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("CMD", "OPEN_CLOSE_VIDEO");
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		} else if (id == ResourceUtil.getId(this, "meeting_applaud")) {
			mUserStatus.setApplaud(UserStatus.bApplaud ? 0 : 1);
		} else if (id == ResourceUtil.getId(this, "all_menu_electronic_whiteboard")) {
			mEwbLayout.setVisibility(mEwbLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (id == ResourceUtil.getId(this, "meeting_line_width")) {
			Line_width_set_Dlg dlg = new Line_width_set_Dlg(this, ResourceUtil.getStyleId(this, "iactive_dialog"));
			dlg.setLineWidth(String.valueOf(surfaceEwb.getLineWidth()));
			dlg.show();
		} else if (id == ResourceUtil.getId(this, "meeting_line_color")) {
			new ColorPickerDialog2(this, new ColorPickerDialog2.OnColorChangedListener() {
				@Override
				public void colorChanged(int color) {
					surfaceEwb.setColor(color);
				}
			}, 0xFF000000).show();
		} else if (id == ResourceUtil.getId(this, "meeting_setting")) {
			new SeetingDialog(this, ResourceUtil.getStyleId(this, "iactive_dialog")).show();
		} else if (id == ResourceUtil.getId(this, "meeting_quit")) {
			exit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The CMD messages of the module's classes, on the main thread. */
	private void onCommand(Message msg) {
		String cmd = msg.getData().getString("CMD");
		if ("OPEN_CLOSE_VIDEO".equals(cmd)) {
			m_ShowMyVideoCloseBtn = check_video_bottom.isChecked();
			if (m_ShowMyVideoCloseBtn) {
				vidEncWnd.open();
			} else {
				vidEncWnd.close();
			}
		} else if ("EnableCastVideo".equals(cmd) || "DisableCastVideo".equals(cmd)) {
			check_video_bottom.setChecked(UserStatus.bStartVideo);
			m_ShowMyVideoCloseBtn = UserStatus.bStartVideo;
			if (UserStatus.bStartVideo) {
				vidEncWnd.open();
			} else {
				vidEncWnd.close();
			}
		} else if ("CMD_LAYOUT".equals(cmd)) {
			layoutVideoWindows(msg.getData().getInt("ID"));
		} else if ("Notify_ChangeAudioAlgorithm".equals(cmd)) {
			audio.setAudioAlgorithm(((ConfigEntity) msg.obj).audioAlgorithm);
		} else if ("StartVoice".equals(cmd)) {
			audio.startVoice();
		} else if ("StopVoice".equals(cmd)) {
			audio.stopVoice();
		}
		if (mGridDlg != null) {
			mGridDlg.updateUserList();
		}
	}

	/** Engine status reports, handled on the main thread. */
	private void onStatus(int status, byte[] data) {
		ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		switch (status) {
		case NOTIFY_ShowMeetingList:
			mClassList.OnGetRoomListData(data, data.length);
			if (Login1Activity.myHandler != null) {
				Login1Activity.myHandler.sendEmptyMessage(101);
			}
			break;
		case NOTIFY_LoginFailed:
			if (Login1Activity.myHandler != null) {
				Message msg = Login1Activity.myHandler.obtainMessage(102);
				msg.getData().putInt("ERRORCODE", b.getInt());
				Login1Activity.myHandler.sendMessage(msg);
			}
			break;
		case NOTIFY_LoginRoom:
			UserStatus.mMyUserID = b.getInt();
			UserStatus.bIsAdmin = b.getInt() == Constant.ROOM_USER_TYPE_HOST;
			isLogined = true;
			SpUtil.getSharePerference(this).edit().putInt("userId", UserStatus.mMyUserID).commit();
			break;
		case NOTIFY_UserEnter: {
			int uid = b.getInt();
			int userStatus = b.getInt();
			int type = b.getInt();
			int channels = b.getInt();
			int nameLen = b.getInt();
			String name;
			try {
				name = localHelper.getStringFromeServerString(data, b.position(), nameLen);
			} catch (Exception e) {
				name = String.valueOf(uid);
			}
			mUserList.add(uid, type, userStatus, name, channels,
					getString(ResourceUtil.getStringId(this, "iactive_menu_show_video_all")),
					getString(ResourceUtil.getStringId(this, "iactive_menu_show_video")));
			break;
		}
		case NOTIFY_UserLeave:
			mUserList.remove(b.getInt());
			if (m_strRoomModeType == 3 && mUserList.mUserList.size() <= 1) {
				new Please_quit(this, ResourceUtil.getStyleId(this, "iactive_FullHeightDialog")).show();
			}
			break;
		case NOTIFY_UserStatus:
			mUserStatus.OnSetUserStatus(data, data.length);
			break;
		case NOTIFY_RoomStatus:
			mUserStatus.OnSetRoomStatus(data, data.length);
			break;
		case NOTIFY_VideoOpen: {
			int uid = b.getInt();
			int channel = b.getInt();
			int index = b.getInt();
			boolean open = b.get() == 1;
			mUserList.setShowing(uid, channel, open);
			if (index < m_MySurfaceList.size()) {
				MySurfaceCLS slot = m_MySurfaceList.get(index);
				slot.setOpen(open);
				slot.setM_nSrcID(open ? uid : -1);
				slot.setnChannel(open ? channel : -1);
				if (slot.getM_VidDecWindow() != null) {
					slot.getM_VidDecWindow().setOpen(open);
				} else if (slot.getM_videoRender() != null) {
					slot.getM_videoRender().setOpen(open);
					slot.getM_videoRender().refresh();
				}
			}
			break;
		}
		default:
			break;
		}
		if (mGridDlg != null) {
			mGridDlg.updateUserList();
		}
	}

	public void goInviteActivityInputActivity() {
		startActivity(new Intent(this, InviteActivityInput.class));
	}

	public void goCallPhoneActivity() {
		startActivity(new Intent(this, CallPhoneActivity.class));
	}

	/** Leaves the meeting: the engine connection, the receiver, voice and camera, then the screen. */
	public void exit() {
		if (mExited) {
			return;
		}
		mExited = true;
		nativeLogout();
		mUDPServer.end();
		audio.end();
		vidEncWnd.close();
		mTimer.stop();
		unregisterReceiver(mHeadsetReceiver);
		if (mGridDlg != null && mGridDlg.isShowing()) {
			mGridDlg.dismiss();
		}
		isLogined = false;
		finish();
	}

	@Override
	protected void onDestroy() {
		exit();
		if (m_ActiveMeeting7Activity == this) {
			m_ActiveMeeting7Activity = null;
		}
		super.onDestroy();
	}

	// ---- the engine's callbacks, from UDPServer's thread

	public static void callbackStatus(byte[] data, int len, int status) {
		final ActiveMeeting7Activity a = m_ActiveMeeting7Activity;
		if (a == null || a.mExited || len < 0) {
			return;
		}
		final byte[] copy = Arrays.copyOf(data, len);
		final int kind = status;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!a.mExited) {
					a.onStatus(kind, copy);
				}
			}
		});
	}

	/** A decoded frame of cx by cy is ready for window index. */
	public static void callbackVideoData(final int cx, final int cy, final int index) {
		final ActiveMeeting7Activity a = m_ActiveMeeting7Activity;
		if (a == null || a.mExited) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (index >= 0 && index < m_MySurfaceList.size()) {
					MySurfaceCLS slot = m_MySurfaceList.get(index);
					if (slot.getM_VidDecWindow() != null && slot.getM_VidDecWindow().SetBitmapSize(cx, cy) == 1) {
						slot.getM_VidDecWindow().setOpen(true);
					} else if (slot.getM_videoRender() != null) {
						slot.getM_videoRender().setVideoSize(cx, cy);
					}
				}
			}
		});
	}

	public static void callbackVocData(byte[] data, int len) {
		AudioRecPlay player = audio;
		if (player != null && m_ActiveMeeting7Activity != null) {
			player.playBuffer(data, len);
		}
	}

	/** A frame of a shared screen; this client shows no shared screens. */
	public static void callbackScrData(int cx, int cy) {
	}

	// ---- the engine (MeetingEngine stands in for the native library)

	public static void nativeSetFileDir(byte[] localPath, byte[] filesDir) {
	}

	public static void nativeConnectServer(byte[] params, int rcvVideoMax, int udpPort) {
		MeetingEngine.connectServer(params, rcvVideoMax, udpPort);
	}

	public static void nativeSetIPVersion(byte[] ip, byte[] version) {
	}

	static void nativeLogout() {
		MeetingEngine.logout();
	}

	public static int nativeLoginRoom(int roomId, byte[] pwd, int len) {
		return MeetingEngine.loginRoom(roomId, pwd, len);
	}

	public static int nativeCallUserPhone(byte[] phone, byte[] extra) {
		return MeetingEngine.callUserPhone(phone, extra);
	}

	public static void nativeSetAudioAlgorithm(int algorithm) {
	}

	public static void nativeChangeStatus(int status, int bSet) {
		MeetingEngine.changeStatus(status, bSet);
	}

	public static void nativeSetVideoSurface(Surface surface, boolean attach, int index) {
	}

	public void nativeEnableAEC(int on, int sampleRate, int echoTime) {
	}

	public void nativeRawVoiceCaptured(byte[] pcm, int len) {
		MeetingEngine.rawVoiceCaptured(pcm, len);
	}

	public void nativeCastUserVideo(int userId, int channel, boolean on) {
		MeetingEngine.castUserVideo(userId, channel, on);
	}

	public void nativeCastUserVoice(int userId, boolean on) {
		MeetingEngine.castUserVoice(userId, on);
	}

	public void nativeOpenCloseVideo(int userId, int channel) {
		MeetingEngine.openCloseVideo(userId, channel);
	}

	public void nativeCastVoice(int status, int bSet) {
		MeetingEngine.changeStatus(status, bSet);
	}
}
