/*
 * Supplies a fixed in-memory list of four Room objects for the recent-meetings list, so that view
 * can be exercised without server data.
 */
package cn.com.lanrator.test;

import cn.com.lanrator.vo.Room;

import java.util.ArrayList;
import java.util.List;

public class TestData {

	/**
	 * 获取最近会议
	 */
	public static List<Room> getRecentRooms() {
		List<Room> chats = new ArrayList<Room>();

		// The rooms get consecutive ids from 10000 to 10003 and share the same third and fourth
		// arguments. Only the id and the name differ.
		Room room1 = new Room(10000, "\ufffd\ufffd\ufffd\u053b\ufffd\ufffd\ufffd\ufffd\ufffd\u04bb", "1234", "2014-11-15 11:11:11");
		chats.add(room1);

		Room room2 = new Room(10001, "\ufffd\ufffd\ufffd\u053b\ufffd\ufffd\ufffd\ufffd\u04b6\ufffd", "1234", "2014-11-15 11:11:11");
		chats.add(room2);

		Room room3 = new Room(10002, "\ufffd\ufffd\ufffd\u053b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "1234", "2014-11-15 11:11:11");
		chats.add(room3);

		Room room4 = new Room(10003, "\ufffd\ufffd\ufffd\u053b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "1234", "2014-11-15 11:11:11");
		chats.add(room4);
		return chats;
	}
}
