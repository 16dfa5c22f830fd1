package com.gallelor.android.ActiveMeeting7;

import java.io.UnsupportedEncodingException;

/**
 * Turns the engine's string bytes into text: UTF-8 from a UTF-8 server, GBK otherwise.
 */
public class LocalHelper {

	public String getStringFromeServerString(byte[] data, int offset, int length) throws UnsupportedEncodingException {
		return new String(data, offset, length, ActiveMeeting7Activity.mbServerUtf8 ? "UTF-8" : "GBK");
	}
}
