package com.melvenia.witfriend.util;

import android.content.Context;

import com.melvenia.witfriend.demain.GroupInfo;
import com.melvenia.witfriend.demain.Value;

import java.util.List;

/**
 * Process-wide static state held in memory only. Every instance and caller shares the same values.
 */
public class Config {
	private static String tagString = "0";
	private static String commonsString = "0";
	private static String praiseStatusString = "0";
	/**
	 * isUpdate is public, so it can change without going through setUpdate.
	 */
	public static boolean isUpdate = false;
	private static String praiseStatusSum = "0";
	/**
	 * Starts at "1" rather than "0", and exit restores "1".
	 */
	private static String updata = "1";//更新应用的信息
	private static List<Value> vals = null;
	private static List<GroupInfo> groupinfo;//群创建信息
	
	/**
	 * Restores the start values of the fields listed here. sendMetteing keeps its current value.
	 */
	public static void exit(Context mContext){
		setTagString("0");
		setCommonsString("0");
		setPraiseStatusString("0");
		setUpdata("1");
		setUpdate(false);
		setPraiseStatusSum("0");
		setVals(null);
		setGroupinfo(null);
		setPhoneNum(0);
	}
	/**
	 * exit resets this to 0 through setPhoneNum.
	 */
	private static long phoneNum = 0L;
	private static  String sendMetteing = "0";

	public static String getSendMetteing() {
		return sendMetteing;
	}
	public static void setSendMetteing(String sendMetteing) {
		Config.sendMetteing = sendMetteing;
	}
	public  static long getPhoneNum() {
		return phoneNum;
	}
	public static void setPhoneNum(long phoneNum) {
		Config.phoneNum = phoneNum;
	}
	public static boolean isUpdate() {
		return isUpdate;
	}
	public static void setUpdate(boolean isUpdate) {
		Config.isUpdate = isUpdate;
	}
	public static List<Value> getVals() {
		return vals;
	}
	public static void setVals(List<Value> vals) {
		Config.vals = vals;
	}
	public static String getUpdata() {
		return updata;
	}
	public static void setUpdata(String updata) {
		Config.updata = updata;
	}
	public static List<GroupInfo> getGroupinfo() {
		return groupinfo;
	}
	public static void setGroupinfo(List<GroupInfo> groupinfo) {
		Config.groupinfo = groupinfo;
	}
	
	public static String getPraiseStatusSum() {
		return praiseStatusSum;
	}
	public static void setPraiseStatusSum(String praiseStatusSum) {
		Config.praiseStatusSum = praiseStatusSum;
	}
	public static String getPraiseStatusString() {
		return praiseStatusString;
	}

	public static void setPraiseStatusString(String praiseStatusString) {
		Config.praiseStatusString = praiseStatusString;
	}

	public static String getCommonsString() {
		return commonsString;
	}

	public static void setCommonsString(String commonsString) {
		Config.commonsString = commonsString;
	}

	public static String getTagString() {
		return tagString;
	}

	public static void setTagString(String tagString) {
		Config.tagString = tagString;
	}
	
	
}
