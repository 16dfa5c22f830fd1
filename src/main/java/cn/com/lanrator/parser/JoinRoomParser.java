/*
 * Parses the join-by-invite reply. For any non-null input status takes the "return" code, and a
 * 200 reply also stores the integer "roomId" in returnInfo. Null input gives null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.JoinRoomVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过邀请码加入会议
 * 
 */
public class JoinRoomParser extends BaseParser<JoinRoomVo> {

	public JoinRoomParser() {

	}

	@Override
	public JoinRoomVo parseJSON(String jsonString) throws JSONException {
		JoinRoomVo vo = null;
		if (jsonString != null) {
			JSONObject result = new JSONObject(jsonString);
			int requestCode = result.getInt("return");
			vo = new JoinRoomVo();
			vo.status = requestCode;
			if (requestCode == 200) {
				int roomId = result.getInt("roomId");
				vo.returnInfo = roomId;
			}
		}
		return vo;
	}

}
