package cn.com.lanrator.vo;

/**
 * Desc 电话本联系人
 */
public class Contact {
	public String contactName;
	public String contactNumber;
	public String sortLetters;
}
