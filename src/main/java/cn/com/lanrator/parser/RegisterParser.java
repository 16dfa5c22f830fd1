/*
 * Parses a registration reply into RegisterVo. For any non-null input status gets the "return"
 * code, and a 200 reply also stores "userId", read as a long. Null input returns null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.RegisterVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册用户
 * 
 */
public class RegisterParser extends BaseParser<RegisterVo> {

	public RegisterParser() {

	}

	@Override
	public RegisterVo parseJSON(String jsonString) throws JSONException {
		RegisterVo vo = null;
		if (jsonString != null) {
			JSONObject result = new JSONObject(jsonString);
			int requestCode = result.getInt("return");
			vo = new RegisterVo();
			vo.status = requestCode;
			if (requestCode == 200) {
				long userId = result.getLong("userId");
				vo.userId = userId;
			}
		}
		return vo;
	}

}
