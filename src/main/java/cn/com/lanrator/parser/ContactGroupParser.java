/*
 * Turns a server reply into a list of contact groups. The reply's "return" code must be 200, and
 * the "groupInfo" field is then bound to ContactGroupVo objects by fastjson. Null input or any
 * other code yields null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.ContactGroupVo;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupParser extends BaseParser<List<ContactGroupVo>> {

	public ContactGroupParser() {

	}

	@Override
	public List<ContactGroupVo> parseJSON(String jsonString) throws JSONException {
		if (jsonString != null) {
			JSONObject result = new JSONObject(jsonString);
			int requestCode = result.getInt("return");
			if (requestCode == 200) {
				String contactInfo = result.getString("groupInfo");
				return JSON.parseArray(contactInfo, ContactGroupVo.class);
			}
		}		
		return null;
	}

}
