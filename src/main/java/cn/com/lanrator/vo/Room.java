/*
 * Meeting-room entity that can be passed between Android components as a Parcelable. Every field
 * starts non-null or at a fixed default, with userRole at 2. writeToParcel writes nine fields, and
 * CREATOR reads them back in the same order through the nine-argument constructor, so the two must
 * stay in step.
 */
package cn.com.lanrator.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc 会议室实体
 */
public class Room implements Parcelable {
	
	
	public int roomId = 0;
	public String roomName = "";
	public String roomPass = "";
	public String startTime = "";
	public String endTime = "";
	public String roomSubject= "";
	public int courseId = 0;
	public int isPermRoom = 0;
	public int userRole = 2;
	public String hostName = "";
	public String hostPass = "";
	public int isDefaultRoom = 0;
	
	public Room() {
	}

	/**
	 * Sets only id, name, password and start time; the other fields keep their defaults.
	 */
	public Room(int roomId, String roomName, String roomPass, String startTime) {
		this.roomId = roomId;
		this.roomName = roomName;
		this.roomPass = roomPass;
		this.startTime = startTime;
	}

	public Room(int roomId, String roomName, String roomPass, String startTime, String endTime, String roomSubject, int courseId, int isPermRoom, int userRole) {
		this.roomId = roomId;
		this.roomName = roomName;
		this.roomPass = roomPass;
		this.startTime = startTime;
		this.endTime = endTime;
		this.roomSubject = roomSubject;
		this.courseId = courseId;
		this.isPermRoom = isPermRoom;
		this.userRole = userRole;
	}
	
	  @Override
	    public int describeContents() {
	        return 0;
	    }
	   
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        // The write order must match the read order in createFromParcel. Adding, removing or
	        // reordering a field here needs the same change there, or values shift into the wrong
	        // fields.
	        dest.writeInt(roomId);
	        dest.writeString(roomName);
	        dest.writeString(roomPass);
	        dest.writeString(startTime);
	        dest.writeString(endTime);
	        dest.writeString(roomSubject);
	        dest.writeInt(courseId);
	        dest.writeInt(isPermRoom);
	        dest.writeInt(userRole);
	    }
	 
	    public static final Parcelable.Creator<Room> CREATOR = new Creator<Room>() {	 
	        @Override
	        public Room createFromParcel(Parcel source) {
	            return new Room(source.readInt(),source.readString(),source.readString(),source.readString(),source.readString(),source.readString(),source.readInt(),source.readInt(),source.readInt());
	        }
	 
	        @Override
	        public Room[] newArray(int size) {
	            return new Room[size];
	        }
	    };
	
	
	
}
