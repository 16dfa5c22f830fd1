/*
 * Carries a join-room reply as a status plus an integer return code.
 */
package cn.com.lanrator.vo;

/**
 * Desc 加入会议室通知对象
 */


public class JoinRoomVo{
	public int status;
	public int  returnInfo;
}
