/*
 * Carries a registration reply: a status code and the new user id as a long.
 */
package cn.com.lanrator.vo;

/**
 * Desc 用户注册通知对象
 */
public class RegisterVo {
	public int status;
	public long userId;	
}
