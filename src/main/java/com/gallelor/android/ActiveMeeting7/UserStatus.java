/*
 * Holds the local user's meeting state as static flags, decodes room-status and user-status
 * packets into those flags, and reports each change to ActiveMeeting7Activity.mHandler as a
 * Message whose Bundle carries a CMD string. For an incoming packet, OnSetUserStatus runs first
 * and calls OnSetMyStatus when the packet concerns mMyUserID. Room changes and changes to the
 * local user's permissions also call surfaceEwb.notifyPermissionChange. Local actions go the other
 * way: the Set methods record a flag, then ChangeMyStatus tells the native layer, updates the
 * shared user list and, if that list changed, posts NOTIFY_USER_LIST1. Because every flag is
 * static, creating an instance resets that state for all code that reads it.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

public class UserStatus {
	private static final String TAG_USERSTATUS="UserStatus";
	// 用户状态值
	public static int ST_LOGINSRV			=0x01;			//	Receive this CMD when login server succeed
	public static int ST_LOGINCLS			=0x02;			// Receive this CMD when login classrom succeed
	public static int ST_VOICECAST			=0x04;			// Is uid broadcasting sound in the classroom
	public static int ST_VIDEOCAST			=0x08;			// Is uid broadcasting video in the classroom
	public static int ST_EWBCAST			=0x10;			// Is uid broadcasting electronic whiteboard in the classroom
	public static int ST_HANDUP				=0x20;			// Is uid putting up his hand
	public static int ST_SCREENCAST			=0x40;			// Is uid broadcasting desktop capture in the classroom
	public static int ST_WEBCAST			=0x80;			// Is uid broadcasting web page in the classroom
    public static int ST_MOVIECAST			=0x100;			// Is uid broadcasting movie in the classroom
	
    public static int ST_HAVE_PAN			=0x200000;                 // left or right,  mic mode
	public static int ST_LOCK				=0x200;			// Is uid lock the classroom for useing
    public static int ST_ALWREC				=0x400;			// Is uid always record the classroom
    public static int ST_WB					=0x800;			// Permission for drawing on whiteboard
    
	public static int ST_GET_MSG			=0x1000;		// Permission for getting chatting message

    public static int ST_GET_GROUPLIST		=0x2000;		// Permission for getting group list
	public static int ST_GET_FRIENDLIST		=0x4000;		// Permission for getting friend list
	public static int ST_GET_COLLECTION		=0x8000;		// Permission for getting collection history

    public static int ST_GET_UHOST		=0x10000;
    public static int ST_GET_DEPT_INFO		=0x20000;
    public static int ST_GET_ALL_DEPT_USER	=0x40000;

    /**
     * The ST_ASSIS_ values and ST_RCV_STU_2_NORMAL reuse the bits of ST_GET_MSG through
     * ST_GET_DEPT_INFO, so a bit test cannot tell the two of a pair apart; for example, 0x1000
     * matches both ST_GET_MSG and ST_ASSIS_VIDEO_CONTROL.
     */
    public static int ST_ASSIS_VIDEO_CONTROL		=0x1000;		
    public static int ST_ASSIS_AUDIO_CONTROL		=0x2000;		
    public static int ST_ASSIS_SCREEN_CAST			=0x4000;		
    public static int ST_ASSIS_RUN_COURSE			=0x8000;		
    public static int ST_ASSIS_CONTROL_STU			=0x10000;		
    public static int ST_RCV_STU_2_NORMAL			=0x20000;

    public static int ST_SPEAKER			=0x100000;
    public static int ST_HAVE_CAMERA		=0x800000;		// 可以采集camera
    public static int ST_PHONE				=0x1000000;

    public static int ST_APPLAUD			=0x2000000;
    public static int ST_SMILE			=0x4000000;

    public static int ST_BANTEXT			=0x400000;
    public static int ST_BANSENDFILE		=0x8000000;
    public static int ST_BANP2P				=0x10000000;
    
    ////////////////////////////////////RoomStatus///////////////////////////////////////////////
    public static int  TUT_ADMIN_MODE					= 20;		// 讲堂模式
    /**
     * Room mode numbers, unlike the ST_ bits, are compared with == against the mode that
     * OnSetRoomStatus reads.
     */
    public static int  TUT_SPEAKFREE_MODE				=  39;		// 发言自由模式

    /**
     * Process-wide static state; UserListAdapter reads bAdminMode and mMyUserID while binding
     * rows.
     */
    public  static boolean bStartVoice = false;
    public  static boolean bCanUseWb = false;
    public  static boolean bHaveCamera = false;
    public  static boolean bSpeaker = false;
    public  static boolean bBanText = false;
    public  static boolean bApplaud = false;
    public  static boolean bHandup = false;
    public  static boolean bAllowRec = false;

    public  static boolean bStartVideo = false;
    public  static boolean bAdminMode = false;
    public  static boolean bSpeakFreeMode = true;
    /**
     * ClearUserStatusData resets this to 0, and OnSetUserStatus compares incoming user ids against
     * it.
     */
    public  static int mMyUserID=0;
    public  static boolean bIsAdmin = false;
    
    
	private ActiveMeeting7Activity mContext;
	/**
	 * Clearing runs before the cast, so even when the Context is not the ActiveMeeting7Activity
	 * and the cast throws, the static state has already been wiped.
	 */
	public UserStatus(Context context){
		//系统参数初始化
		ClearUserStatusData();
		mContext=(ActiveMeeting7Activity)context;
    } 
	
	/**
	 * Restores the defaults: speak-free mode starts on, and every other flag starts off.
	 */
	public void ClearUserStatusData()
	{
	    bIsAdmin = false;
		mMyUserID = 0;
		bStartVoice = false;
		bCanUseWb = false;
		bHaveCamera = false;
		bSpeaker = false;
		bBanText = false;
		bApplaud = false;
		bHandup = false;
		bAllowRec = false;

		bStartVideo = false;
		bAdminMode = false;
		bSpeakFreeMode = true;
	}
	
	/**
	 * Reads the mode from the first four bytes with UDPServer.toIntegerLE and the on/off flag from
	 * the fifth byte. With nLen below 4 nothing happens; with exactly 4 the mode is read but no
	 * change is applied.
	 */
	void OnSetRoomStatus(byte[] lpData, int nLen)
	{
		if (nLen >= 4)
		{
	        int nOff = 0;
	        int nMode = 0;
	        int nSet = 0;
	        
	        byte[] c=new byte[4];
			System.arraycopy(lpData,nOff,c,0,4);
			nOff+=4;
			nMode=UDPServer.toIntegerLE(c);

	        if (nOff < nLen)
	        {
	            // The byte is signed: 0x01 gives 1, the only value that means on, while 0xFF gives
	            // -1 and is treated as off.
	            nSet = lpData[nOff];
	            OnSetRoomStatus(nMode, nSet);
	        }

		}

	}
	
	/**
	 * Any bSet other than 1 turns the mode off. A status that matches neither mode still sends a
	 * message, with no CMD in its bundle, and still notifies the whiteboard.
	 */
	void OnSetRoomStatus(int nStatus, int bSet)
	{

	    Message tMsg = new Message();
	    Bundle tBundle = new Bundle();

	    if (nStatus == UserStatus.TUT_ADMIN_MODE)
	    {
	        bAdminMode = bSet == 1;
	        if (bAdminMode )
	        {
	        	// Entering admin mode also takes away whiteboard drawing and sets m_firstIsAdmin.
	        	ActiveMeeting7Activity.m_firstIsAdmin = true;
	        	bCanUseWb = false;
	            tBundle.putString("CMD", "EnableAdminMode");
	        }
	        else
	        {
	        	tBundle.putString("CMD", "DisableAdminMode");
	        }
	    }
	     
	    if (nStatus == UserStatus.TUT_SPEAKFREE_MODE )
	    {
	        bSpeakFreeMode = bSet == 1;
	        if (bSpeakFreeMode)
	        {
	        	tBundle.putString("CMD", "EnableSpeakFreeMode");
	        }
	        else
	        {
	        	tBundle.putString("CMD", "DisableSpeakFreeMode");
	        }
	    }
	      
	    tMsg.setData(tBundle);
	    ActiveMeeting7Activity.mHandler.sendMessage(tMsg);
	    ActiveMeeting7Activity.surfaceEwb.notifyPermissionChange();
	}
	
	
	/**
	 * Layout: user id in bytes 0-3, status bits in bytes 4-7, flag in byte 8. Nothing is applied
	 * unless nLen is at least 9, because the flag byte must lie inside nLen.
	 */
	void OnSetUserStatus(byte[] lpData, int nLen)
	{
		if (nLen >= 4)
		{
	        int nOff = 0;
	        int nUserID = 0;							/* 用户ID */
	        int nStatus = 0;							/* 用户状态 */
	        int bSet = 0;							    /* 该状态是否开启 */
	        
			byte[] c=new byte[4];
			
			System.arraycopy(lpData,nOff,c,0,4);
			nOff+=4;
			nUserID=UDPServer.toIntegerLE(c);
			
			System.arraycopy(lpData,nOff,c,0,4);
			nOff+=4;
			nStatus=UDPServer.toIntegerLE(c);

	        if (nOff < nLen)
	        {
	            bSet = lpData[nOff++];
	            // A packet about the local user updates the local flags first. Every packet,
	            // including the local user's own, is then broadcast as NOTIFY_USER_STATUSCHAGNE
	            // with its user id, status bits and flag.
	            if (nUserID == mMyUserID)
	            {
	            	OnSetMyStatus(nStatus, bSet);
	            }
	            
	            Message tMsg = new Message();
	            Bundle tBundle = new Bundle();
	            tBundle.putString("CMD", "NOTIFY_USER_STATUSCHAGNE");
	            tBundle.putInt("UserID", nUserID);
	            tBundle.putInt("Status", nStatus);
	            tBundle.putInt("bSet", bSet);
	            tMsg.setData(tBundle);    
	            ActiveMeeting7Activity.mHandler.sendMessage(tMsg);
	                        
	        }

		}

	}
	
	/**
	 * Each status bit present in nStatus is handled in turn, so one call can update several flags.
	 * All branches share one bundle, though, so only the CMD of the last matching branch is sent.
	 * For example, nStatus ST_WB|ST_SPEAKER (0x100800) with bSet 1 sets bCanUseWb and bSpeaker but
	 * sends only EnableSpeaker.
	 */
	void OnSetMyStatus(int nStatus, int bSet)
	{
	 
	        Message tMsg = new Message();
	        Bundle tBundle = new Bundle();
	        
	        // The voice branch only produces a command; bStartVoice is not changed here.
	        if ((UserStatus.ST_VOICECAST & nStatus) != 0)                    
	        {        
	            if(bSet == 1)	          
	            {	            	
	            	tBundle.putString("CMD", "StartVoice");
	            	            	
	            }
	            else
	            {
	            	tBundle.putString("CMD", "StopVoice");	   
	            }
	        }
	         
	        if ((UserStatus.ST_WB & nStatus) != 0)
	        {
	            bCanUseWb = bSet == 1;
	            if (bCanUseWb)
	            {
	            	tBundle.putString("CMD", "EnableWbDraw");	
	            }
	            else
	            {
	            	tBundle.putString("CMD", "DisableWbDraw");	
	            }
	        }
	        

	        if ((UserStatus.ST_ALWREC & nStatus) != 0)
	        {
	            bAllowRec = bSet == 1;
	            if (bAllowRec)
	            {
	            	tBundle.putString("CMD", "EnableRec");	
	            }
	            else
	            {
	            	tBundle.putString("CMD", "DisableRec");	
	            }
	        }
	       
	        // The ban flag is inverted in the command: a set ban sends DisableText, and a cleared
	        // ban sends EnableText.
	        if ((UserStatus.ST_BANTEXT & nStatus) != 0)
	        {
	        	 
	            bBanText = bSet == 1;
	            if (bBanText)
	            {
	            	tBundle.putString("CMD", "DisableText");	
	            }
	            else
	            {
	            	tBundle.putString("CMD", "EnableText");	
	            }
	        }
	        if ((UserStatus.ST_VIDEOCAST & nStatus) != 0)
	        {
	        	 
	            bStartVideo = bSet == 1;

	            
	            Log.d(TAG_USERSTATUS,"On Set My Status bStartVideo = "+bStartVideo);
	            if (bStartVideo)
	            {
	            	tBundle.putString("CMD", "EnableCastVideo");	
	            }
	            else
	            {
	            	tBundle.putString("CMD", "DisableCastVideo");	
	            }
	        }
	         
	        if ((UserStatus.ST_SPEAKER & nStatus) != 0)
	        {
	            bSpeaker = bSet == 1;
	            if (bSpeaker )
	            {
	            	tBundle.putString("CMD", "EnableSpeaker");	            	
	            }
	            else
	            {
	            	tBundle.putString("CMD", "DisableSpeaker"); 
	            	
	            }
	        }
	        tMsg.setData(tBundle);
	        ActiveMeeting7Activity.mHandler.sendMessage(tMsg);
	        ActiveMeeting7Activity.surfaceEwb.notifyPermissionChange();
	}
	 
	/**
	 * The native layer is told first, then the local list entry for mMyUserID is updated. A list
	 * redraw is requested only when onSetStatus returns true.
	 */
	void ChangeMyStatus(int nStatus, int bSet)
	{
	     ActiveMeeting7Activity.nativeChangeStatus(nStatus, bSet);

	     Boolean ret = ActiveMeeting7Activity.mUserList.onSetStatus(mMyUserID, nStatus, bSet);	
	     if(ret==true)
	     {
		     Message tMsg = new Message();
		     Bundle tBundle = new Bundle();
		     tBundle.putString("CMD", "NOTIFY_USER_LIST1");
		     //发广播信息至上面的userlist中，执行onNotifyUserList
		     tMsg.setData(tBundle);    
		     ActiveMeeting7Activity.mHandler.sendMessage(tMsg);
	     }
	}
	 
	/**
	 * Acts only when the requested state differs from bStartVoice. For example, with bStartVoice
	 * false, bSet 1 sets it true, and a second call with bSet 1 returns at once. Both paths update
	 * the mMyUserID entry; they differ only in the native call used.
	 */
	void SetStartVoice(int bSet,boolean isMine)
	{
		boolean newVoiceSet=(bSet==1)?true:false;
		if(bStartVoice!=newVoiceSet)
		{
		    bStartVoice = (bSet==1)?true:false;
		    
			if(isMine)
			{
			    ChangeMyStatus(ST_VOICECAST, bSet);	//更新自身的ST_VOICECAST
			}
			else
			{
				mContext.nativeCastVoice(ST_VOICECAST, bSet);
				Boolean ret = ActiveMeeting7Activity.mUserList.onSetStatus(mMyUserID, ST_VOICECAST, bSet);	
				if(ret==true)
			    {
				    Message tMsg = new Message();
				    Bundle tBundle = new Bundle();
				    tBundle.putString("CMD", "NOTIFY_USER_LIST1");
				    //发广播信息至上面的userlist中，执行onNotifyUserList
				    tMsg.setData(tBundle);    
				    ActiveMeeting7Activity.mHandler.sendMessage(tMsg);
			    }
			}
		}
	}
	 
	/**
	 * Each setter stores the local flag, treating only bSet 1 as on, then passes the change on
	 * through ChangeMyStatus.
	 */
	void SetHaveCamera(int bSet)
	{
	     bHaveCamera = (bSet == 1);
	     ChangeMyStatus(UserStatus.ST_HAVE_CAMERA, bSet);
	}
	 
	void SetHandup(int bSet)
	{
	     bHandup = (bSet == 1) ;
	     ChangeMyStatus(UserStatus.ST_HANDUP, bSet);
	}
	 
	void setApplaud(int bSet)
	{
	     bApplaud = (bSet == 1);
	     ChangeMyStatus(UserStatus.ST_APPLAUD, bSet);
	}
}
