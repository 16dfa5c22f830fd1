/*
 * Parses a recharge reply into RechargeVo. For any non-null input status holds the "return" code,
 * and a 200 reply also stores "balance".
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.RechargeVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 * 
 */
public class RechargeParser extends BaseParser<RechargeVo> {

	public RechargeParser() {

	}

	@Override
	public RechargeVo parseJSON(String jsonString) throws JSONException {
		RechargeVo vo = null;
		if (jsonString != null) {
			JSONObject result = new JSONObject(jsonString);
			int requestCode = result.getInt("return");
			vo = new RechargeVo();
			vo.status = requestCode;
			if (requestCode == 200) {
				// The double is narrowed to float, so, for example, 0.1 is stored as the nearest
				// float, about 0.1000000015.
				float balance = (float) result.getDouble("balance");
				vo.balance = balance;
			}
		}
		return vo;
	}

}
