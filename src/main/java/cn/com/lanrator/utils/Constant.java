/*
 * Shared int codes for request outcomes, the default user id and room member roles. Outcome codes
 * and role codes both use 1 to 3, so compare a value only within its own group.
 */
package cn.com.lanrator.utils;

public interface Constant {

	public static final int SUCCESS = 1;// 成功
	public static final int NET_FAILED = 2;// 网络错误
	public static final int TIME_OUT = 3;// 超时错误
	public static final int DEFAULT_USERID = 0;

	public static final int ROOM_USER_TYPE_HOST = 1;// 成员，主持人
	public static final int ROOM_USER_TYPE_COMMON = 2;// 成员，普通用户
	public static final int ROOM_USER_TYPE_ASSISTANT = 3;// 成员，助手
	public static final int ROOM_USER_TYPE_CTRL = 15;

}
