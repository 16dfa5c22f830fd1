/*
 * Holds the room list received from the server and rebuilds it from a little-endian byte record.
 * The record starts with a 4-byte room count. Each room then has five 4-byte ints (id, online
 * users, total users, nTOnline, name length), the name bytes, a 4-byte password length and the
 * password bytes. Parsing stops at the first room that does not fit and keeps the rooms read
 * before it.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ClassList 
{
	public List<ClassInfo> roomList = null;
	private ActiveMeeting7Activity mContext = null;
	public ClassList(Context cxt)
	{
		// Must run before the assignments below, because it nulls both roomList and mContext.
		SetClassListClear();
		mContext = (ActiveMeeting7Activity)cxt;
		
		roomList = new ArrayList<ClassInfo>();
	}
	public void SetClassListClear()
	{
		roomList = null;
		mContext = null;
	}
	public class ClassInfo
	{
		int roomid;
		int nOnlineUser;
		int nTotalUser;
		int nTOnline;
		String roomName;
		String roomPass;
	}
	public void OnGetRoomListData(byte[] byData, int nLen)
	{
		if (nLen <= 0 || byData == null)
			return;
		if (nLen > byData.length)
			nLen = byData.length;
		if (roomList.size() > 0)
		{
			roomList.clear();
		}
		if (nLen < 4)
			return;
		int nOff = 0;
		// The scratch buffer is as large as the payload, so any name or password that passes the
		// bounds checks fits in it.
		byte[] c = new byte[nLen];
		System.arraycopy(byData, nOff, c, 0, 4);
		int nRoomCount = UDPServer.toIntegerLE(c);
		nOff += 4;
		for (int i = 0; i < nRoomCount; i++)
		{
			// Five ints must remain. For example, with nLen 24 and one room, 20 bytes remain after
			// the count, but after a zero name length nothing is left for the password length, so
			// that room is dropped.
			if (nLen - nOff < 20)
				break;
			ClassInfo sroom = new ClassInfo();

			System.arraycopy(byData, nOff, c, 0, 4);
			sroom.roomid = UDPServer.toIntegerLE(c);
			nOff += 4;

			System.arraycopy(byData, nOff, c, 0, 4);
			sroom.nOnlineUser = UDPServer.toIntegerLE(c);
			nOff += 4;
			
			System.arraycopy(byData, nOff, c, 0, 4);
			sroom.nTotalUser = UDPServer.toIntegerLE(c);
			nOff += 4;
			
			System.arraycopy(byData, nOff, c, 0, 4); 		
			sroom.nTOnline = UDPServer.toIntegerLE(c);
			nOff += 4;
			
			System.arraycopy(byData, nOff, c, 0, 4);
			int nNameLen = UDPServer.toIntegerLE(c);
			nOff += 4;
			if (nNameLen < 0 || nNameLen > nLen - nOff)
				break;
			if (nNameLen > 0)
			{
				System.arraycopy(byData, nOff, c, 0, nNameLen);
				try {
					sroom.roomName = ActiveMeeting7Activity.localHelper.getStringFromeServerString(c,0,nNameLen);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			nOff += nNameLen;
			if (nLen - nOff < 4)
				break;
			System.arraycopy(byData, nOff, c, 0, 4);
			int nPassLen = UDPServer.toIntegerLE(c);
			nOff += 4;
			if (nPassLen > nLen - nOff)
				break;
			if (nPassLen > 0)
			{
				System.arraycopy(byData, nOff, c, 0, nPassLen);
				sroom.roomPass = new String(c, 0, nPassLen);
				nOff += nPassLen;
			}
			else
				sroom.roomPass = null;

			if (roomList != null)
				roomList.add(sroom); 
		}
		for (int i = 0; i < roomList.size(); i++)
		{
			ClassInfo sr = roomList.get(i);
		}
	}
	
	public void LoginRoom(int roomID)
 
	{
	}
}
