/*
 * Shows a countdown dialog over a Login1Activity. When the count runs out or the dialog is
 * dismissed, it finishes that activity and exits the meeting activity. A Runnable built by Set_vcr
 * sends message 1 to a static InviteHandler. Each message lowers ntime, refreshes the label and
 * reposts the Runnable one second later until ntime reaches 0, which calls dismiss. The handler is
 * shared through a static field and cleared in dismiss, so the next dialog builds a fresh one.
 */
package com.gallelor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.Login1Activity;
import com.gallelor.android.util.ResourceUtil;

public class Login_out_quit extends Dialog {

	/**
	 * Static so the Runnable and the dialog reach the same handler; it is only created while null.
	 */
	public static InviteHandler m_inviteHandler = null;
	public int ntime = 5;
	String m_strmsg = "";
	Runnable _vcR = null;
	Login1Activity m_context;
	TextView m_pleasequit;

	/**
	 * context must be a Login1Activity or the cast throws ClassCastException; Set_vcr must run
	 * before postDelayed below so _vcR is set.
	 */
	public Login_out_quit(Context context, int theme, String strmsg) {
		super(context, theme);
		m_context = (Login1Activity) context;
		m_strmsg = strmsg;
		_vcR = null;
		Set_vcr();
		setContentView(ResourceUtil.getLayoutId(m_context.getApplicationContext(), "iactive_pleasequit"));
		if (m_inviteHandler == null) {
			m_inviteHandler = new InviteHandler();
		}

		m_pleasequit = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(),
				"please_quit_id"));
		m_pleasequit.setText(strmsg + ","+"将在"+ntime+"秒钟退出！");

		// The first tick comes after 10 ms and lowers 5 to 4, so ticks land near 10, 1010, 2010,
		// 3010 and 4010 ms, and the last reaches 0 and dismisses.
		m_inviteHandler.postDelayed(_vcR, 10);
	}

	@Override
	public void dismiss() {
		// Removing the queued Runnable first stops a further tick from being posted after this
		// dialog closes.
		m_inviteHandler.removeCallbacks(_vcR);
		m_inviteHandler = null;
		_vcR = null;
		// Failures from finish and exit are swallowed so super.dismiss still runs.
		try {
			m_context.finish();
		} catch (Exception E) {
		}
		try {
			if (ActiveMeeting7Activity.m_ActiveMeeting7Activity != null)
				ActiveMeeting7Activity.m_ActiveMeeting7Activity.exit();
		} catch (Exception E) {
		}
		super.dismiss();

	}

	public class InviteHandler extends Handler {

		public InviteHandler() {
		}

		public InviteHandler(Looper L) {
			super(L);
		}

		@Override
		public void handleMessage(Message nMsg) {
			// process incoming messages here
			super.handleMessage(nMsg);
			switch (nMsg.what) {
			case 1:
				--ntime;
				m_pleasequit.setText(m_strmsg + ","+"将在"+ntime+"秒钟退出！");
				if (ntime == 0) {
					dismiss();
				} else
					m_inviteHandler.postDelayed(_vcR, 1000);
				break;
			default:
				break;
			}
		}
	}

	public void Set_vcr() {
		_vcR = new Runnable() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				m_inviteHandler.sendMessage(message);
			}
		};
	}
}
