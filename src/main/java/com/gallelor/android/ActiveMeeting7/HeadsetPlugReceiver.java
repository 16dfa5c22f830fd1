/*
 * Routes audio output by the intent's "state" extra: 0 turns the speakerphone on and 1 turns it
 * off, while a missing extra or any other value leaves the routing unchanged.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class HeadsetPlugReceiver extends BroadcastReceiver {

	private static final String TAG = "HeadsetPlugReceiver";

	public void onReceive(Context context, Intent intent) {
		
		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		
		if (intent.hasExtra("state")) {
			int state = intent.getIntExtra("state", 0);
			if (state == 0)
			{//当state=0时，表示耳机断开	
				am.setSpeakerphoneOn(true);
			}
			else if (1 == state)
			{//当state=1时，表示耳机插入
				am.setSpeakerphoneOn(false);
			}
		}
			
	}

}
