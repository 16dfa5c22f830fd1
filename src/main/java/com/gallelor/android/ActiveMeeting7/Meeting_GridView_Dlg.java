/*
 * Shows the meeting's participants in a grid inside a dialog and turns taps on grid cells into
 * video and voice broadcast or open/close commands on the hosting activity. The constructor
 * inflates the layout, binds views and buttons in init, then fills the grid through
 * updateUserList, which needs the views init found. A tap on another participant goes to
 * SetAdminMode, which picks a capture channel and tries SetCastUserVideo first, calling
 * nativeOpenCloseVideo only when that returns false. A tap on one's own cell either toggles a
 * local broadcast flag or flips the activity's video checkbox and posts an OPEN_CLOSE_VIDEO
 * message. One static progress dialog and the static activity reference are shared by every
 * instance.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The dialog is its own click listener, so every button goes through the single onClick, which
 * tells them apart by comparing view ids.
 */
public class Meeting_GridView_Dlg extends Dialog implements View.OnClickListener {

    
    /**
     * Static and overwritten by each constructor call, so the static progress dialog methods use
     * the activity of the most recently built dialog and fail with a null pointer if no dialog has
     * been built yet.
     */
    static ActiveMeeting7Activity m_context;
    private ConfigEntity configEntity;
    LayoutInflater inflater = null;
    
    private String[] texts = null;

    private int[] images = null;

    GridView m_meeting_gridView;

    Button m_but_join_cancel = null;// 关闭

    Button m_online_please_id = null;// 邀请

    Button m_addusermsm = null;
    Button m_adduserphone = null;
    Button m_adduserweixin = null;

    ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

    private static ProgressDialog progressDialog = null;
    TextView mCountOnline;
 
    PopupWindow popupWindow; //分屏窗口
  
    private Dialog mDlgVideoSelect = null; //视频通道选择
	private LinearLayout layVideoSelect = null;
	private ListView mListVideoSelect = null;
	
	public Meeting_GridView_Dlg(Context context, int theme) {
        super(context,theme);
        // The cast throws ClassCastException unless the dialog is created from an
        // ActiveMeeting7Activity.
        m_context = (ActiveMeeting7Activity) context;
      
        // The layout is resolved by name at runtime and must be set before init, whose
        // findViewById calls search it.
        setContentView(ResourceUtil.getLayoutId(m_context, "iactive_layout_meetlist_gridview"));

        // init must come first because updateUserList dereferences the grid and the count text
        // view it assigns.
        init();
        updateUserList();
        

    }
	/**
	 * Built lazily on the first SetAdminMode call that needs it, then reused for later users; only
	 * its adapter and item listener are replaced each time.
	 */
	private void initDialogVideoSelect()
	{
		mDlgVideoSelect = new Dialog(m_context, android.R.style.Theme_Panel);
		layVideoSelect = (LinearLayout)m_context.inflater.inflate(
				ResourceUtil.getLayoutId(m_context.getApplicationContext(), "iactive_list_video_select"), null);
		mListVideoSelect = (ListView)layVideoSelect.findViewById(
				ResourceUtil.getId(m_context.getApplicationContext(), "listview_videoselect"));
		mDlgVideoSelect.setCanceledOnTouchOutside(true);
		mDlgVideoSelect.setContentView(layVideoSelect);
	}
    private void wechatShare(int flag) {
    	return;
    }

