/*
 * Binds each entry of a shared UserList to a row showing the user's name and desk, hand, audio and
 * video icons, and turns taps on the video icon into native calls that open or close that user's
 * video. getView reuses rows through a UserHolder kept as the row's tag. Each icon carries two
 * keyed tags: a fixed status kind, set once when the row is inflated, and the current position,
 * rewritten on every bind. The shared click listener reads both tags back to find the user and
 * which icon was tapped. Icon visibility depends on the user's status bits, on
 * UserStatus.bAdminMode and on the local user's id.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.android.util.ResourceUtil;

public class UserListAdapter extends BaseAdapter {
	private static final String TAG = "userlistAdapter";
	LayoutInflater mLayoutInflater;
	private ActiveMeeting7Activity mContext;
	/**
	 * Read directly by every adapter method, so after the caller changes mUserList it has to call
	 * notifyDataSetChanged before rows match the list again.
	 */
	public UserList userList;
	/**
	 * Stored under each icon's iactive_TAG_Status key; the listener acts only when it reads
	 * TAG_VIDEO.
	 */
	private static final String TAG_VIDEO="tag_video";
	private static final String TAG_AUDIO="tag_sound";
	private static final String TAG_HANDUP="tag_hand";
	private static final String TAG_DESK="tag_desk";
	OnClickListener listener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 // getView stores the position as a String, so it is parsed back here; it is the
			 // position the row had at its last bind.
			 int index=Integer.valueOf((String)v.getTag(ResourceUtil.getStringId(mContext.getApplicationContext(), "iactive_TAG_Position")));
			String who=(String)v.getTag(ResourceUtil.getStringId(mContext.getApplicationContext(), "iactive_TAG_Status"));
			UserList.UserInfo user=userList.mUserList.get(index);
			// Taps on the desk, hand and audio icons reach the listener but fall through without
			// effect.
			if(who.equals(TAG_VIDEO)){
				
				// The local user's own entry is never toggled here. In admin mode the user must be
				// broadcasting video (ST_VIDEOCAST); otherwise having a camera (ST_HAVE_CAMERA) is
				// enough, which matches the icon rules in getView.
				if(user.userID != UserStatus.mMyUserID &&
                        ((UserStatus.bAdminMode && (user.status & UserStatus.ST_VIDEOCAST) != 0) ||
                         (!UserStatus.bAdminMode && (user.status & UserStatus.ST_HAVE_CAMERA) != 0)))
                 {
                     // With two or more capture entries the channel of entry 1 is used; for
                     // example, getCapCount() 3 opens the channel of getCapArray().get(1). With
                     // fewer entries, channel 0 is passed.
                     if(user.getCapCount()>=2)
                     {
                    	 
                    	 mContext.nativeOpenCloseVideo(user.userID,((UserList.VideoShowInfo)user.getCapArray().get(1)).getChannel());
                     }
                     else
                    	 mContext.nativeOpenCloseVideo(user.userID,0);
                     
                 }
			}
			
		}
	};
	public UserListAdapter(Context context,UserList userlist){
		// The given Context must be the ActiveMeeting7Activity itself, or this cast throws
		// ClassCastException.
		mContext =(ActiveMeeting7Activity)context;
		this.userList=userlist;
		
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		return userList.mUserList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.mUserList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call, but when convertView is reused it is replaced by
		// the holder stored on the row.
		UserHolder userHolder =  new UserHolder();
		
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(ResourceUtil.getLayoutId(mContext.getApplicationContext(), "iactive_list_user_item"), null);
			userHolder.imgeIcon = (ImageView)convertView.findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "userIcon"));
			userHolder.tvName = (TextView)convertView.findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "userName"));
			userHolder.imgeDesk = (ImageView)convertView.findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "imageDesk"));
			userHolder.imgeHand = (ImageView)convertView.findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "imageHand"));
			userHolder.imgeAudio= (ImageView)convertView.findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "imageAudio"));
			userHolder.imgeVideo = (ImageView)convertView.findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "imageVideo"));
			
			// The status kind depends only on which icon it is, so it is set once per inflated row
			// and survives reuse.
			userHolder.imgeDesk.setTag(ResourceUtil.getStringId(mContext.getApplicationContext(), "iactive_TAG_Status"), TAG_DESK);
			userHolder.imgeHand.setTag(ResourceUtil.getStringId(mContext.getApplicationContext(), "iactive_TAG_Status"), TAG_HANDUP);
			userHolder.imgeAudio.setTag(ResourceUtil.getStringId(mContext.getApplicationContext(), "iactive_TAG_Status"), TAG_AUDIO);
			userHolder.imgeVideo.setTag(ResourceUtil.getStringId(mContext.getApplicationContext(), "iactive_TAG_Status"), TAG_VIDEO);
			convertView.setTag(userHolder);
		} else {
			userHolder = (UserHolder) convertView.getTag();
		}
		
		UserList.UserInfo user;
		
		try{
			// A position past the end returns the row unchanged, still showing whatever it showed
			// before. A failing lookup returns null instead.
			if(position>getCount()-1)
				return convertView;
			user=userList.mUserList.get(position);
			
		}catch (Exception e) {
			e.printStackTrace();
			convertView=null;
			return convertView;
		}
		// Both colours are set explicitly because rows are reused: the local user's name is red
		// and all others are white.
		if(user.userID==UserStatus.mMyUserID)
		{
			userHolder.tvName.setTextColor(Color.RED);
		}else{
			userHolder.tvName.setTextColor(Color.WHITE);
		}
		
		// Rewritten on every bind because a reused row may now show another user; the listener
		// uses this tag to find that user.
		userHolder.imgeDesk.setTag(ResourceUtil.getStringId(mContext.getApplicationContext(), "iactive_TAG_Position"), position+"");
		userHolder.imgeHand.setTag(ResourceUtil.getStringId(mContext.getApplicationContext(), "iactive_TAG_Position"), position+"");
		userHolder.imgeAudio.setTag(ResourceUtil.getStringId(mContext.getApplicationContext(), "iactive_TAG_Position"), position+"");
		userHolder.imgeVideo.setTag(ResourceUtil.getStringId(mContext.getApplicationContext(), "iactive_TAG_Position"), position+"");
		
		userHolder.tvName.setText(user.nickName);
		// The desk icon uses INVISIBLE, which keeps its space in the row, while the hand, audio
		// and video icons use GONE and collapse.
		if ((user.status & UserStatus.ST_SCREENCAST) == UserStatus.ST_SCREENCAST) {
			userHolder.imgeDesk.setVisibility(View.VISIBLE);
			userHolder.imgeDesk.setBackgroundResource(ResourceUtil.getDrawableId(mContext.getApplicationContext(),
					"iactive_user_status_desk"));
			userHolder.imgeDesk.setOnClickListener(listener);
		} else {
			userHolder.imgeDesk.setVisibility(View.INVISIBLE);
		}
		
		
		if ((user.status & UserStatus.ST_HANDUP) == UserStatus.ST_HANDUP) {
			userHolder.imgeHand.setVisibility(View.VISIBLE);
			userHolder.imgeHand.setBackgroundResource(ResourceUtil.getDrawableId(mContext.getApplicationContext(),
					"iactive_user_status_hand"));
			userHolder.imgeHand.setOnClickListener(listener);
		} else {
			userHolder.imgeHand.setVisibility(View.GONE);
		}
		if ((user.status & UserStatus.ST_VOICECAST) == UserStatus.ST_VOICECAST) {
			userHolder.imgeAudio.setVisibility(View.VISIBLE);
			userHolder.imgeAudio.setBackgroundResource(ResourceUtil.getDrawableId(mContext.getApplicationContext(),
					"iactive_user_status_audio"));
			userHolder.imgeAudio.setOnClickListener(listener);
		} else {
			userHolder.imgeAudio.setVisibility(View.GONE);
		}
		// In admin mode the video icon reflects whether the user is broadcasting (ST_VIDEOCAST);
		// outside admin mode it reflects camera availability (ST_HAVE_CAMERA).
		if (UserStatus.bAdminMode) {
			userHolder.imgeVideo.setVisibility(View.VISIBLE);
			if ((user.status & UserStatus.ST_VIDEOCAST) == UserStatus.ST_VIDEOCAST) {
				if(user.isShowing)
				{
					userHolder.imgeVideo.setBackgroundResource(ResourceUtil.getDrawableId(mContext.getApplicationContext(),
							"iactive_user_status_video_on"));
				}else{
					userHolder.imgeVideo.setBackgroundResource(ResourceUtil.getDrawableId(mContext.getApplicationContext(),
								"iactive_user_status_video_off"));
				}

				userHolder.imgeVideo.setOnClickListener(listener);
			} else 
			{
				userHolder.imgeVideo.setVisibility(View.GONE);
			}
			try
			{
				// Capture entries from index 1 onward are checked. If any of them is showing, the
				// icon is forced visible and on, even when ST_VIDEOCAST is clear. Exceptions here
				// are logged and the icon keeps its earlier state.
				if(user.getCapArray()!=null&&user.getCapArray().size()>1)
				{
					for( int i =1;i<user.getCapArray().size();i++)
					{
						if(((UserList.VideoShowInfo)user.getCapArray().get(i)).isShowing()){
							userHolder.imgeVideo.setVisibility(View.VISIBLE);
							userHolder.imgeVideo.setBackgroundResource(ResourceUtil.getDrawableId(mContext.getApplicationContext(), "iactive_user_status_video_on"));
							break;
						}
						
						
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
						
		}else{
			if ((user.status & UserStatus.ST_HAVE_CAMERA) == UserStatus.ST_HAVE_CAMERA) {
				userHolder.imgeVideo.setVisibility(View.VISIBLE);
				if(user.isShowing)
				{
					userHolder.imgeVideo.setBackgroundResource(ResourceUtil.getDrawableId(mContext.getApplicationContext(),
							"iactive_user_status_video_on"));
				}else{
					userHolder.imgeVideo.setBackgroundResource(ResourceUtil.getDrawableId(mContext.getApplicationContext(),
								"iactive_user_status_video_off"));
				}
				
				userHolder.imgeVideo.setOnClickListener(listener);
			} else {
				userHolder.imgeVideo.setVisibility(View.GONE);
			}
		}
		// For the local user, m_ShowMyVideoCloseBtn alone decides the video icon, overriding both
		// branches above.
		if(user.userID==UserStatus.mMyUserID){
			if(ActiveMeeting7Activity.m_ShowMyVideoCloseBtn){
				userHolder.imgeVideo.setVisibility(View.VISIBLE);
				userHolder.imgeVideo.setBackgroundResource(ResourceUtil.getDrawableId(mContext.getApplicationContext(),
						"iactive_user_status_video_on"));

			}else{
				userHolder.imgeVideo.setVisibility(View.GONE);
			}
		}
		return convertView; 
	}

	/* Exceptions thrown while notifying observers are only logged */
	@Override
	public void notifyDataSetChanged() {
		try{
			super.notifyDataSetChanged();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
			
	/**
	 * Caches a row's views so that a reused row skips the findViewById lookups.
	 */
	public static final class UserHolder {
		ImageView imgeIcon;
		TextView tvName;
		ImageView imgeDesk;
		ImageView imgeHand;
		ImageView imgeAudio;
		ImageView imgeVideo;
		
	}
}
