/*
 * Holds connection, account, audio and video settings. Groups of int constants name the allowed
 * codes, static fields share values across the app, and each instance carries one set of settings
 * whose defaults use those constants.
 */
package com.gallelor.android.domain;

public class ConfigEntity {

	/**
	 * Codes for the protocol field, which defaults to PROTOCOL_UDP.
	 */
	public static final int PROTOCOL_TCP = 0;
	public static final int PROTOCOL_UDP = 1;
	public static final int PROTOCOL_MTP = 2;
	
	/**
	 * Codes for applyType, which defaults to AT_MEETING.
	 */
	public static final int AT_MEETING = 0;
	public static final int AT_EDUCATION = 1;
	public static final int AT_EUC = 2;
	
	/**
	 * Codes for audioAlgorithm, which defaults to AUDIO_ALGORITHM_13.
	 */
	public static final int AUDIO_ALGORITHM_6dot4 = 0;
	public static final int AUDIO_ALGORITHM_13 = 1;
	public static final int AUDIO_ALGORITHM_24 = 2;  
	
	/**
	 * These statics are shared by all code, not stored per instance.
	 */
	public static boolean isAppStart = true;
	public static String m_configUserName = "";
	public static String m_configPassWord = "";
	public static boolean isFirstOpenApp = true;
	/**
	 * Codes for videoCompact, which defaults to VIDEO_COMPACT_H264.
	 */
	public static final int VIDEO_COMPACT_MPEG4 = 0;
	public static final int VIDEO_COMPACT_H264 = 1;
	
	/**
	 * Codes for hardware_expedite, which defaults to VIDEO_HARDWARE_EXPEDITE.
	 */
	public static final int VIDEO_HARDWARE_EXPEDITE = 0;
	public static final int VIDEO_HARDWARE_EXPEDITE1 = 1;
	//类成员变量
    public static String USERNAME = "";
    public static String USERPASSWORD = "";

	public String serverIp = "";
	public String userName = "";
	public String passwordUser = "";
	public String passwordRoom = "";
	public String enterpriseName = "";
	public int protocol = PROTOCOL_UDP;
	public int applyType = AT_MEETING;
	public String roomID = "";
	public String notePath = "";
	public boolean isLiveUC = false;
	public boolean isSavePassword = false;
	public int  protocolsend = 0;
	public boolean isDeleteCache = true;
	public boolean isShowVideoInfo = false;
	public boolean isAECEnable = false;
	public int echoTime = 80;
	public int audioAlgorithm = AUDIO_ALGORITHM_13;
	public String previewSize = "";
	public int frameRate = 15;
	public int flow = 384;
	public int quality = 1;
	public int videoCompact = VIDEO_COMPACT_H264;

	public int hardware_expedite = VIDEO_HARDWARE_EXPEDITE;
	public boolean isAutoLogin = false;
	public int UserType = 0;
	public int ClassPwd = 0;
	public int max_rcvvideo = 4;
	
}
