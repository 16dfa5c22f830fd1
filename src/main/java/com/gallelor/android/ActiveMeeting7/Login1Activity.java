/*
 * Collects server, user, room and protocol settings, builds an &key=value login string from them
 * and hands it to the native connect calls on ActiveMeeting7Activity. Settings come from
 * ConfigService on create, can be overridden by parameters carried in the launching Intent, and
 * are saved back before each connect. Results arrive as messages to the static MyHandler: a room
 * list is shown or a single room is entered directly, and a failed login shows an error dialog.
 * Choosing a room calls nativeLoginRoom and finishes with RESULT_OK and the room name; many fields
 * are static, so SetClearData resets them on each create.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanrator.utils.CommonUtil;

import com.gallelor.android.dialog.Login_out_quit;
import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.ConfigService;
import com.gallelor.android.util.ResourceUtil;

import java.net.URLDecoder;

public class Login1Activity extends Activity implements View.OnClickListener
{
	private String TAG = "Login1Activity";

	/**
	 * Loaded in onCreate and again in every onResume; the checkbox and radio listeners write into
	 * whichever instance is current, and savePrefs persists it.
	 */
	private ConfigEntity configEntity = null;

	public final static String PREF = "ACTIVEMEETING_PREF";

	public final static String PREF_PROTOCOL = "Protocol";

	public final static String PREF_APPLETYPE = "applyType";

	public final static String PREF_SERVERIP = "ServerIP";

	public final static String PREF_SERVERPORT = "ServerPort";

	public final static String PREF_USERNAME = "UserName";

	public final static String PREF_CHECKSAVEPASSWORD = "CheckSavePassword";

	public final static String PREF_PASSWORD = "Password";

	public final static String PREF_CHECKENTERPRISE = "CheckEnterprise";

	public final static String PREF_ENTERPRISE = "Enterprise";

	public final static String PREF_CHECKANONYMOUS = "CheckAnonymous";

	public final static String PREF_CLASSPWD = "PasswordMeeting";

	public final static String PREF_ROOMID = "RoomID";

	public final static String PREF_NOTEPATH = "NotePath";

	/**
	 * Static so the current activity's handler can be reached without an instance reference;
	 * onCreate replaces it and SetClearData nulls it.
	 */
	public static MyHandler myHandler = null;

	public String mUserName = null;

	private LinearLayout mLayLoginInput = null;

	private LinearLayout mLayMeetingList = null;

	private LinearLayout mLayLoginTop = null;

	private LinearLayout login_right = null;

	private LinearLayout mLayAdvance = null;

	private ListView mMeetingList = null;

	private Button loginButton = null;

	private Button advanceButton = null;

	private Button cancelButton = null;

	private CheckBox checkbox_SavePwd = null;

	private EditText txtServerIP = null;

	private EditText txtServerPort = null;

	private EditText txtUserName = null;

	private TextView tvUserName = null;

	private EditText txtPasswordUser = null;

	private EditText txtPasswordMeeting = null;

	private EditText txtRoomID = null;

	private RadioGroup radiogroupProtocol = null;

	private RadioGroup radiogroupApplyTpye = null;

	private RadioButton radioMeeting;
	private RadioButton radioEduction;

	private RadioButton radioE_UC;

	private Button returnButton = null;

	private String mRoomName = null;

	private String loginGUID = null;

	private String loginAreaID = null;

	private LinearLayout mLayServer = null; // 服务器

	private LinearLayout mLayEnterprise = null; // 企业

	private LinearLayout mLayRoomID = null; // 房间号

	private LinearLayout mLayPwdUser = null; // 用户密码行

	private LinearLayout mLayPwdMeeting = null; // 会议室密码行

	private CheckBox checkBox_liveUC = null;

	private CheckBox checkBox_anonymous = null;

	private CheckBox checkBox_deleteCache = null;

	private EditText txtEnterpriseName = null;

	private CheckBox checkBox_autoLogin = null;

	/**
	 * These listener, room, adapter and activity references are static, so they outlive one
	 * instance; SetClearData resets all of them except editorActionListener, which
	 * setEditorActionListener overwrites before it is attached.
	 */
	public static TextView.OnEditorActionListener editorActionListener = null;

	private static CompoundButton.OnCheckedChangeListener stateChangedListener = null;

	public static AdapterView.OnItemClickListener listener = null;

	public static ClassList.ClassInfo m_room = null;

	public static EditText editPwd = null;

	public static ClassListAdapter adapter = null;

	public static Login1Activity m_LoginActivity = null;

	private RelativeLayout login_layout_main1 = null;

	/**
	 * Last two bytes of the Wi-Fi MAC address as an int, sent as the hid parameter; 0 when no
	 * address is available.
	 */
	private int mHID = 0;

	/**
	 * Set true just before the activity finishes or is destroyed; MyHandler reads it to pick a
	 * context that can still host the failure dialog.
	 */
	public boolean isDestroy = false;

	/**
	 * Server name sent as srvip in LiveUC mode; a nonzero ServerUTF8 intent parameter replaces it
	 * with the server IP field's text.
	 */
	public String LIVEUC_SERVER = "meeting-server.example";

	ImageView m_imageView = null;

	ProgressBar m_imageView1 = null;

	private TextView login_id_meeting = null;

	/**
	 * Room password from the classpwd intent parameter, compared with the single room's password
	 * in rcvNotifyShowMeetingList.
	 */
	String m_classpwd = "";

	/**
	 * Room ID typed in LiveUC mode, kept while the anonymous box is unchecked and put back when it
	 * is checked again.
	 */
	String roomid_input = "";

	/**
	 * True once getParameterByIntent has issued a login, so onCreate skips auto-login and does not
	 * connect twice.
	 */
	private boolean mIntentLogin = false;

	/**
	 * True while the room list is on screen; onLayoutClick stops hiding the keyboard then.
	 */
	private boolean showMeeting = false;// 显示为登陆页面

	Login_out_quit m_Please_quit = null;

	/**
	 * Resets every instance and static field to its initial value. Statics survive from a previous
	 * instance of this activity, so onCreate calls this first; it also nulls stateChangedListener,
	 * which SetstateChangedListener must rebuild afterwards.
	 */
	public void SetClearData()
	{
		isDestroy = false;
		listener = null;
		m_room = null;
		adapter = null;
		showMeeting = false;
		editPwd = null;
		myHandler = null;
		configEntity = null;

		// 界面控件绑定
		mLayLoginInput = null;

		mLayMeetingList = null;

		mLayLoginTop = null;

		login_right = null;

		mLayAdvance = null;

		mMeetingList = null;

		loginButton = null;

		advanceButton = null;

		cancelButton = null;

		checkbox_SavePwd = null;

		txtServerIP = null;

		txtServerPort = null;

		txtUserName = null;

		tvUserName = null;

		txtPasswordUser = null;

		txtPasswordMeeting = null;

		txtRoomID = null;

		radiogroupProtocol = null;

		radiogroupApplyTpye = null;

		radioMeeting = null;
		radioEduction = null;

		radioE_UC = null;

		returnButton = null;

		mRoomName = null;

		loginGUID = null;

		loginAreaID = null;

		mLayServer = null; // 服务器

		mLayEnterprise = null; // 企业

		mLayRoomID = null; // 房间号

		mLayPwdUser = null; // 用户密码行

		mLayPwdMeeting = null; // 会议室密码行

		checkBox_liveUC = null;

		checkBox_anonymous = null;

		checkBox_deleteCache = null;

		txtEnterpriseName = null;

		checkBox_autoLogin = null;

		// other
		m_LoginActivity = null;

		m_imageView = null;

		m_imageView1 = null;

		login_id_meeting = null;

		m_Please_quit = null;

		sp = null;
		inflater = null;
		alphaAnimation2 = null;

		bool1 = false;

		struserID = 0;

		stateChangedListener = null;

		roomid_input = "";

		m_classpwd = "";

		LIVEUC_SERVER = "meeting-server.example";

		isDestroy = false;

		mHID = 0;

		myHandler = null;

		configEntity = null;

		mUserName = null;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must run before the listener setters below, since it nulls stateChangedListener, which
		// they rebuild.
		SetClearData();

		// Both listeners have to exist before setListeners attaches them, otherwise null would be
		// attached to the password fields and checkboxes.
		setEditorActionListener();
		SetstateChangedListener();
		m_LoginActivity = this;
		myHandler = new MyHandler();
		setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "iactive_login"));
		// findViews and setListeners read configEntity, so it must be loaded before them.
		configEntity = ConfigService.LoadConfig(this);

		// hide status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 设置长亮

		mHID = LocalMacAddressToInt(getLocalMacAddress());

		initWaitingDialog();

		findViews();
		setListeners();

		// Runs after setListeners, so its setChecked calls fire stateChangedListener and lay out
		// the rows for the saved LiveUC and anonymous state.
		restorePrefs();

		// Intent parameters are parsed after the saved settings are applied, so they override
		// them; a recognised Intent ends in a login inside this call.
		getParameterByIntent();

		try
		{
			// Re-syncs the anonymous box with isAnonymous, which an anonymoususer intent parameter
			// may have changed; any exception is ignored.
			checkBox_anonymous.setChecked(ActiveMeeting7Activity.isAnonymous);
		}
		catch (Exception e)
		{

		}

		initNotification();

		// Auto-login runs only for non-LiveUC settings and only when the Intent did not already
		// start a login.
		if (configEntity.isAutoLogin && configEntity.isLiveUC == false && !mIntentLogin)
		{
			loginMeeting();
		}
	}

	// 屏幕旋转
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	// mac address
	public String getLocalMacAddress()
	{
	    // Returns null when the Wi-Fi manager reports no connection info.
	    WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	    WifiInfo info = wifi.getConnectionInfo();
	    return info == null ? null : info.getMacAddress();
	}
	/**
	 * Takes the last two colon-separated groups as one hex number, e.g. "00:11:22:33:4a:5b" gives
	 * "4a5b" = 19035. A null address, or one without exactly six groups, gives 0.
	 */
	public int LocalMacAddressToInt(String macAddress)
	{
		int phoneMac = 0;
		if (macAddress == null) 
		{
		   Log.d(TAG, "getMacAddress : null ");
		}
		else
		{
			String[] macAddr = macAddress.split(":");
			if(macAddr.length == 6)
			{
				String strTemp = macAddr[4] + macAddr[5];
				phoneMac = Integer.parseInt(strTemp,16);
			}
		}
		return phoneMac;
	}

	/**
	 * Set when the Intent carried a URI with scheme, host and path; together with a nonzero
	 * struserID it makes loginMeeting store credentials in a separate SharedPreferences file.
	 */
	boolean bool1 = false;

	/**
	 * User ID from the userid intent parameter; 0 means none was given.
	 */
	int struserID = 0;

	private SharedPreferences sp = null;

	LayoutInflater inflater = null;

	AlphaAnimation alphaAnimation2 = null;

	/**
	 * Looks up every view by name through ResourceUtil. In LiveUC mode the third application type
	 * button and the auto-login box are hidden; otherwise the anonymous box is hidden.
	 */
	private void findViews()
	{

		loginButton = (Button) findViewById(ResourceUtil.getId(getApplicationContext(), "btnLogin"));
		advanceButton = (Button) findViewById(ResourceUtil.getId(getApplicationContext(), "btnAdvance"));
		checkbox_SavePwd = (CheckBox) findViewById(ResourceUtil.getId(getApplicationContext(), "checkbox_savePwd"));
		cancelButton = (Button) findViewById(ResourceUtil.getId(getApplicationContext(), "btnCancel"));

		txtServerIP = (EditText) findViewById(ResourceUtil.getId(getApplicationContext(), "editServerIP"));
		txtUserName = (EditText) findViewById(ResourceUtil.getId(getApplicationContext(), "editLoginUserName"));
		tvUserName = (TextView) findViewById(ResourceUtil.getId(getApplicationContext(), "textUserName"));

		login_id_meeting = (TextView) findViewById(ResourceUtil.getId(getApplicationContext(), "login_id_meeting"));

		txtPasswordUser = (EditText) findViewById(ResourceUtil.getId(getApplicationContext(), "editLoginPassword"));
		txtPasswordMeeting = (EditText) findViewById(ResourceUtil.getId(getApplicationContext(), "editLoginPasswordMeeting"));
		m_imageView1 = (ProgressBar) findViewById(ResourceUtil.getId(getApplicationContext(), "imageView1"));
		txtServerPort = (EditText) findViewById(ResourceUtil.getId(getApplicationContext(), "editServerPort"));
		txtRoomID = (EditText) findViewById(ResourceUtil.getId(getApplicationContext(), "editRoomID"));
		radiogroupProtocol = (RadioGroup) findViewById(ResourceUtil.getId(getApplicationContext(), "radioGroupProtocol"));

		mLayAdvance = (LinearLayout) findViewById(ResourceUtil.getId(getApplicationContext(), "layout_advance"));

		mLayLoginTop = (LinearLayout) findViewById(ResourceUtil.getId(getApplicationContext(), "right_top"));

		login_right = (LinearLayout) findViewById(ResourceUtil.getId(getApplicationContext(), "login_right"));

		radiogroupApplyTpye = (RadioGroup) findViewById(ResourceUtil.getId(getApplicationContext(), "radioGroupAppleType"));

		radioMeeting = (RadioButton) findViewById(ResourceUtil.getId(getApplicationContext(), "type_meeting"));
		radioEduction = (RadioButton) findViewById(ResourceUtil.getId(getApplicationContext(), "type_education"));
		radioE_UC = (RadioButton) findViewById(ResourceUtil.getId(getApplicationContext(), "type_uc"));

		login_layout_main1 = (RelativeLayout) findViewById(ResourceUtil.getId(getApplicationContext(), "login_layout_main1"));

		if (configEntity.isLiveUC)
		{
			radioE_UC.setVisibility(View.GONE);
		}
		mLayLoginInput = (LinearLayout) findViewById(ResourceUtil.getId(getApplicationContext(), "login_input"));

		mLayMeetingList = (LinearLayout) findViewById(ResourceUtil.getId(getApplicationContext(), "login_meeting"));

		mMeetingList = (ListView) findViewById(ResourceUtil.getId(getApplicationContext(), "listMeeting"));

		returnButton = (Button) findViewById(ResourceUtil.getId(getApplicationContext(), "btn_return"));

		mLayServer = (LinearLayout) findViewById(ResourceUtil.getId(getApplicationContext(), "lay_server"));

		mLayEnterprise = (LinearLayout) findViewById(ResourceUtil.getId(getApplicationContext(), "lay_enterprise"));

		mLayRoomID = (LinearLayout) findViewById(ResourceUtil.getId(getApplicationContext(), "lay_RoomID"));

		mLayPwdUser = (LinearLayout) findViewById(ResourceUtil.getId(getApplicationContext(), "lay_password_user"));

		mLayPwdMeeting = (LinearLayout) findViewById(ResourceUtil.getId(getApplicationContext(), "lay_password_meeting"));

		txtEnterpriseName = (EditText) findViewById(ResourceUtil.getId(getApplicationContext(), "editEnterprise"));
		checkBox_liveUC = (CheckBox) findViewById(ResourceUtil.getId(getApplicationContext(), "checkbox_liveUC"));

		checkBox_anonymous = (CheckBox) findViewById(ResourceUtil.getId(getApplicationContext(), "checkbox_anonymous"));

		checkBox_deleteCache = (CheckBox) findViewById(ResourceUtil.getId(getApplicationContext(), "checkbox_deletecache"));

		checkBox_autoLogin = (CheckBox) findViewById(ResourceUtil.getId(getApplicationContext(), "checkbox_autologin"));

		if (configEntity.isLiveUC)
		{
			checkBox_autoLogin.setVisibility(View.GONE);
		}
		else
		{
			checkBox_anonymous.setVisibility(View.GONE);
		}
	}

	/**
	 * Attaches the shared listeners. The protocol radio is checked from configEntity.protocol (0
	 * TCP, 1 UDP, 2 MTP; other values check nothing) before its own listener is attached, so that
	 * initial check does not write back.
	 */
	private void setListeners()
	{
		txtPasswordUser.setOnEditorActionListener(editorActionListener);
		txtPasswordMeeting.setOnEditorActionListener(editorActionListener);
		loginButton.setOnClickListener(this);
		advanceButton.setOnClickListener(this);

		cancelButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);

		checkBox_liveUC.setOnCheckedChangeListener(stateChangedListener);

		checkBox_anonymous.setOnCheckedChangeListener(stateChangedListener);

		checkBox_deleteCache.setOnCheckedChangeListener(stateChangedListener);

		checkBox_autoLogin.setOnCheckedChangeListener(stateChangedListener);

		if (configEntity.protocol == 0)
		{
			radiogroupProtocol.check(ResourceUtil.getId(getApplicationContext(), "radioTCP"));
		}
		else
		{
			if (configEntity.protocol == 1)
			{
				radiogroupProtocol.check(ResourceUtil.getId(getApplicationContext(), "radioUDP"));
			}
			else
			{
				if (configEntity.protocol == 2)
				{
					radiogroupProtocol.check(ResourceUtil.getId(getApplicationContext(), "radioMTP"));
				}
			}
		}
		radiogroupProtocol.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Maps the checked button back to protocol: UDP 1, TCP 0, MTP 2; any other id
				// leaves the value as it was.
				if (checkedId == ResourceUtil.getId(getApplicationContext(), "radioUDP"))
				{
					configEntity.protocol = 1;
				}
				else
				{
					if (checkedId == ResourceUtil.getId(getApplicationContext(), "radioTCP"))
					{
						configEntity.protocol = 0;
					}
					else
					{
						if (checkedId == ResourceUtil.getId(getApplicationContext(), "radioMTP"))
						{
							configEntity.protocol = 2;
						}
					}
				}
			}
		});

		radiogroupApplyTpye.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Meeting gives applyType 0, education 1, and any other button 2.
				if (checkedId == radioMeeting.getId())
				{
					configEntity.applyType = 0;
				}
				else
				{
					if (checkedId == radioEduction.getId())
					{
						configEntity.applyType = 1;
					}
					else {
						configEntity.applyType = 2;
					}
				}
			}
		});
	}

	/**
	 * Builds the one listener used by both password fields: Go or an unspecified action starts
	 * loginMeeting, Done only hides the keyboard from both fields. It returns true for every
	 * action, so the default editor handling never runs.
	 */
	public void setEditorActionListener()
	{
		editorActionListener = new TextView.OnEditorActionListener()
		{

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				switch (actionId)
				{
				case EditorInfo.IME_ACTION_UNSPECIFIED:
				case EditorInfo.IME_ACTION_GO:
					loginMeeting();
					break;

				case EditorInfo.IME_ACTION_DONE:
					imm.hideSoftInputFromWindow(txtPasswordUser.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(txtPasswordMeeting.getWindowToken(), 0);
					System.out.println("action done for number_content");
					break;

				default:
					break;

				}
				return true;
			}
		};
	}

	/**
	 * Hides the keyboard from whatever view has focus while the login form is shown; with no
	 * focused view getCurrentFocus returns null, and the resulting exception is caught and
	 * printed.
	 */
	public void onLayoutClick(View view)
	{
		// 收起键盘
		if (!showMeeting)
		{
			try
			{
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v)
	{

		// The four id checks are separate ifs, but a view has one id, so at most one branch runs
		// per click.
		if (v.getId() == ResourceUtil.getId(getApplicationContext(), "btnAdvance"))
		{
			// Toggles the advanced settings panel: while it shows, the top area and the login
			// button are hidden and this button carries the return text.
			if (mLayAdvance.getVisibility() == View.GONE)
			{
				mLayLoginTop.setVisibility(View.GONE);
				mLayAdvance.setVisibility(View.VISIBLE);
				loginButton.setVisibility(View.GONE);
				advanceButton.setText(getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_return_text")));
			}
			else
			{
				mLayLoginTop.setVisibility(View.VISIBLE);

				mLayAdvance.setVisibility(View.GONE);
				loginButton.setVisibility(View.VISIBLE);
				advanceButton.setText(getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_login_set_advance")));
			}
		}

		if (v.getId() == ResourceUtil.getId(getApplicationContext(), "btnLogin"))
		{
			loginMeeting();
		}

		if (v.getId() == ResourceUtil.getId(getApplicationContext(), "btnCancel"))
		{
			// 退出程序
			isDestroy = true;
			finish();
		}

		if (v.getId() == ResourceUtil.getId(getApplicationContext(), "btn_return"))
		{
			// Goes back from the room list to the input form.
			mLayLoginInput.setVisibility(View.VISIBLE);
			mLayMeetingList.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one listener shared by all four checkboxes, telling them apart by view id. Anonymous
	 * swaps the user password row for the meeting password row and sets
	 * ActiveMeeting7Activity.isAnonymous, which loginMeeting reads; LiveUC swaps the server row
	 * for the enterprise row; delete cache and auto-login only copy the state into configEntity.
	 */
	public void SetstateChangedListener()
	{
		stateChangedListener = new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked)
			{
				if (v.getId() == ResourceUtil.getId(getApplicationContext(), "checkbox_anonymous"))
				{
					if (checkBox_anonymous.isChecked())
					{
						if (configEntity.isLiveUC)
						{
							mLayEnterprise.setVisibility(View.GONE);
							mLayRoomID.setVisibility(View.VISIBLE);
							// In anonymous LiveUC mode the room ID row is shown and refilled with
							// the saved input, or with 1275 when nothing was saved.
							txtRoomID.setText((roomid_input.equals("") ? "1275" : roomid_input));

						}
						tvUserName.setText(ResourceUtil.getStringId(getApplicationContext(), "iactive_login_text_username2"));
						mLayPwdUser.setVisibility(View.GONE);
						mLayPwdMeeting.setVisibility(View.VISIBLE);
						ActiveMeeting7Activity.isAnonymous = true;
					}
					else
					{
						if (configEntity.isLiveUC)
						{
							mLayEnterprise.setVisibility(View.VISIBLE);
							mLayRoomID.setVisibility(View.GONE);
							// The typed room ID is kept so rechecking restores it, then the field
							// is cleared, so a non-anonymous LiveUC login sends an empty roomid.
							roomid_input = txtRoomID.getText().toString();
							txtRoomID.setText("");

						}
						tvUserName.setText(ResourceUtil.getStringId(getApplicationContext(), "iactive_login_text_username"));
						mLayPwdMeeting.setVisibility(View.GONE);
						mLayPwdUser.setVisibility(View.VISIBLE);
						ActiveMeeting7Activity.isAnonymous = false;
					}
				}

				if (v.getId() == ResourceUtil.getId(getApplicationContext(), "checkbox_liveUC"))
				{
					if (isChecked)
					{
						configEntity.isLiveUC = true;
						mLayEnterprise.setVisibility(View.VISIBLE);
						mLayServer.setVisibility(View.GONE);

					}
					else
					{
						configEntity.isLiveUC = false;
						mLayEnterprise.setVisibility(View.GONE);
						mLayServer.setVisibility(View.VISIBLE);
					}
				}

				if (v.getId() == ResourceUtil.getId(getApplicationContext(), "checkbox_deletecache"))
				{
					if (isChecked)
					{
						configEntity.isDeleteCache = true;
					}
					else
					{
						configEntity.isDeleteCache = false;
					}
				}

				if (v.getId() == ResourceUtil.getId(getApplicationContext(), "checkbox_autologin"))
				{
					configEntity.isAutoLogin = isChecked;
				}
			}
		};
	}

	// 日志中隐藏密码
	private static String hideSecrets(String text)
	{
		// Masks the value of any password or classpwd key, in any letter case, up to the next &;
		// e.g. "&username=a&password=xy&roomid=3" becomes "&username=a&password=***&roomid=3".
		// Every log line here that may hold parameters goes through it.
		return text.replaceAll("(?i)(password|classpwd)=[^&]*", "$1=***");
	}

	/**
	 * Builds the connect string: it starts with "&srvip=" and adds &key=value pairs with values
	 * appended as typed. Non-LiveUC, non-anonymous, server H, user u, room 7, password p and
	 * applyType 0 give "&srvip=H&username=u&roomid=7&password=p&appver=2", followed by the port,
	 * protocol, hid and optional guid and areaid parts. The settings are then saved and the string
	 * goes to nativeConnectServer.
	 */
	void loginMeeting()
	{
		String params = "&srvip=";
		if (configEntity.isLiveUC)
		{
			if (ActiveMeeting7Activity.isAnonymous)
			{
				// In anonymous LiveUC mode an empty room ID stops the login with a tip toast,
				// before anything is saved or sent.
				if (txtRoomID.getText().toString() == null || "".equals(txtRoomID.getText().toString()))
				{
					Toast.makeText(this, getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_tip_inputRoomID")), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				params += LIVEUC_SERVER;
				params += "&username=";
				params += txtUserName.getText().toString();
				params += "&classpwd=";
				params += txtPasswordMeeting.getText().toString();
				params += "&usertype=0";
				params += "&anonymoususer=1";
				params += "&roomid=";
				params += txtRoomID.getText().toString();
				params += "&password=";
				params += txtPasswordUser.getText().toString();
			}
			else
			{
				params += LIVEUC_SERVER;

				params += "&username=";
				// A user name that already holds "|" is sent as typed; otherwise the enterprise
				// name and "|" are put in front, e.g. enterprise E and user u give "E|u".
				if (txtUserName.getText().toString().indexOf("|") >= 0)
				{
					params += txtUserName.getText().toString();
				}
				else
				{
					params += txtEnterpriseName.getText().toString() + "|" + txtUserName.getText().toString();
				}

				params += "&roomid=";
				params += txtRoomID.getText().toString();
				params += "&password=";
				params += txtPasswordUser.getText().toString();

				// Only for URI launches with a userid parameter: the login name, ID,
				// enterprise-qualified name and password are written to a separate preferences
				// file. Name and password come from the static ConfigEntity fields, not from the
				// text boxes.
				if (bool1)
				{
					if (struserID != 0)
					{
						sp = getSharedPreferences("IMM_IPHONE", MODE_PRIVATE);
						SharedPreferences.Editor ed = sp.edit();
						ed.putString("loginname", ConfigEntity.USERNAME);
						ed.putInt("userId", struserID);
						ed.putString("username", txtEnterpriseName.getText().toString() + "|" + ConfigEntity.USERNAME);
						ed.putString("password", ConfigEntity.USERPASSWORD);
						ed.commit();
					}
				}
			}

			// In LiveUC mode applyType 0 sends appver=2, 1 sends appver=1, and any other value
			// sends no appver.
			if (configEntity.applyType == 0)
			{
				params += "&appver=2";
			}
			else
			{
				if (configEntity.applyType == 1)
					params += "&appver=1";
			}

			// LiveUC logins always mark the server as UTF-8, which also selects the
			// default-charset encoding of params below.
			ActiveMeeting7Activity.mbServerUtf8 = true;
			params += "&serverutf8=1";
		}
		else
		{
			if (ActiveMeeting7Activity.isAnonymous)
			{
				params += txtServerIP.getText().toString();
				params += "&username=";
				params += txtUserName.getText().toString();
				params += "&classpwd=";
				params += txtPasswordMeeting.getText().toString();
				params += "&usertype=0";
				params += "&anonymoususer=1";
				params += "&roomid=";
				params += txtRoomID.getText().toString();
				params += "&password=";
				params += txtPasswordUser.getText().toString();

			}
			else
			{
				params += txtServerIP.getText().toString();
				params += "&username=";
				params += txtUserName.getText().toString();
				params += "&roomid=";
				params += txtRoomID.getText().toString();
				params += "&password=";
				params += txtPasswordUser.getText().toString();
			}

			// Outside LiveUC, applyType 1 sends appver=1 and every other value sends appver=2.
			if (configEntity.applyType == 0)
			{
				params += "&appver=2";
			}
			else
			{
				if (configEntity.applyType == 1)
					params += "&appver=1";
				else
				{
					params += "&appver=2";
				}
			}

			// The built-in server name or applyType 2 marks the server as UTF-8; any other server
			// gets the string encoded as GBK below.
			if (txtServerIP.getText().toString().equals("meeting-server.example") || configEntity.applyType == 2)
			{
				ActiveMeeting7Activity.mbServerUtf8 = true;
				params += "&serverutf8=1";
			}
			else
			{
				ActiveMeeting7Activity.mbServerUtf8 = false;
			}
			// A room name from the Intent is only sent when the room ID is exactly "0".
			if (("0").equals(txtRoomID.getText().toString()) && mRoomName != null)
			{
				params += "&roomname=" + mRoomName;
			}
		}
		// These parts are added in every mode; guid and areaid only when the Intent supplied them.
		params += "&srvtcpport=";
		params += txtServerPort.getText().toString();
		params += "&rcvprotocol=";
		params += configEntity.protocol;
		params += "&sendprotocol=";
		params += configEntity.protocolsend;

		if (loginGUID != null)
			params += "&guid=" + loginGUID;
		params += "&hid=" + mHID;
		if (loginAreaID != null)
			params += "&areaid=" + loginAreaID;

		Log.d(TAG, hideSecrets(params));

		// Saving before connecting persists the server field and the current configEntity even if
		// the connect call then fails.
		savePrefs();
		ActiveMeeting7Activity.m_roomid = txtRoomID.getText().toString();

		// The local file directories are handed to native code before the connect call.
		ActiveMeeting7Activity.nativeSetFileDir(ActiveMeeting7Activity.mLocalFilePath.getBytes(), getApplicationContext().getFilesDir().getAbsolutePath()
				.getBytes());
		if (!ActiveMeeting7Activity.mbServerUtf8)
		{
			try
			{
				// Room mode types 2 and 3 set m_RcvVideoMaxCount to 3 and pass 1 as the count
				// argument; other modes pass the current m_RcvVideoMaxCount.
				if (ActiveMeeting7Activity.m_strRoomModeType == 2 || ActiveMeeting7Activity.m_strRoomModeType == 3)
				{
					ActiveMeeting7Activity.m_RcvVideoMaxCount = 3;
					// getBytes("GBK") declares UnsupportedEncodingException, hence the try; if it
					// throws, nothing is sent.
					ActiveMeeting7Activity.nativeConnectServer(params.getBytes("GBK"), 1, UDPServer.PORT);
				}
				else
				{
					ActiveMeeting7Activity.nativeConnectServer(params.getBytes("GBK"), ActiveMeeting7Activity.m_RcvVideoMaxCount, UDPServer.PORT);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			if (ActiveMeeting7Activity.m_strRoomModeType == 2 || ActiveMeeting7Activity.m_strRoomModeType == 3)
			{
				ActiveMeeting7Activity.m_RcvVideoMaxCount = 3;
				ActiveMeeting7Activity.nativeConnectServer(params.getBytes(), 1, UDPServer.PORT);
			}
			else
			{
				ActiveMeeting7Activity.nativeConnectServer(params.getBytes(), ActiveMeeting7Activity.m_RcvVideoMaxCount, UDPServer.PORT);
			}
		}

		// The IP and version strings go to native code after the connect call in both encodings.
		ActiveMeeting7Activity.nativeSetIPVersion(ActiveMeeting7Activity.m_StrIP.getBytes(), ActiveMeeting7Activity.strVersion.getBytes());
	}

	/**
	 * The no-argument constructor binds to the Looper of the creating thread, which is the UI
	 * thread in onCreate, so messages are handled there.
	 */
	public class MyHandler extends Handler
	{
		public MyHandler()
		{
		}

		public MyHandler(Looper L)
		{
			super(L);
		}

		@Override
		public void handleMessage(Message nMsg)
		{
			super.handleMessage(nMsg);
			int nErrorCode = 0;
			String strError = "";
			// Message codes: 101 shows or enters rooms, 102 reports a login failure with ERRORCODE
			// in the data bundle, 103 closes the activity with result code 21; others are ignored.
			switch (nMsg.what)
			{
			case 101: // 显示会议室列表
				rcvNotifyShowMeetingList();
				break;
			case 102: // 登录失败
				Bundle password_data = nMsg.getData();
				nErrorCode = password_data.getInt("ERRORCODE");
				Log.i(TAG, "ActiveMeeting7Activity.NOTIFY_LoginFailed nErrorCode=" + nErrorCode);

				// An error code of 0 shows nothing. Codes 1, 2, 6, 8 and 16 map to their own
				// strings, and every other code uses iactive_login_error_internet.
				if (nErrorCode != 0)
				{
					switch (nErrorCode)
					{
					case 1:
						strError = getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_login_error_userwrong"));
						break;
					case 2:
						strError = getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_login_error_userlogined"));
						break;
					case 6:
						strError = getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_login_error_countlimit"));
						break;
					case 8:
						strError = getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_login_error_noslaver"));
						break;
					case 16:
						strError = getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_login_error_nopower"));
						break;
					default:
						strError = getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_login_error_internet"));
						break;
					}

					Context context = m_LoginActivity;
					// Once this activity is finishing or destroyed its window can no longer host a
					// dialog, so the main activity is used instead.
					if (isDestroy)
						context = ActiveMeeting7Activity.m_ActiveMeeting7Activity;

					showReLoginFailure(context, strError, context.getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_prompt")), 1, null);
				}
				break;

			case 103:
				// Result code 21 is returned to the caller before finishing.
				setResult(21);
				isDestroy = true;
				finish();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Fills the room list from ActiveMeeting7Activity.mClassList and swaps the input form for the
	 * list. Picking a room with a password asks for it in a dialog; a room without one is entered
	 * at once. A successful choice sets m_roomid to the room's id and ends the activity with
	 * RESULT_OK and a roomName extra.
	 */
	public void showMeetingList()
	{
		adapter = new ClassListAdapter(m_LoginActivity, ActiveMeeting7Activity.mClassList);

		// 设置监听事件，点击传入房间号和密码
		listener = new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// Positions outside the current room list are ignored.
				if (position >= 0 && position < ActiveMeeting7Activity.mClassList.roomList.size())
				{
					m_room = ActiveMeeting7Activity.mClassList.roomList.get(position);
					if (m_room.roomPass != null)
					{
						editPwd = new EditText(Login1Activity.this);
						// 弹出密码对话框
						new AlertDialog.Builder(Login1Activity.this).setTitle(Login1Activity.this.getString(ResourceUtil.getStringId(
								getApplicationContext(), "iactive_meeting_password_title"))).setView(editPwd)
								.setPositiveButton(Login1Activity.this.getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_ok")),
										new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												try
												{
													((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
															.hideSoftInputFromWindow(editPwd.getWindowToken(),
																	InputMethodManager.HIDE_NOT_ALWAYS);
												}
												catch (Exception e)
												{
													e.printStackTrace();
												}
												String password = editPwd.getText().toString();
												// An empty password shows a toast and sends nothing;
												// the dialog still closes.
												if ("".equals(password))
												{
													Toast.makeText(
															getApplicationContext(),
															getResources().getString(
																	ResourceUtil
																			.getStringId(getApplicationContext(), "iactive_password_no_null")),
															Toast.LENGTH_SHORT).show();
												}
												else
												{
													// nativeLoginRoom returning 0 counts as success; any
													// other value keeps the activity open with a
													// wrong-password toast.
													int iRet = ActiveMeeting7Activity.nativeLoginRoom(m_room.roomid, password.getBytes(),
															password.length());
													if (iRet == 0)
													{
														showMeeting = false;
														// 返回所选会议室给主画面
														Intent data = new Intent();
														ActiveMeeting7Activity.m_roomid = m_room.roomid + "";
														data.putExtra("roomName", m_room.roomName);
														setResult(Activity.RESULT_OK, data);
														isDestroy = true;
														finish();
													}
													else
													{
														Toast.makeText(
																getApplicationContext(),
																getResources().getString(
																		ResourceUtil.getStringId(getApplicationContext(),
																				"iactive_room_password_error")), Toast.LENGTH_SHORT).show();
													}
												}
											}
										})
								.setNegativeButton(
										Login1Activity.this.getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_cancel1")),
										new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{

												try
												{
													((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
															.hideSoftInputFromWindow(editPwd.getWindowToken(),
																	InputMethodManager.HIDE_NOT_ALWAYS);
												}
												catch (Exception e)
												{
													e.printStackTrace();
												}
											}
										}).show();
					}
					else
					{
						// Rooms without a password are entered with a null password and length 0,
						// and the activity finishes right after the call.
						ActiveMeeting7Activity.nativeLoginRoom(m_room.roomid, null, 0);
						showMeeting = false;
						// 返回所选会议室给主画面
						Intent data = new Intent();
						ActiveMeeting7Activity.m_roomid = m_room.roomid + "";
						data.putExtra("roomName", m_room.roomName);
						setResult(Activity.RESULT_OK, data);
						isDestroy = true;
						finish();
					}
				}
			}
		};
		mMeetingList.setAdapter(adapter);
		mMeetingList.setOnItemClickListener(listener);
		// 设置界面
		login_right.setVisibility(View.VISIBLE);
		mLayLoginInput.setVisibility(View.GONE);
		m_imageView1.setVisibility(View.GONE);
		mLayMeetingList.setVisibility(View.VISIBLE);

		// From here onLayoutClick no longer hides the keyboard; each successful room choice sets
		// it back to false before finishing.
		showMeeting = true;
	}

	/**
	 * Acts on the received room list by its size. More than one room shows the list, with the
	 * heading changed for room mode type 1. Exactly one room is entered directly when it has no
	 * password, or when its password equals the intent's classpwd or the typed meeting password.
	 * Otherwise, and for an empty list, a toast and a blocking dialog appear and the login button
	 * is enabled again.
	 */
	public void rcvNotifyShowMeetingList()
	{
		// 进入大厅,显示会议室列表
		if (ActiveMeeting7Activity.mClassList.roomList.size() > 1)
		{
			login_id_meeting.setText("选择会议室");
			if (ActiveMeeting7Activity.m_strRoomModeType == 1)
			{
				login_id_meeting.setText("选择培训室");
			}
			showMeetingList();
		}
		else if (ActiveMeeting7Activity.mClassList.roomList.size() == 1)
		{
			if (ActiveMeeting7Activity.mClassList.roomList.get(0).roomPass == null)// 无密码的直接登陆
			{
				ClassList.ClassInfo room = ActiveMeeting7Activity.mClassList.roomList.get(0);
				ActiveMeeting7Activity.nativeLoginRoom(room.roomid, null, 0);

				Intent data = new Intent();
				data.putExtra("roomName", room.roomName);
				ActiveMeeting7Activity.m_roomid = room.roomid + "";
				setResult(Activity.RESULT_OK, data);
				isDestroy = true;
				finish();
			}
			else if (m_classpwd.equals(ActiveMeeting7Activity.mClassList.roomList.get(0).roomPass)
					|| txtPasswordMeeting.getText().toString().equals(ActiveMeeting7Activity.mClassList.roomList.get(0).roomPass))// 有密码的直接登录
			{
				ClassList.ClassInfo room = ActiveMeeting7Activity.mClassList.roomList.get(0);

				// The room's own stored password is sent, since it was just found equal to one of
				// the supplied ones.
				ActiveMeeting7Activity.nativeLoginRoom(room.roomid, room.roomPass.getBytes(), room.roomPass.length());

				Intent data = new Intent();
				ActiveMeeting7Activity.m_roomid = room.roomid + "";
				data.putExtra("roomName", room.roomName);
				setResult(Activity.RESULT_OK, data);
				isDestroy = true;
				finish();
			}
			else
			{
				Toast.makeText(this, getResources().getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_no_login_room")),
						Toast.LENGTH_LONG).show();
				loginButton.setEnabled(true);
				Setm_Please_quitDialog();
			}

		}
		else
		{
			// 进入大厅,显示失败提示
			Toast.makeText(this, getResources().getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_no_login_room")),
					Toast.LENGTH_LONG).show();
			loginButton.setEnabled(true);
			Setm_Please_quitDialog();
		}
	}

	/**
	 * Replaces any showing instance so only one no-room dialog is visible; the new one is drawn at
	 * 0.9 alpha and cannot be closed with back.
	 */
	public void Setm_Please_quitDialog()
	{
		if (m_Please_quit != null && m_Please_quit.isShowing())
		{
			m_Please_quit.dismiss();
		}

		m_Please_quit = new Login_out_quit(this, ResourceUtil.getStyleId(getApplicationContext(), "iactive_FullHeightDialog"), "没有可登陆的会议室");
		m_Please_quit.setCanceledOnTouchOutside(true);
		// 获得dialog的window窗口
		android.view.WindowManager.LayoutParams lp = m_Please_quit.getWindow().getAttributes();
		// 设置窗口的透明度
		lp.alpha = (float) 0.9;
		// 设置窗口不可取消
		m_Please_quit.setCancelable(false);
		// 设置（添加）窗口属性
		m_Please_quit.getWindow().setAttributes(lp);
		// 显示窗口
		m_Please_quit.show();
	}

	/**
	 * Shows one failure dialog through the shared CommonUtil.m_dialog, first dismissing a previous
	 * one that is still showing. With no listener given, the button finishes this activity and
	 * then calls exit on the main activity, each in its own try so a failure in the first does not
	 * skip the second. Back is consumed, so only the button closes it; any exception while
	 * building the dialog is swallowed and nothing is shown.
	 */
	public void showReLoginFailure(Context context, String msg, String title, int iconResId, DialogInterface.OnClickListener positiveOnClickListener)
	{
		try
		{

			if (CommonUtil.m_dialog != null)
			{
				if (CommonUtil.m_dialog.isShowing())
				{
					CommonUtil.m_dialog.dismiss();
					CommonUtil.m_dialog = null;
				}
			}
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
			localBuilder.setTitle(title);
			localBuilder.setMessage(msg);

			if (positiveOnClickListener == null)
				positiveOnClickListener = new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						try
						{
							m_LoginActivity.finish();
						}
						catch (Exception e)
						{
						}
						try
						{
							ActiveMeeting7Activity.m_ActiveMeeting7Activity.exit();
						}
						catch (Exception e)
						{
						}
					}
				};

			localBuilder.setPositiveButton(context.getString(ResourceUtil.getStringId(getApplicationContext(), "iactive_comm_dialog_positive")),
					positiveOnClickListener);

			CommonUtil.m_dialog = localBuilder.create();
			CommonUtil.m_dialog.show();
			CommonUtil.m_dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					return keyCode == KeyEvent.KEYCODE_BACK;
				}

			});
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Pushes saved settings into the views. Because setListeners has already run, the setChecked
	 * calls fire stateChangedListener and adjust row visibility, and the apply type radio's
	 * listener stores any applyType other than 0 or 1 back as 2.
	 */
	private void restorePrefs()
	{

		// load connect config
		if (configEntity.protocol == 0)
		{
			radiogroupProtocol.check(ResourceUtil.getId(getApplicationContext(), "radioTCP"));
		}
		else
		{
			if (configEntity.protocol == 1)
			{
				radiogroupProtocol.check(ResourceUtil.getId(getApplicationContext(), "radioUDP"));
			}
			else
			{
				if (configEntity.protocol == 2)
				{
					radiogroupProtocol.check(ResourceUtil.getId(getApplicationContext(), "radioMTP"));
				}
			}
		}

		if (configEntity.applyType == 0)
		{
			radiogroupApplyTpye.check(ResourceUtil.getId(getApplicationContext(), "type_meeting"));
		}
		else
		{
			if (configEntity.applyType == 1)
			{
				radiogroupApplyTpye.check(ResourceUtil.getId(getApplicationContext(), "type_education"));
			}
			else {
				radiogroupApplyTpye.check(ResourceUtil.getId(getApplicationContext(), "type_uc"));
			}
		}

		checkBox_liveUC.setChecked(configEntity.isLiveUC);

		checkBox_anonymous.setChecked(ActiveMeeting7Activity.isAnonymous);

		checkBox_deleteCache.setChecked(configEntity.isDeleteCache);

		txtServerIP.setText(configEntity.serverIp);

		if (configEntity.isLiveUC)
		{
			checkBox_anonymous.isChecked();
		}

		checkBox_autoLogin.setChecked(configEntity.isAutoLogin);

		// Copies the saved note path into ActiveMeeting7Activity.mNotefilePath.
		ActiveMeeting7Activity.mNotefilePath = configEntity.notePath;

	}

	/**
	 * Only the server IP is copied from the views; the rest of configEntity was already updated by
	 * the listeners.
	 */
	private void savePrefs()
	{
		configEntity.serverIp = txtServerIP.getText().toString();

		ConfigService.SaveConfig(this, configEntity);
	}

	// 从其他程序Intent跳转时获取参数,主要是userName,password,serverIP
	public void getParameterByIntent()
	{
		// Reads login parameters from the launching Intent in two forms. A URI with scheme, host
		// and path holds them in the path without its leading slash. Any other data string must
		// contain "activemeeting" (tested first, selects non-LiveUC) or "liveuc" (selects LiveUC),
		// and the parameters follow its first colon. Data of neither form returns without logging
		// in.
		Intent mIntent = this.getIntent();
		if (mIntent == null)
			return;

		Uri uri = this.getIntent().getData();
		String values = null;

		try
		{
			if (uri != null && uri.getScheme() != null && uri.getHost() != null && uri.getPath() != null)
			{
				String scheme = uri.getScheme();
				String host = uri.getHost();
				String path = uri.getPath();
				Log.i("ActiveMeeting7", "scheme=" + scheme + " host=" + host + "path=" + hideSecrets(path));

				if (path.charAt(0) == '/')
					values = uri.getPath().substring(1);
				else
					values = uri.getPath();

				bool1 = true;
			}
			else
			{
				values = mIntent.getDataString();
				if (values == null)
					return;

				Log.d(TAG, hideSecrets(values));

				if (values.contains("activemeeting"))
				{
					checkBox_liveUC.setChecked(false);
					configEntity.isLiveUC = false;
				}
				else if (values.contains("liveuc"))
				{
					checkBox_liveUC.setChecked(true);
					configEntity.isLiveUC = true;
				}
				else
				{
					return;
				}

				values = (String) values.subSequence(values.indexOf(':') + 1, values.length());
			}

			Log.d(TAG, hideSecrets(values));

			// Each &-separated part is split at '=' and only item[1] is used, so a key without a
			// value is skipped and text after a second '=' is dropped; keys match ignoring case.
			// Parts are applied in order, so later keys see the effects of earlier ones.
			String[] listValues = values.split("&");

			for (String value : listValues)
			{
				String[] item = value.split("=");
				if (item.length > 1)
				{
					if (item[0].compareToIgnoreCase("srvip") == 0)
					{
						txtServerIP.setText(item[1]);
					}
					else
					{
						if (item[0].compareToIgnoreCase("enterprisename") == 0)
						{
							txtEnterpriseName.setText(item[1]);
						}
						else
						{
							if (item[0].compareToIgnoreCase("srvtcpport") == 0)
							{
								txtServerPort.setText(item[1]);
							}
							else
							{
								if (item[0].compareToIgnoreCase("username") == 0)
								{
									// username is only applied while not anonymous, so an
									// anonymoususer=1 part placed earlier suppresses it; nickname
									// below is applied in either case.
									if (ActiveMeeting7Activity.isAnonymous == false)
									{
										String userName = item[1];
										// User names are URL-decoded as UTF-8, e.g. "a%20b"
										// becomes "a b"; the other values are used raw.
										userName = URLDecoder.decode(userName, "UTF-8");
										txtUserName.setText(userName);
									}
								}
								else
								{
									if (item[0].compareToIgnoreCase("nickname") == 0)
									{
										String userName = item[1];
										userName = URLDecoder.decode(userName, "UTF-8");
										txtUserName.setText(userName);
									}
									else
									{
										if (item[0].compareToIgnoreCase("password") == 0)
										{
											txtPasswordUser.setText(item[1]);
											// Also stored in the static ConfigEntity.USERPASSWORD,
											// which loginMeeting writes to the separate
											// preferences file.
											ConfigEntity.USERPASSWORD = item[1];
										}
										else
										{
											if (item[0].compareToIgnoreCase("roomid") == 0)
											{
												txtRoomID.setText(item[1]);
												try
												{
													if (item[1].equals("") == true)
													{
														login_layout_main1.setVisibility(View.VISIBLE);
													}
													else
													{
														login_layout_main1.setVisibility(View.GONE);
													}
												}
												catch (Exception e)
												{
													login_layout_main1.setVisibility(View.VISIBLE);
												}
											}
											else
											{
												if (item[0].compareToIgnoreCase("classpwd") == 0)
												{
													txtPasswordMeeting.setText(item[1]);
													m_classpwd = item[1];
												}
												else
												{
													if (item[0].compareToIgnoreCase("sendprotocol") == 0)
													{
														// A non-numeric value throws NumberFormatException,
														// which ends parsing and skips the login; the same
														// holds for every integer key below.
														configEntity.protocolsend = Integer.parseInt(item[1]);
													}
													else
													{
														if (item[0].compareToIgnoreCase("revprotocol") == 0)
														{
															configEntity.protocol = Integer.parseInt(item[1]);
														}
														else
														{
															if (item[0].compareToIgnoreCase("anonymoususer") == 0)
															{
																ActiveMeeting7Activity.isAnonymous = (Integer.parseInt(item[1]) == 1);
															}
															else
															{
																if (item[0].compareToIgnoreCase("guid") == 0)
																{
																	loginGUID = item[1];
																}
																else
																{
																	if (item[0].compareToIgnoreCase("areaid") == 0)
																	{
																		loginAreaID = item[1];
																	}
																	else
																	{
																		if (item[0].compareToIgnoreCase("AppVer") == 0)
																		{
																			configEntity.applyType = Integer.parseInt(item[1]);
																		}
																		else
																		{

																			if (item[0].compareToIgnoreCase("sdk_mode") == 0)
																			{
																				// applyType is reset to 0; type 1 then sets
																				// applyType 1 and room mode type 1, while 2 and 3
																				// set only the room mode type, which loginMeeting
																				// checks for the video count; other values leave the
																				// mode type alone.
																				int type = Integer.parseInt(item[1]);
																				configEntity.applyType = 0;
																				if (type == 1)
																				{
																					configEntity.applyType = Integer.parseInt(item[1]);
																					ActiveMeeting7Activity.m_strRoomModeType = 1;
																				}
																				else
																				{
																					if (type == 2)
																					{
																						ActiveMeeting7Activity.m_strRoomModeType = 2;
																					}
																					else
																					{
																						if (type == 3)
																						{
																							ActiveMeeting7Activity.m_strRoomModeType = 3;
																						}
																					}
																				}
																			}
																			else
																			{
																				if (item[0].compareToIgnoreCase("roomname") == 0)
																				{
																					mRoomName = item[1];
																				}
																				else
																				{

																					if (item[0].compareToIgnoreCase("mode") == 0)
																					{
																						ActiveMeeting7Activity.mode = Integer.parseInt(item[1]);
																					}
																					else
																					{
																						if (item[0].compareToIgnoreCase("userid") == 0)
																						{
																							struserID = Integer.parseInt(item[1]);
																						}
																						else
																						if (item[0].compareToIgnoreCase("ServerUTF8") == 0)
																						{
																							int serverutf8 = Integer.parseInt(item[1]);
																							if (serverutf8 == 0)
																							{
																								checkBox_liveUC.setChecked(false);
																								configEntity.isLiveUC = false;
																							}
																							else
																							{
																								checkBox_liveUC.setChecked(true);
																								configEntity.isLiveUC = true;
																								// Takes the server field as it is at this point, so
																								// a srvip part must come earlier in the string to be
																								// used.
																								LIVEUC_SERVER = txtServerIP.getText().toString();
																							}
																						}

																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// Reached only when every part parsed; marks the login as started so onCreate's
			// auto-login does not repeat it.
			mIntentLogin = true;
			loginMeeting();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Drops every '%' and decodes the rest as hex byte pairs in UTF-8, e.g. "%41%42" becomes
	 * "4142", bytes 0x41 0x42, then "AB". An odd trailing digit is ignored, and a pair that is not
	 * hex leaves a zero byte after printing the error.
	 */
	public String toStringHex2(String s)
	{
		String s1 = s.replaceAll("%", "");
		byte[] baKeyword = new byte[s1.length() / 2];
		for (int i = 0; i < baKeyword.length; i++)
		{
			try
			{
				baKeyword[i] = (byte) (0xff & Integer.parseInt(s1.substring(i * 2, i * 2 + 2), 16));

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			s1 = new String(baKeyword, "utf-8");// 按UTF-8解码

		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		return s1;
	}
	
	/**
	 * Same decoding as toStringHex2 without removing '%' first, so the input must be plain hex
	 * digits, e.g. "4142" gives "AB".
	 */
	public static String toStringHex1(String s) 
	{
	    byte[] baKeyword = new byte[s.length() / 2];
	    for (int i = 0; i < baKeyword.length; i++) 
	    {
	        try 
	        {
	            baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(
	                    i * 2, i * 2 + 2), 16));
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    try {
	        s = new String(baKeyword, "utf-8");// 按UTF-8解码
	    } catch (Exception e1) {
	        e1.printStackTrace();
	    }
	    return s;

	}

	/**
	 * Decodes only the %-escaped stretches of s: characters before a '%' are copied one at a time,
	 * and each time a '%' is at the front the next retainString characters are cut off, stripped
	 * of '%' and decoded as UTF-8 hex. With s "a%41%42b" and retainString 6, "a" is copied,
	 * "%41%42" becomes "AB", and "b" is appended after the loop, giving "aABb". retainString must
	 * be positive and no larger than what is left, or substring throws.
	 */
	public String toStringHex(String s, int retainString)
	{
		if (s.indexOf("%") >= 0)
		{
			String s1 = "";
			while (s.indexOf("%") >= 0)
			{
				if (s.indexOf("%") == 0)
				{
					String s2 = s.substring(0, retainString);
					s = s.substring(retainString);
					s2 = s2.replaceAll("%", "");
					byte[] baKeyword = new byte[s2.length() / 2];
					for (int i = 0; i < baKeyword.length; i++)
					{
						try
						{
							baKeyword[i] = (byte) (0xff & Integer.parseInt(s2.substring(i * 2, i * 2 + 2), 16));

						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					try
					{
						s2 = new String(baKeyword, "utf-8");// 按UTF-8解码
						s1 += s2;
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
				}
				else
				{
					s1 += s.substring(0, 1);
					s = s.substring(1);
				}
			}
			s1 += s;
			return s1;
		}
		else
			return s;
	}

	void initWaitingDialog()
	{
	}

	private void initNotification()
	{
	}

	@Override
	protected void onPause()
	{
		showNotification();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		dismissNotification();
		// restore config
		configEntity = ConfigService.LoadConfig(this);
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		dismissNotification();

		// Tells MyHandler this activity can no longer host dialogs.
		isDestroy = true;

		super.onDestroy();
	}

	private void showNotification()
	{
	}

	private void initializeNotificationView(String title, String content, int drawableId)
	{
		RemoteViews contentView = new RemoteViews(getPackageName(), ResourceUtil.getLayoutId(this.getApplicationContext(), "iactive_notification"));
		contentView.setImageViewResource(ResourceUtil.getId(getApplicationContext(), "notification_image"), drawableId);
		contentView.setTextViewText(ResourceUtil.getId(getApplicationContext(), "notification_text_tiele"), title);
		contentView.setTextViewText(ResourceUtil.getId(getApplicationContext(), "notification_text_content"), content);
        
	}

	private void dismissNotification()
	{
	}
}
