/*
 * Shows a countdown dialog with a fixed message over an ActiveMeeting7Activity and calls that
 * activity's exit when it dismisses. A Runnable sends message 1 to a static InviteHandler, which
 * lowers ntime once per second and reposts the Runnable until ntime hits 0, then calls dismiss.
 * The static handler is created lazily and set to null in dismiss.
 */
package com.gallelor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.util.ResourceUtil;

public class Please_quit extends Dialog {

	public static InviteHandler m_inviteHandler = null;
	public int ntime = 5;
	Runnable _vcR = null;
	ActiveMeeting7Activity m_context;
	TextView m_pleasequit;

	/**
	 * context must be an ActiveMeeting7Activity or the cast throws ClassCastException.
	 */
	public Please_quit(Context context, int theme) {
		super(context, theme);
		m_context = (ActiveMeeting7Activity) context;
		_vcR = null;
		Set_vcr();
		setContentView(ResourceUtil.getLayoutId(m_context.getApplicationContext(), "iactive_pleasequit"));
		if (m_inviteHandler == null) {
			m_inviteHandler = new InviteHandler();
		}

		m_pleasequit = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(),
				"please_quit_id"));
		m_pleasequit.setText("对方已挂断,将在" + ntime + "秒钟退出！");

		m_inviteHandler.postDelayed(_vcR, 10);
	}

	@Override
	public void dismiss() {
		m_inviteHandler.removeCallbacks(_vcR);
		m_inviteHandler = null;
		_vcR = null;
		// exit is not wrapped in try, so an exception from it propagates and super.dismiss is not
		// reached.
		m_context.exit();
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
			// Messages with any what other than 1 are ignored.
			switch (nMsg.what) {
			case 1:
				--ntime;
				m_pleasequit.setText("对方已挂断" + ",将在" + ntime + "秒钟退出！");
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
