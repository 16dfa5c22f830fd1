/*
 * Holds one phone-call entry; id and order_index start at -1, and the online flag starts at 0.
 */
package cn.com.lanrator.vo;

/**
 * Desc 用户电话呼叫服务器消息对象
 */
public class TelPhoneInfo {
	
	public  int id =-1;
	public String cls_phone_name = "";
	public String cls_phone = "";
	public int order_index = -1;
	public String memo = "";
	public int is_onLine = 0;
}