    /**
     * The first call binds a new adapter to the activity's shared user list; later calls only
     * notify it, so the grid keeps reading that same list object.
     */
    public void updateUserList() {
		 //真正生成视图的代码
	    if( m_meeting_gridView.getAdapter()==null)
	    {
	    	 
	    	  UserListAdapter adapter=new UserListAdapter(m_context, ActiveMeeting7Activity.mUserList);
	    	  m_meeting_gridView.setAdapter(adapter);
	    	  
	    }else {
	    	((UserListAdapter) m_meeting_gridView.getAdapter()).notifyDataSetChanged();
	    }
	    // In room mode type 3 no item listener is installed, so taps on cells do nothing.
	    if(ActiveMeeting7Activity.m_strRoomModeType != 3)
	    {
	    	m_meeting_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {            	//设置单击事件  

	        	  public void onItemClick(AdapterView<?> parent, View v, final int position, long id) 
	        	  {   
	        		  // The empty branch swallows the tap when room type is 1, or in mode 2 for a
	        		  // user who is neither admin nor assistant.
	        		  if(ActiveMeeting7Activity.m_roomtype == 1 || (ActiveMeeting7Activity.m_strRoomModeType == 2 && UserStatus.bIsAdmin == false && ActiveMeeting7Activity.mUserList.isASSISTANT() == false))  //非视频会议权限控制
	        		  {	  
	        		  }else 
	        		  {
	        			  // The tapped position indexes the activity's list directly, so the
	        			  // adapter must present users in the same order.
	        			  final UserList.UserInfo user = ActiveMeeting7Activity.mUserList.mUserList.get(position);
	        			  if(user.type == 9) return; //过滤控制流
	        			  if(user.userID != UserStatus.mMyUserID)   //别人
	        			  {
		        			  // Admins and assistants in admin mode or mode 2 always reach
		        			  // SetAdminMode; anyone else only does when the target has
		        			  // ST_VIDEOCAST set in admin mode, or ST_HAVE_CAMERA set outside it.
		        			  if((UserStatus.bIsAdmin || ActiveMeeting7Activity.mUserList.isASSISTANT())&& (UserStatus.bAdminMode || ActiveMeeting7Activity.m_strRoomModeType == 2 )  )
		        			  {
		        				  SetAdminMode(user);
		        				  
		        			  }else if((UserStatus.bAdminMode && ( ( user.status & UserStatus.ST_VIDEOCAST ) !=0)) || ( !UserStatus.bAdminMode && ( ( user.status & UserStatus.ST_HAVE_CAMERA ) !=0) ) )
		        			  {
		        				  SetAdminMode(user);
		        			  }
	        			  }
	        			  else   //自己(广播)
	        			  {
	        				if(UserStatus.bIsAdmin || ActiveMeeting7Activity.mUserList.isASSISTANT()  )  
	        				{
	        					if(ActiveMeeting7Activity.m_strRoomModeType == 2)      //视频广播
	  	        			  	{	
		        					// The flag changes only on this path, so the first tap on
		        					// one's own cell after the dialog is created always starts
		        					// broadcasting, and each later tap alternates.
		        					if( ismyCastUserVideo == false)
		        					{
		        						m_context.nativeCastUserVideo(UserStatus.mMyUserID,0, true);//广播自己视频
		                        		m_context.nativeCastUserVoice(UserStatus.mMyUserID, true);//广播自己音频
		        						
		        					}else
		        					{
		        						m_context.nativeCastUserVideo(UserStatus.mMyUserID,0, false);//停止广播自己视频
		                        		m_context.nativeCastUserVoice(UserStatus.mMyUserID, false);//停止广播自己音频
		        					}
		        					ismyCastUserVideo = ismyCastUserVideo?false:true;
	        				   }else
	        				   {
	        					   // Outside mode 2 the checkbox is flipped and the activity's
	        					   // handler is told to open or close local video through the CMD
	        					   // key of the message bundle.
	        					   m_context.check_video_bottom.setChecked(m_context.check_video_bottom.isChecked()?false:true);                   		
	        	               		Bundle bundle = new Bundle();
	        	               		Message msg = new Message();
	        	               	 	bundle.putString("CMD", "OPEN_CLOSE_VIDEO");
	        		            	msg.setData(bundle);
	        		            	ActiveMeeting7Activity.mHandler.sendMessage(msg);       		
	        				   }
	        				}else	
	        				{
	        					   m_context.check_video_bottom.setChecked(m_context.check_video_bottom.isChecked()?false:true);                   		
	    	               		Bundle bundle = new Bundle();
	    	               		Message msg = new Message();
	    	               	 	bundle.putString("CMD", "OPEN_CLOSE_VIDEO");
		    	            	msg.setData(bundle);
		    	            	ActiveMeeting7Activity.mHandler.sendMessage(msg);       		
	        				}
	        				  
	        			  }
	        		  }
	        	  } 	  
	        });
	    }
	    //显示在线人数
	    String strtitle = m_context.getString(
                ResourceUtil.getStringId(m_context.getApplicationContext(), "iactive_count_online"));
	    // Mode type 1 uses a different format string; either way the single format argument is the
	    // adapter's item count and the result is parsed as HTML.
	    if(ActiveMeeting7Activity.m_strRoomModeType == 1)
	    	strtitle = m_context.getString(ResourceUtil.getStringId(m_context.getApplicationContext(), "iactive_count_online1"));
	    String strOnline = strtitle;
		Spanned textspan = Html.fromHtml(String.format(strOnline,
				((UserListAdapter) m_meeting_gridView.getAdapter()).getCount()));
		mCountOnline.setText(textspan);
    }

    /**
     * An instance field, so it starts false again for each new dialog.
     */
    boolean ismyCastUserVideo = false; //是否广播自己视频
    /**
     * Chooses a channel from the capture array: with more than two entries a picker lists them
     * all; with exactly two, entry 1 is used; otherwise channel 0 with status-based broadcasting.
     * For example, three entries give three rows, and row 0 acts on entries 1 and 2.
     */
    public void SetAdminMode(final UserList.UserInfo userInfo)
	{
    	final UserList.UserInfo user = userInfo;
    	if(user.getCapCount()>2) //有两个以上原始码流
		{
    		if(mDlgVideoSelect == null)
    			initDialogVideoSelect();
    		// A fresh adapter for this user's capture array; the listener below captures this
    		// user, so a later call replaces both.
    		VideoShowInfoAdapter adapter = new VideoShowInfoAdapter(m_context,user.getCapArray());
        	mListVideoSelect.setAdapter(adapter);
        	
        	mListVideoSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

     			@Override
     			public void onItemClick(AdapterView<?> parent, View v,
     					int position, long id) {
     				
     				// Row 0 stands for every entry from index 1 onward, each tried as a broadcast
     				// first and opened or closed directly if that is refused.
     				if(position==0)
     				{	
     					for(int i= 1; i< user.getCapCount() ; i++ )//开启所有原始码流
     					{	boolean isTrue = SetCastUserVideo(user, user.userID, ((UserList.VideoShowInfo) user.getCapArray().get(i)).getChannel(), true);
     						if(isTrue == false)
     							m_context.nativeOpenCloseVideo(user.userID, ((UserList.VideoShowInfo) user.getCapArray().get(i)).getChannel());
     					}
     				}else
     				{
     					boolean isTrue = SetCastUserVideo(user, user.userID, ((UserList.VideoShowInfo) user.getCapArray().get(position)).getChannel(), true);
     					// When the broadcast toggle was accepted the picker closes at once and no
     					// direct open/close is sent.
     					if(isTrue == true)
     					{
     						mDlgVideoSelect.dismiss();
     						return;
     					}
     					int channel = ((UserList.VideoShowInfo) user.getCapArray().get(position)).getChannel();
     					m_context.nativeOpenCloseVideo(user.userID, channel);
     	        		Log.i("meetinggridview", "user.userID="+user.userID+"   cannel="+channel);
     				}
     				
     				mDlgVideoSelect.dismiss();
     			}
     		});
        	mDlgVideoSelect.show();
			
		}else if(user.getCapCount() == 2) //只有可以子码流
		{
			// With exactly two entries, index 1 is used and index 0 is never offered.
			int channel = ((UserList.VideoShowInfo) user.getCapArray().get(1)).getChannel();
    		Log.i("meetinggridview", "user.userID="+user.userID+"   cannel="+channel);
    		boolean isTrue = SetCastUserVideo(user, user.userID, channel, true);
    		if(isTrue == false)
    			m_context.nativeOpenCloseVideo(user.userID, channel);
		}else //没有子码流
		{
			// isMoreInfo is false here, so SetCastUserVideo decides start or stop from the user's
			// ST_VIDEOCAST bit.
			boolean isTrue = SetCastUserVideo(user, user.userID, 0, false);
			if(isTrue == false)
    			m_context.nativeOpenCloseVideo(user.userID, 0);
		}
	}
    /*********
     * 广播
     *********/
    public boolean SetCastUserVideo(UserList.UserInfo user,int userID,int userchannel,boolean isMoreInfo )
    {
    	// Returns true only in room type 0, in admin mode or mode 2, for an admin or assistant;
    	// otherwise nothing is sent and the caller falls back to nativeOpenCloseVideo. With
    	// isMoreInfo it returns true even if no channel matches; without it, stopping returns
    	// false, so SetAdminMode's last branch then also calls nativeOpenCloseVideo on channel 0.
    	boolean result = false;
    	if( ActiveMeeting7Activity.m_roomtype == 0 && ((UserStatus.bAdminMode || ActiveMeeting7Activity.m_strRoomModeType == 2)&&(UserStatus.bIsAdmin  || ActiveMeeting7Activity.mUserList.isASSISTANT()))  )
    	{
    		result = true;
    		if(isMoreInfo)
    		{
    			for(int i= 0; i < user.getCapArray().size() ; i++ )  //原始码流
    			{	
    				// The matching index i is reused on uos.arrVidCap, so that list must stay
    				// parallel to the capture array.
    				if(((UserList.VideoShowInfo) user.getCapArray().get(i)).getChannel() == userchannel)
    				{
    					if( user.uos.arrVidCap.get(i).isShowing() ) //广播里面 停止广播
    					{
    						m_context.nativeCastUserVideo(userID, userchannel, false);
    	                    m_context.nativeCastUserVoice(userID, false);
    					}else   //不广播里面 开始广播
    					{
    						m_context.nativeCastUserVideo(userID , userchannel,true) ;
    						m_context.nativeCastUserVoice(userID, true);
    						
    					}
    				}
    			}
    		}else
    		{
    			if((user.status & UserStatus.ST_VIDEOCAST ) !=0)  //广播里面 停止广播
				{
    				m_context.nativeCastUserVideo(userID, userchannel,false) ;
					m_context.nativeCastUserVoice(userID, false);
				}else   //不广播里面 开始广播
				{
					result = true;
					m_context.nativeCastUserVideo(userID , userchannel,true) ;
					m_context.nativeCastUserVoice(userID, true);
				}
    		}
    		
    	}
    	return result;
    }
    /**
     * Builds a 120 by 120 popup and places its top edge one popup height above the anchor; an
     * anchor at screen point 40, 500 puts it at 40, 380.
     */
    private void showPopUp(View v) {

        LinearLayout layout = new LinearLayout(m_context);
        layout.setBackgroundColor(-7829368);
        LinearLayout layout_sendfile = (LinearLayout)m_context.inflater.inflate(ResourceUtil.getLayoutId(m_context.getApplicationContext(), "iactive_fenpingdlg"), null);
        layout.addView(layout_sendfile);

        popupWindow = new PopupWindow(layout,120,120);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup needs a background drawable for outside touches to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());

    }
    /**
     * Does nothing when the list is empty; otherwise selects the first cell and moves focus to the
     * grid. The adapter cast assumes updateUserList has run.
     */
    public void SetFocusableBtn() {
        if (((UserListAdapter) m_meeting_gridView.getAdapter()).getCount() > 0) {
            m_meeting_gridView.setSelection(0);
            m_meeting_gridView.setFocusable(true);
            m_meeting_gridView.setFocusableInTouchMode(true);
            m_meeting_gridView.requestFocus();
        }
    }

    /**
     * Views are found by resource name; a name missing from the layout yields null and the
     * following setOnClickListener throws.
     */
    public void init() {
        m_meeting_gridView = (GridView) findViewById(
                ResourceUtil.getId(m_context.getApplicationContext(), "gridview_meetingid"));

        mCountOnline = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "tvCount"));
        
        m_addusermsm = (Button) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "adduser"));//get id
		m_adduserphone = (Button) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "adduserphone"));
		m_adduserweixin = (Button) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "adduserweixin"));
		m_addusermsm.setOnClickListener(this);
		m_adduserphone.setOnClickListener(this);
		m_adduserweixin.setOnClickListener(this);
        m_but_join_cancel = (Button) findViewById(
                ResourceUtil.getId(m_context.getApplicationContext(), "but_join_cancel"));
        m_but_join_cancel.setOnClickListener(this);       
        m_online_please_id = (Button) findViewById(
                ResourceUtil.getId(m_context.getApplicationContext(), "online_please_id"));
        m_online_please_id.setOnClickListener(this);
        
        // Net result of these visibility steps: the phone and messaging buttons always end hidden,
        // and the invite button shows for admins or in mode type 3.
        m_adduserweixin.setVisibility(View.VISIBLE);
        if(!UserStatus.bIsAdmin)
        	m_online_please_id.setVisibility(View.GONE);
        if(ActiveMeeting7Activity.m_strRoomModeType == 3)
		{
 	       m_online_please_id.setVisibility(View.VISIBLE); 
		}
        m_adduserweixin.setVisibility(View.GONE);
        m_adduserphone.setVisibility(View.GONE);
    }        
	
	/**
	 * The checks are independent ifs on ids resolved at each click; both invite buttons open the
	 * same activity.
	 */
	@Override
	public void onClick(View arg0) {
		//邀请
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "online_please_id")) {
			m_context.goInviteActivityInputActivity();
		}
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "adduser")) {
			m_context.goInviteActivityInputActivity();
		}
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "but_join_cancel")) {
			dismiss();
		}  
		
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "adduserphone")) 
		{
			m_context.goCallPhoneActivity();
		}
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "adduserweixin")) 
		{
	    	wechatShare(1);//微信邀请
		}     
    }
	/**
	 * Runs closeProgressDialog first, so an already shown dialog is dismissed before the next one
	 * appears; the style id is resolved through the static context reference.
	 */
	public static void showProgressDialog() {
		closeProgressDialog();
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(
					ActiveMeeting7Activity.m_ActiveMeeting7Activity,
					ResourceUtil.getStyleId(m_context.getApplicationContext(), "iactive_dialog"));

		}
		progressDialog.setMessage("正在拨号，请稍后");
		progressDialog.show();
	}

	public static void closeProgressDialog() {
		// Exceptions from dismiss are swallowed. The field is cleared either way, so the next
		// showProgressDialog creates a new dialog.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			progressDialog = null;
		}
	}

}
