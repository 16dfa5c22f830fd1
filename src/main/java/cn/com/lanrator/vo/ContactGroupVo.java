/*
 * Holds one contact group's id, its grade (default 0) and its name.
 */
package cn.com.lanrator.vo;

/**
 * Desc 用户联系人组对象
 */
public class ContactGroupVo {
	public int gid;
	public int ggrade=0;
	public String gname;	
}
