/*
 * Builds the phone-book group list from a reply whose "return" is 200. Each entry of "contacts"
 * becomes a TelPhoneGroup, and that entry's "CONTACT_LIST" items become TelPhoneInfo objects in
 * the group's list. Null input or any other code returns null.
 */
package cn.com.lanrator.parser;

import cn.com.lanrator.vo.InviteRoom;
import cn.com.lanrator.vo.TelPhoneGroup;
import cn.com.lanrator.vo.TelPhoneInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneGroupParser extends BaseParser<List<TelPhoneGroup>> {

	public PhoneGroupParser() {
	}

	@Override
	public List<TelPhoneGroup> parseJSON(String jsonString) throws JSONException {
		if (jsonString != null) {
			InviteRoom m_inviteRoom = new InviteRoom();
			JSONObject result = new JSONObject(jsonString);
			int requestCode = result.getInt("return");
			m_inviteRoom.requestCode = requestCode;

			List<TelPhoneGroup> m_inviteRoomList = new ArrayList<TelPhoneGroup>();			
			if(requestCode == 200){
				JSONArray m_array = result.getJSONArray("contacts");
				for (int i = 0; i < m_array.length(); i++) {
					JSONObject item = m_array.getJSONObject(i);
					TelPhoneGroup grop = new TelPhoneGroup();
					// ID, NAME and GRADE are read outside the inner try, so if any group lacks
					// one, the JSONException aborts the whole parse.
					grop.cls_id = item.getInt("ID");
					grop.cls_name = item.getString("NAME");
					grop.grade = item.getInt("GRADE");
					grop.m_ArrayTelPhone = new ArrayList<TelPhoneInfo>();
					
					// Errors in a group's contact list are swallowed. A missing CONTACT_LIST
					// leaves the group empty, and a bad entry ends that group's list after the
					// entries already added.
					try {
						JSONArray array = item.getJSONArray("CONTACT_LIST");
						for (int g = 0; g < array.length(); g++) {
							JSONObject item1 = array.getJSONObject(g);
							TelPhoneInfo inviteInfo = new TelPhoneInfo();
							inviteInfo.id = item1.getInt("ID");
							inviteInfo.cls_phone_name = item1.getString("NAME");
							inviteInfo.cls_phone = item1.getString("MPHONE");
							inviteInfo.order_index = item1.getInt("ORDER_INDEX");
							inviteInfo.memo = item1.getString("MEMO");
							inviteInfo.is_onLine = item1.getInt("IS_ONLINE");
							grop.m_ArrayTelPhone.add(inviteInfo);
						}
					} catch (Exception e) {
					}
					m_inviteRoomList.add(grop);
				}
				return m_inviteRoomList;
			}
			
		}
		return null;
	}
}
