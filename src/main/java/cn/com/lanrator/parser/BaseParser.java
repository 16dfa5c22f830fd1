package cn.com.lanrator.parser;

import org.json.JSONException;

/**
 * Turns a reply of the meeting platform's HTTP API ({"return": code, ...}) into a result.
 */
public abstract class BaseParser<T> {

	public abstract T parseJSON(String jsonString) throws JSONException;
}
