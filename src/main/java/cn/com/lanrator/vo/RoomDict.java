/*
 * Enum that maps display names to integer codes in both directions by a linear scan over values().
 * When nothing matches, lookups fall back to an empty string or to 0.
 */
package cn.com.lanrator.vo;

/**
 * Desc 会议室字典
 *
 */
public enum RoomDict {
	
	TYPE_MEETING("\ufffd\ufffd\u01b5\ufffd\ufffd\ufffd\ufffd",2),
	TYPE_FLASH("\u05b1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",5),
	STD_SD ("\ufffd\ufffd\ufffd\ufffd",384),
	STD_HD ("\ufffd\ufffd\ufffd\ufffd",768);
	
	private  String name;
	private  int index;

	RoomDict(String name, int index) {

		this.name = name;

		this.index = index;

	}

	/**
	 * Returns the name of the first constant, in declaration order, whose index equals the
	 * argument, or "" if none does.
	 */
	public static String getName(int index) {

		String str = "";

		for (RoomDict rd : RoomDict.values()) {

			if (rd.getIndex() == index) {

				str = rd.name;

				break;

			}

		}

		return str;

	}

	public static int getValue(String name) {

		int i = 0;

		for (RoomDict rd : RoomDict.values()) {

			if (rd.getName().equals(name)) {

				i = rd.index;

				break;

			}

		}

		return i;

	}

	public String getName() {

		return name;

	}

	public void setName(String name) {

		this.name = name;

	}

	public int getIndex() {

		return index;

	}

	public void setIndex(int index) {

		this.index = index;

	}

	

}
