/*
 * Holds one recharge record: amount, resulting balance, time text and type code.
 */
package cn.com.lanrator.vo;

/**
 * Desc 用户充值信息对象
 */
public class RechargeInfoVo {
	public float rechareMoney;
	public float rechareBalance;
	public String rechareTime;
	public int rechareType;
}
