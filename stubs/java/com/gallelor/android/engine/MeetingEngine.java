// Stand-in for the native meeting engine (the library behind ActiveMeeting7Activity's native*
// methods) and the meeting server it talks to: a plain Java replacement that answers the module as
// the engine does, with datagrams over loopback UDP to the module's UDPServer (big-endian type and
// status, little-endian payloads), so the module's own parsing and handlers do the work.
package com.gallelor.android.engine;

import cn.com.lanrator.utils.Constant;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.UserStatus;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The meeting server's data: the rooms it was told about (opened by the meeting platform with a
 * name and class password, or named by a login's room id and class password), the users'
 * passwords and the users in each room. One connection per device: a new connection leaves the
 * previous one's room. Replies go out asynchronously, in order.
 */
public final class MeetingEngine {

	static final int TUT_VID = 2;
	static final int TUT_VOC = 3;
	static final int TUT_STATUS = 40;
	/** Frame size reported for an opened video. */
	static final int FRAME_WIDTH = 320;
	static final int FRAME_HEIGHT = 240;

	private static final Map<Integer, Room> rooms = new LinkedHashMap<Integer, Room>();
	private static final Map<String, String> passwords = new HashMap<String, String>();
	private static final Map<String, Integer> ids = new HashMap<String, Integer>();
	private static int nextId = 1000000;
	private static Session session;
	private static final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "meeting-engine");
		t.setDaemon(true);
		return t;
	});

	private MeetingEngine() {
	}

	/** A user's id: the number a numeric user name is, else one given on first sight. */
	static int idOf(String user) {
		if (user.matches("\\d{1,9}")) {
			return Integer.parseInt(user);
		}
		Integer id = ids.get(user);
		if (id == null) {
			id = nextId++;
			ids.put(user, id);
		}
		return id;
	}

	static class Room {
		final int id;
		final String name;
		final String pass;
		final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
		int total;

		Room(int id, String name, String pass) {
			this.id = id;
			this.name = name;
			this.pass = pass;
		}
	}

	static class Member {
		int uid;
		int type;
		int status;
		int channels;
		String name;
		Session session;
	}

	static class Session {
		int port;
		boolean utf8;
		int maxVideo;
		String user;
		int uid;
		Room room;
		/** Open videos: slot index to {user id, channel}. */
		final Map<Integer, int[]> videos = new HashMap<Integer, int[]>();
	}

	// ---- connection and rooms

	/** params: "&srvip=..&username=[enterprise|]name&password=..&roomid=..&classpwd=..". */
	public static synchronized void connectServer(byte[] params, int rcvVideoMax, int udpPort) {
		logout();
		String latin = new String(params, Charset.forName("ISO-8859-1"));
		boolean utf8 = latin.contains("serverutf8=1");
		Map<String, String> p = parse(new String(params, Charset.forName(utf8 ? "UTF-8" : "GBK")));
		Session s = new Session();
		s.port = udpPort;
		s.utf8 = utf8;
		s.maxVideo = rcvVideoMax;
		String user = p.get("username");
		s.user = user.substring(user.indexOf('|') + 1);
		String known = passwords.get(s.user);
		if (s.user.isEmpty() || known != null && !known.equals(p.get("password"))) {
			send(s, status(ActiveMeeting7Activity.NOTIFY_LoginFailed, le().putInt(1)));
			return;
		}
		passwords.put(s.user, p.get("password"));
		s.uid = idOf(s.user);
		session = s;
		List<Room> list = new ArrayList<Room>();
		String roomId = p.get("roomid");
		if (roomId.matches("\\d{1,9}")) {
			int id = Integer.parseInt(roomId);
			openRoom(id, p.containsKey("roomname") ? p.get("roomname") : "", p.get("classpwd"));
			list.add(rooms.get(id));
		} else {
			list.addAll(rooms.values());
		}
		ByteBuffer b = le().putInt(list.size());
		for (Room room : list) {
			boolean hostOnline = false;
			for (Member m : room.members.values()) {
				hostOnline |= m.type == Constant.ROOM_USER_TYPE_HOST;
			}
			b.putInt(room.id).putInt(room.members.size()).putInt(room.total).putInt(hostOnline ? 1 : 0);
			putString(b, room.name, s.utf8);
			putString(b, room.pass == null ? "" : room.pass, s.utf8);
		}
		send(s, status(ActiveMeeting7Activity.NOTIFY_ShowMeetingList, b));
	}

	/**
	 * Opens a room on the meeting server unless it is open: an empty name is "会议室<id>", an empty
	 * class password none.
	 */
	public static synchronized void openRoom(int roomId, String name, String classPwd) {
		if (!rooms.containsKey(roomId)) {
			rooms.put(roomId, new Room(roomId, name.isEmpty() ? "会议室" + roomId : name, classPwd.isEmpty() ? null : classPwd));
		}
	}

	/** True while the user is in a meeting room. */
	public static synchronized boolean isOnline(int uid) {
		for (Room room : rooms.values()) {
			if (room.members.containsKey(uid)) {
				return true;
			}
		}
		return false;
	}

	/** 0 when the room takes the password (or has none), 1 otherwise. */
	public static synchronized int loginRoom(int roomId, byte[] pwd, int len) {
		Session s = session;
		Room room = s == null ? null : rooms.get(roomId);
		if (room == null || room.pass != null && (pwd == null || !room.pass.equals(new String(pwd, 0, len)))) {
			return 1;
		}
		leaveRoom(s);
		Member me = new Member();
		me.uid = s.uid;
		me.name = s.user;
		me.type = room.members.isEmpty() ? Constant.ROOM_USER_TYPE_HOST
				: Constant.ROOM_USER_TYPE_COMMON;
		me.status = UserStatus.ST_LOGINSRV | UserStatus.ST_LOGINCLS;
		me.channels = 1;
		me.session = s;
		s.room = room;
		room.total++;
		send(s, status(ActiveMeeting7Activity.NOTIFY_LoginRoom, le().putInt(me.uid).putInt(me.type)));
		for (Member m : room.members.values()) {
			send(s, enter(m, s.utf8));
		}
		room.members.put(me.uid, me);
		for (Member m : room.members.values()) {
			if (m.session != null) {
				send(m.session, enter(me, m.session.utf8));
			}
		}
		send(s, status(ActiveMeeting7Activity.NOTIFY_RoomStatus, le().putInt(UserStatus.TUT_SPEAKFREE_MODE).put((byte) 1)));
		return 0;
	}

	/** Dials a phone into the room: it joins as a user named by its number. 1 when dialled. */
	public static synchronized int callUserPhone(byte[] phone, byte[] extra) {
		Session s = session;
		if (s == null || s.room == null) {
			return 0;
		}
		Member m = new Member();
		m.name = new String(phone);
		m.uid = idOf("tel:" + m.name);
		m.type = Constant.ROOM_USER_TYPE_COMMON;
		m.status = UserStatus.ST_LOGINCLS | UserStatus.ST_PHONE | UserStatus.ST_VOICECAST;
		s.room.members.put(m.uid, m);
		s.room.total++;
		for (Member to : s.room.members.values()) {
			if (to.session != null) {
				send(to.session, enter(m, to.session.utf8));
			}
		}
		return 1;
	}

	/** Leaves the room and closes the connection; the module gets NOTIFY_Logout. */
	public static synchronized void logout() {
		Session s = session;
		if (s == null) {
			return;
		}
		leaveRoom(s);
		session = null;
		send(s, status(ActiveMeeting7Activity.NOTIFY_Logout, le()));
	}

	private static void leaveRoom(Session s) {
		Room room = s.room;
		if (room == null) {
			return;
		}
		room.members.remove(s.uid);
		s.room = null;
		s.videos.clear();
		boolean anyone = false;
		for (Member m : room.members.values()) {
			anyone |= m.session != null;
		}
		if (!anyone) {
			room.members.clear();
		}
		for (Member m : room.members.values()) {
			if (m.session != null) {
				send(m.session, status(ActiveMeeting7Activity.NOTIFY_UserLeave, le().putInt(s.uid)));
			}
		}
	}

	// ---- status, video and voice

	/** Sets or clears this user's status bits; everyone in the room is told. */
	public static synchronized void changeStatus(int flag, int bSet) {
		Session s = session;
		if (s != null && s.room != null) {
			setStatus(s.room, s.uid, flag, bSet);
		}
	}

	/** Casts (or stops) a user's video channel to the room. */
	public static synchronized void castUserVideo(int uid, int channel, boolean on) {
		Session s = session;
		if (s != null && s.room != null) {
			setStatus(s.room, uid, UserStatus.ST_VIDEOCAST, on ? 1 : 0);
		}
	}

	/** Casts (or stops) a user's voice to the room. */
	public static synchronized void castUserVoice(int uid, boolean on) {
		Session s = session;
		if (s != null && s.room != null) {
			setStatus(s.room, uid, UserStatus.ST_VOICECAST, on ? 1 : 0);
		}
	}

	private static void setStatus(Room room, int uid, int flag, int bSet) {
		Member m = room.members.get(uid);
		if (m == null) {
			return;
		}
		m.status = bSet == 1 ? m.status | flag : m.status & ~flag;
		for (Member to : room.members.values()) {
			if (to.session != null) {
				send(to.session, status(ActiveMeeting7Activity.NOTIFY_UserStatus, le().putInt(uid).putInt(flag).put((byte) bSet)));
			}
		}
	}

	/**
	 * Opens a user's video channel in the next free receive window, or closes it when open. An
	 * opened video reports its frame size to the window.
	 */
	public static synchronized void openCloseVideo(int uid, int channel) {
		Session s = session;
		if (s == null || s.room == null) {
			return;
		}
		for (Map.Entry<Integer, int[]> e : s.videos.entrySet()) {
			if (e.getValue()[0] == uid && e.getValue()[1] == channel) {
				s.videos.remove(e.getKey());
				send(s, status(ActiveMeeting7Activity.NOTIFY_VideoOpen, le().putInt(uid).putInt(channel).putInt(e.getKey()).put((byte) 0)));
				return;
			}
		}
		Member m = s.room.members.get(uid);
		if (m == null || (m.status & UserStatus.ST_HAVE_CAMERA) == 0 || channel >= Math.max(1, m.channels)) {
			return;
		}
		for (int index = 0; index < s.maxVideo; index++) {
			if (!s.videos.containsKey(index)) {
				s.videos.put(index, new int[] { uid, channel });
				send(s, status(ActiveMeeting7Activity.NOTIFY_VideoOpen, le().putInt(uid).putInt(channel).putInt(index).put((byte) 1)));
				send(s, ByteBuffer.allocate(16).putInt(TUT_VID).putInt(FRAME_WIDTH).putInt(FRAME_HEIGHT).putInt(index).array());
				return;
			}
		}
	}

	/** Relays captured voice (16 kHz mono PCM16) to the others in the room while it is cast. */
	public static synchronized void rawVoiceCaptured(byte[] pcm, int len) {
		Session s = session;
		if (s == null || s.room == null || len <= 0) {
			return;
		}
		Member me = s.room.members.get(s.uid);
		if (me == null || (me.status & UserStatus.ST_VOICECAST) == 0) {
			return;
		}
		for (Member m : s.room.members.values()) {
			if (m.session != null && m.session != s) {
				send(m.session, ByteBuffer.allocate(8 + len).putInt(TUT_VOC).putInt(len).put(pcm, 0, len).array());
			}
		}
	}

	// ---- datagrams

	private static ByteBuffer le() {
		return ByteBuffer.allocate(64 * 1024).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static void putString(ByteBuffer b, String text, boolean utf8) {
		byte[] bytes = text.getBytes(Charset.forName(utf8 ? "UTF-8" : "GBK"));
		b.putInt(bytes.length).put(bytes);
	}

	private static byte[] enter(Member m, boolean utf8) {
		ByteBuffer b = le().putInt(m.uid).putInt(m.status).putInt(m.type).putInt(m.channels);
		putString(b, m.name, utf8);
		return status(ActiveMeeting7Activity.NOTIFY_UserEnter, b);
	}

	/** A status datagram: type 40 and the status kind (big-endian), then the payload. */
	private static byte[] status(int kind, ByteBuffer payload) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(ByteBuffer.allocate(8).putInt(TUT_STATUS).putInt(kind).array(), 0, 8);
		out.write(payload.array(), 0, payload.position());
		return out.toByteArray();
	}

	private static void send(final Session s, final byte[] datagram) {
		sender.execute(() -> {
			try (DatagramSocket socket = new DatagramSocket()) {
				socket.send(new DatagramPacket(datagram, datagram.length, InetAddress.getLoopbackAddress(), s.port));
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	private static Map<String, String> parse(String params) {
		Map<String, String> map = new HashMap<String, String>();
		for (String item : params.split("&")) {
			int eq = item.indexOf('=');
			if (eq > 0) {
				map.put(item.substring(0, eq).toLowerCase(), item.substring(eq + 1));
			}
		}
		for (String key : new String[] { "srvip", "username", "password", "roomid", "classpwd" }) {
			if (!map.containsKey(key)) {
				map.put(key, "");
			}
		}
		return map;
	}
}
