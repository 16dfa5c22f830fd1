package com.melvenia.witfriend.util;

/**
 * Compile-time constants are inlined into callers, so users must be recompiled after changes.
 */
public class EncyptConfig {
	//大小为16的字符串
	public static final String PASSWORD ="YOUR_AES_KEY_16B";
	//不足8位字符串的常量
	public static final String CONSTANT ="12345678";
}
