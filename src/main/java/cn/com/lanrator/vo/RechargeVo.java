/*
 * Carries a recharge reply: a status code and the balance as a float.
 */
package cn.com.lanrator.vo;

/**
 * Desc 用户充值通知对象
 */
public class RechargeVo {
	public int status;
	public float balance;	
}
