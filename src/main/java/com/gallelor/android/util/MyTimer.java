/*
 * Shows elapsed whole seconds as HH:MM:SS in a TextView. A daemon Timer, started during
 * construction, fires every second after a one-second delay. Its task posts message 1 to a
 * Handler, which increments the count and sets the text.
 */
package com.gallelor.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class MyTimer extends TextView
{
	Calendar mCalendar = null;

	TimerTask mTask = null;

	private Timer mTimer = null;

	private long onLine = 0;
	private Handler mHandler = null;

	public MyTimer(Context context)
	{
		super(context);
		
		// mTask is still null during construction, so this call only nulls fields before initClock
		// builds new ones.
		SetClearMyTimer();
		
		initClock();
	}

	public MyTimer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		SetClearMyTimer();
		
		initClock();
	}
	
	public void SetClearMyTimer()
	{
		if(mTask != null)
		{
			stop();
		}

		mCalendar = null;

		mTask = null;

		mHandler = null;
	}

	private void initClock()
	{
		if (mCalendar == null)
		{
			mCalendar = Calendar.getInstance();
		}
		
		// The no-argument Handler binds to the constructing thread's Looper, so setText runs on
		// that thread, not on the Timer thread.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(android.os.Message msg)
			{
				switch (msg.what)
				{
				case 1:
				{
					// 每次加1秒
					onLine++;

					// For example, 3725 seconds gives 1, 2 and 5, shown as "01:02:05".
					long hour = onLine / 60 / 60;

					long mm = onLine % (60 * 60) / 60;

					long ss = onLine % (60);

					String text = String.format("%02d:%02d:%02d", hour, mm, ss);

					setText(text);
				}
					break;
				}
				super.handleMessage(msg);
			};
		};
		
		mTask = new TimerTask()
		{
			
			@Override
			public void run()
			{
				// 由于上面是用handler，所以用到message
				Message message = new Message();

				// 消息的输出编号
				message.what = 1;

				// 通过消息对象发送消息给主线程
				mHandler.sendMessage(message);
			}
		};
		
		mTimer = new Timer(true);
		
		mTimer.schedule(mTask, 1000, 1000);
	}
	
	public void start()
	{
		// Resets the count and posts one tick immediately, so the text shows 00:00:01 at once. The
		// one-second schedule keeps running from construction.
		onLine = 0;
		
		mTask.run();
	}
	public void stop()
	{
		// A cancelled Timer accepts no further tasks, and only the constructors call initClock to
		// create another.
		mTask.cancel();
		mTimer.cancel();
	}

}
