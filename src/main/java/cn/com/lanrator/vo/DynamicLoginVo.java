/*
 * Carries a dynamic-login result: status, username, user password and dynamic password.
 */
package cn.com.lanrator.vo;

/**
 * Desc 动态登录播出情况消息对象
 */
public class DynamicLoginVo {
	public int status;
	public String username;
    public String userPass;
    public String dynamicPass;
}
