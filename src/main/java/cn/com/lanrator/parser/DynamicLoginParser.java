/*
 * Reads the dynamic-login reply into a DynamicLoginVo. For any non-null input the "return" code is
 * copied to status, and only a 200 reply also fills username, userPass and dynamicPass from the
 * same-named fields.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.DynamicLoginVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取动态用户名和密码
 * 
 */
public class DynamicLoginParser extends BaseParser<DynamicLoginVo> {

	public DynamicLoginParser() {

	}

	@Override
	public DynamicLoginVo parseJSON(String jsonString) throws JSONException {
		// Null input returns null rather than an object, so callers see either null or a status to
		// check.
		DynamicLoginVo vo = null;
		if (jsonString != null) {
			JSONObject result = new JSONObject(jsonString);
			int requestCode = result.getInt("return");
			vo = new DynamicLoginVo();
			vo.status = requestCode;
			if (requestCode == 200) {
				String userPass = result.getString("userPass");
				String dynamicPass = result.getString("dynamicPass");
				String username = result.getString("username");
				vo.userPass = userPass;
				vo.dynamicPass = dynamicPass;
				vo.username = username;
			}
		}
		return vo;
	}

}
