package cn.com.lanrator.vo;

import android.content.Context;

import cn.com.lanrator.parser.BaseParser;

import java.util.TreeMap;

/**
 * A call of the meeting platform's HTTP API: the method (a string resource holding its path), the
 * form fields and the parser of the reply.
 */
public class Request {
	public Context context;
	public int requestUrl;
	public TreeMap<String, String> requestDataMap;
	public BaseParser<?> jsonParser;
}
