/*
 * Reads a reply that carries a verification code. For any non-null input status takes the "return"
 * code, and only a 200 reply copies "verifycode" into returnInfo. Null input returns null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.StringVo;

import org.json.JSONException;
import org.json.JSONObject;

/** 解析返回字符串
* 
*/
public class StringParser extends BaseParser<StringVo> {

	public StringParser() {

	}

	@Override
	public StringVo parseJSON(String jsonString) throws JSONException {
		StringVo vo = null;
		if (jsonString != null) {
			JSONObject result = new JSONObject(jsonString);
			int requestCode = result.getInt("return");
			vo = new StringVo();
			vo.status = requestCode;
			if (requestCode == 200) {
				String verifyCode = result.getString("verifycode");
				vo.returnInfo = verifyCode;
			}
		}
		return vo;
	}

}
