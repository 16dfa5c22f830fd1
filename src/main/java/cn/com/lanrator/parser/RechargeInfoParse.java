/*
 * Parses the recharge-history reply. On a 200 "return" code, fastjson binds the "rechargeInfo"
 * field to a list of RechargeInfoVo. Null input or any other code yields null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.RechargeInfoVo;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值信息
 * 
 */
public class RechargeInfoParse extends BaseParser<List<RechargeInfoVo>> {

	public RechargeInfoParse() {
	}

	@Override
	public List<RechargeInfoVo> parseJSON(String jsonString)
			throws JSONException {
		if (jsonString != null) {
			JSONObject result = new JSONObject(jsonString);
			int requestCode = result.getInt("return");
			if (requestCode == 200) {
				String rechargeInfo = result.getString("rechargeInfo");
				List<RechargeInfoVo> akku = JSON.parseArray(rechargeInfo, RechargeInfoVo.class);
				return akku;
				
			}
		}
		return null;
	}

}
