/*
 * Generic reply carrying a status code and a string return value.
 */
package cn.com.lanrator.vo;

/**
 * Desc 通用返回字符类型对象
 */
public class StringVo {
	public int status;
	public String  returnInfo;
}
