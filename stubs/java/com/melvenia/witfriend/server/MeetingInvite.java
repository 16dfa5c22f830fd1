// Stand-in of the WitFriend server: the meeting platform's side of the meeting client (rooms,
// and the client's HTTP API for contacts and invitations).
package com.melvenia.witfriend.server;

import com.gallelor.android.engine.MeetingEngine;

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

		/** The rooms a user is invited to, in the order invited, each once. */
		public List<String> invitedRooms(String userId) {
			List<String> list = new ArrayList<String>();
			for (Invitation i : invitations) {
				if (i.userId.equals(userId) && !list.contains(i.roomId)) {
					list.add(i.roomId);
				}
			}
			return list;
		}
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
	}
}
