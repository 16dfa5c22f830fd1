// Stand-in of the WitFriend server: the meeting platform's side of the meeting client (rooms,
// and the client's HTTP API for contacts and invitations).
package com.melvenia.witfriend.server;

import com.gallelor.android.engine.MeetingEngine;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeetingInvite implements WitFriendServer.Area {

	/** One number invited to a room; userId is the user with that phone, "" for none. */
	public static class Invitation {
		public final String roomId;
		public final String inviterId;
		public final String phone;
		public final String userId;

		Invitation(String roomId, String inviterId, String phone, String userId) {
			this.roomId = roomId;
			this.inviterId = inviterId;
			this.phone = phone;
			this.userId = userId;
		}
	}

	public static class Data {
		/** Meeting rooms by room id (digits): the host's user id. */
		public final Map<String, String> rooms = new LinkedHashMap<String, String>();
		/** Invitations in the order sent. */
		public final List<Invitation> invitations = new ArrayList<Invitation>();
	}

	public static Data data(Store store) {
		return store.area(Data.class, Data::new);
	}

	/**
	 * Opens a meeting room: the invitation API knows it and the meeting server holds it with its
	 * name and class password (what /liveuc/startLiveuc.do does when it makes a room).
	 */
	public static void addRoom(Store store, String roomId, String name, String classPwd, String hostUserId) {
		synchronized (store) {
			data(store).rooms.put(roomId, hostUserId);
		}
		MeetingEngine.openRoom(Integer.parseInt(roomId), name, classPwd);
	}

	@Override
	public void install(WitFriendServer server) {
		server.endpoint("/iactive/contacts/get.do", this::contacts);
		server.endpoint("/iactive/room/invite.do", this::invite);
	}

	/**
	 * userId: the user's contact groups, here one group of the user's friends with their phones
	 * (IS_ONLINE 1 while the friend is in a meeting room); 404 for an unknown user.
	 */
	private JsonObject contacts(Request r) {
		User user = r.store().user(r.param("userId"));
		if (user == null) {
			return code(404);
		}
		JsonArray list = new JsonArray();
		int order = 0;
		for (User friend : r.store().friendsOf(user.id)) {
			JsonObject c = new JsonObject();
			c.addProperty("ID", Integer.parseInt(friend.id));
			c.addProperty("NAME", friend.realName);
			c.addProperty("MPHONE", friend.phone);
			c.addProperty("ORDER_INDEX", order++);
			c.addProperty("MEMO", "");
			c.addProperty("IS_ONLINE", MeetingEngine.isOnline(Integer.parseInt(friend.id)) ? 1 : 0);
			list.add(c);
		}
		JsonObject group = new JsonObject();
		group.addProperty("ID", 1);
		group.addProperty("NAME", "我的好友");
		group.addProperty("GRADE", 1);
		group.add("CONTACT_LIST", list);
		JsonArray groups = new JsonArray();
		groups.add(group);
		JsonObject reply = code(200);
		reply.add("contacts", groups);
		return reply;
	}

	/** attendees "a,b,", roomId, userId (the inviter), type: 200 invited, 400 no such room. */
	private JsonObject invite(Request r) {
		Data data = data(r.store());
		String roomId = r.param("roomId");
		if (!data.rooms.containsKey(roomId)) {
			return code(400);
		}
		for (String phone : r.param("attendees").split(",")) {
			if (!phone.trim().isEmpty()) {
				User invited = r.store().userByPhone(phone.trim());
				data.invitations.add(new Invitation(roomId, r.param("userId"), phone.trim(), invited == null ? "" : invited.id));
				if (invited != null) {
					Meetings.invite(r.store(), roomId, invited.id);
				}
			}
		}
		return code(200);
	}

	private static JsonObject code(int code) {
		JsonObject reply = new JsonObject();
		reply.addProperty("return", code);
		return reply;
	}
}
