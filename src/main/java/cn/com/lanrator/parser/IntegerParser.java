package cn.com.lanrator.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply's status code ("return"), e.g. 200 done, 400 no such room; null for no reply.
 */
public class IntegerParser extends BaseParser<Integer> {

	@Override
	public Integer parseJSON(String jsonString) throws JSONException {
		if (jsonString == null) {
			return null;
		}
		return new JSONObject(jsonString).getInt("return");
	}
}
