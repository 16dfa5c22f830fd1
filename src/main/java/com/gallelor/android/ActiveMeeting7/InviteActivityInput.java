/*
 * Lets the user build a list of phone numbers for the current meeting room, either typed into a
 * text field or picked from a contact-group list fetched from the server, and then sends them all
 * in one invite request. The shared list m_AddPhone is the centre: typing and child clicks append
 * to it without duplicates, item clicks remove from it, AddPhone_ListAdapter displays it and the
 * OK button serializes it. The layout set in loadViewLayout must exist before findViewById looks
 * views up, and the fields filled there must exist before setListener and processLogic use them.
 * getContactsByGroupId separately reads one device contact group into a TelPhoneGroup through
 * ContactsContract queries.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import cn.com.lanrator.parser.IntegerParser;
import cn.com.lanrator.parser.PhoneGroupParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.TelPhoneGroup;
import cn.com.lanrator.vo.TelPhoneInfo;

import com.gallelor.android.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class InviteActivityInput  extends BaseActivity implements View.OnClickListener {

	public Context m_context;
	private SharedPreferences sp;
	public Button m_OK;
	public Button m_cancel;
	public EditText m_phoneEmailEdit;
	/**
	 * Static handle to an instance, assigned to this in findViewById.
	 */
	public static InviteActivityInput m_InviteActivityInput=null;
	public String m_strEditText= "";
	/**
	 * Server-supplied groups; child clicks index into this list by group and child position, so it
	 * must hold the same data the expandable list adapter was given.
	 */
	public List<TelPhoneGroup> m_ArrayListTelPhoneGroup;
	
	public ExpandableListView m_ExpandableListView;
	
	public ListView m_ListView_TelPhone;
	public Button m_add_phone_id;
	public AddPhone_ListAdapter m_AddPhone_ListAdapter;
	/**
	 * Each entry is one number to invite, kept in insertion order; both add paths check for an
	 * equal string first, so entries stay unique, and the adapter and item-click handler both
	 * index into this same list.
	 */
	ArrayList<String>  m_AddPhone = new ArrayList<String>(); //保存添加成功的手机号
	
	@Override
	protected void findViewById() {
		// Set first so that the adapter, preferences and dialogs below can use m_context.
		m_InviteActivityInput=this;
		m_context = this;
		m_ArrayListTelPhoneGroup = new ArrayList<TelPhoneGroup>();
		m_OK = (Button)findViewById(ResourceUtil.getId(getApplicationContext(), "but_join_join_input"));
		m_cancel =(Button)findViewById(ResourceUtil.getId(getApplicationContext(),"but_join_cancel_input"));
		m_phoneEmailEdit = (EditText)findViewById(ResourceUtil.getId(getApplicationContext(),"login_et_username_input"));	
		m_ExpandableListView = (ExpandableListView)findViewById(ResourceUtil.getId(getApplicationContext(),"lv_myroom_myroom"));	
		m_add_phone_id =(Button)findViewById(ResourceUtil.getId(getApplicationContext(),"add_phone_id"));	
		
		m_ListView_TelPhone = (ListView)findViewById(ResourceUtil.getId(getApplicationContext(),"lv_addphone_myroom_2"));
		m_AddPhone_ListAdapter = new AddPhone_ListAdapter(this,m_AddPhone);
		m_ListView_TelPhone.setAdapter(m_AddPhone_ListAdapter);
		// Tapping a number removes it; position matches the list index because the adapter shows
		// m_AddPhone in order.
		m_ListView_TelPhone.setOnItemClickListener(new  AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent,	View view, int position, long id) {
				m_AddPhone.remove(position);
				m_AddPhone_ListAdapter.SetaddPhone(m_AddPhone);
		        m_AddPhone_ListAdapter.notifyDataSetInvalidated();	
				m_AddPhone_ListAdapter.notifyDataSetChanged();
			}});
		// Keeps the keyboard hidden when the screen opens, so it appears only after the user taps
		// the edit field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	// View触屏事件响应处理函数
    public boolean onTouchEvent(MotionEvent event) 
    {
    	// Any touch that reaches the activity closes the keyboard opened by the phone field.
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(m_phoneEmailEdit.getWindowToken(),0);
    	
    	return super.onTouchEvent(event);
    }

	@Override
	protected void loadViewLayout() {
		setContentView(ResourceUtil.getLayoutId(getApplicationContext(),"iactive_activity_phone_list"));
	}

	@Override
	protected void processLogic() {
		Request request=new Request();
		
		request.context=this.context;
		// Asks the server for the user's contact groups, parsed into TelPhoneGroup objects by
		// PhoneGroupParser.
		request.requestUrl=ResourceUtil.getStringId(getApplicationContext(),"iactive_api_method_contacts_get");
		sp = SpUtil.getSharePerference(m_context);
		// A user with no stored id is sent as "0".
		int userId = sp.getInt("userId", 0);
		TreeMap<String, String> user=new TreeMap<String, String>();
		
		user.put("userId", userId+"");
		request.requestDataMap=user;
		request.jsonParser=new PhoneGroupParser();
		getDataFromServer(request, new DataCallback<List<TelPhoneGroup>>(){

			@Override
			public void processData(List<TelPhoneGroup> result, boolean paramboolean) {
				// On a null result the whole group list is hidden and the user can only type
				// numbers.
				if(result!=null){
			        m_ArrayListTelPhoneGroup = result;
					GroupListAdapter groupListAdapter = new GroupListAdapter(m_context);    
			        groupListAdapter.addList(result);
					m_ExpandableListView.setAdapter(groupListAdapter);
		            m_ExpandableListView.setCacheColorHint(0);       //关闭缓存颜色提示，否则会播放黑底
		            m_ExpandableListView.setGroupIndicator(null); //取消自带的按钮显示小箭头
		                
		                //点击联系人时添加其手机号
		            m_ExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {   
		                   
		                @Override  
		                public boolean onChildClick(ExpandableListView parent, View v,  int groupPosition, int childPosition, long id) {   
		        			// If either index lookup throws, strPhone stays empty and still goes
		        			// through the duplicate check and add below.
		        			String strPhone="";
		        			try{
		        				strPhone = m_ArrayListTelPhoneGroup.get(groupPosition).m_ArrayTelPhone.get(childPosition).cls_phone;
		        			}catch(Exception e)
		        			{
		        				
		        			}
		                	// 查看之前有没有添加
		        			for(int i = 0 ;i< m_AddPhone.size();i++)
		        			{
		        				if (m_AddPhone.get(i).equals(strPhone))
		        				{
		        					return true;
		        				}
		        			}

	        				// The adapter is handed the list again and told to redraw so the new
	        				// number shows at once.
	        				m_AddPhone.add(strPhone);
	        				m_AddPhone_ListAdapter.SetaddPhone(m_AddPhone);
	        		        m_AddPhone_ListAdapter.notifyDataSetInvalidated();	
	        				m_AddPhone_ListAdapter.notifyDataSetChanged();
	        				
		        			if (m_AddPhone.size() == 0) {
		        				m_AddPhone.add(strPhone);
		        				m_AddPhone_ListAdapter.SetaddPhone(m_AddPhone);
		        		        m_AddPhone_ListAdapter.notifyDataSetInvalidated();	
		        				m_AddPhone_ListAdapter.notifyDataSetChanged();	
							}
		        		return true;  
	
		                }  
		                   
		            });
		            
		            // Opens every group so all contacts are visible without extra taps.
		            for (int i = 0; i < m_ArrayListTelPhoneGroup.size(); i++) {  
		                m_ExpandableListView.expandGroup(i);  
		            }  
				}else{
					m_ExpandableListView.setVisibility(View.GONE);
				}
			}
			
		});
	}
 
	@Override
	protected void setListener() {
		m_OK.setOnClickListener(this);
		m_cancel.setOnClickListener(this);
		m_add_phone_id.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
	
		
		// Button ids are resolved by name on each click and compared with the clicked view's id.
		if (v.getId() == ResourceUtil.getId(getApplicationContext(), "but_join_join_input"))
		{//发送邀请
			int message;
			// With nothing selected only an info dialog is shown and no request is sent.
			if (m_AddPhone.size() == 0) {
				message = ResourceUtil.getStringId(getApplicationContext(), "iactive_opt_no2");
				CommonUtil.showInfoDialog(this, getString(message),
						ResourceUtil.getStringId(getApplicationContext(), "iactive_comm_dialog_title"),
						ResourceUtil.getStringId(getApplicationContext(), "iactive_comm_dialog_positive"), null, false);
				return;
			}
			
			String invites="";
			// Joins numbers with a trailing comma, e.g. ["12345678901", "10987654321"] becomes
			// "12345678901,10987654321,".
			for(int i=0;i<m_AddPhone.size();i++)
			{
				invites=invites+m_AddPhone.get(i)+",";			
			}
			
			Request request=new Request();
			request.jsonParser=new IntegerParser();// 解析器
			request.context=this;//上下文
			request.requestUrl=ResourceUtil.getStringId(getApplicationContext(),"iactive_api_method_invite");//url
			
			// The map is attached to the request before being filled; since the same object is
			// referenced, the entries added afterwards are still sent.
			TreeMap<String, String> map=new TreeMap<String, String>();
			request.requestDataMap=map;
			map.put("attendees", invites);
			map.put("roomId", ActiveMeeting7Activity.m_roomid);
			// Room and inviter come from static fields of other classes, so they must be set
			// before this button is pressed.
			map.put("userId", UserStatus.mMyUserID+"");
			map.put("type", "0");
			
			getDataFromServer(request, new DataCallback<Integer>() {
				@Override
				public void processData(Integer paramT, boolean paramBoolean) {

					// The integer result selects the message: 200 gives the success text, 400 the
					// room-does-not-exist text, and any other code keeps the generic failure text.
					int message= ResourceUtil.getStringId(getApplicationContext(), "iactive_opt_no1");
					if(paramT==200){
						message= ResourceUtil.getStringId(getApplicationContext(), "iactive_opt_ok1");
					}
					if(paramT==400){
						message= ResourceUtil.getStringId(getApplicationContext(), "iactive_room_notexist");
					}
					CommonUtil.showInfoDialog(InviteActivityInput.this, getString(message),
							ResourceUtil.getStringId(getApplicationContext(), "iactive_comm_dialog_title"),
							ResourceUtil.getStringId(getApplicationContext(), "iactive_comm_dialog_positive"), null, false);

					
				}
				
			});			
		}
		
		// Cancel closes the screen without sending anything.
		if (v.getId() ==  ResourceUtil.getId(getApplicationContext(), "but_join_cancel_input"))
		{
			finish();
		}
		
		if (v.getId() ==  ResourceUtil.getId(getApplicationContext(), "add_phone_id"))
		{
      	    String strtelphone = m_phoneEmailEdit.getText().toString();
      	    
			// The only check is length: "12345" is rejected, while any text of 11 or more
			// characters is accepted, digits or not.
			if (strtelphone.length() >= 11) {// 至少11位才作为手机号码添加
			// 查看之前有没有添加
				for(int i = 0 ;i< m_AddPhone.size();i++)
				{
					// Exact string match, so the same number typed with extra spaces counts as
					// new.
					if (strtelphone.equals(m_AddPhone.get(i)))
					{
						CommonUtil.showInfoDialog(this, "您已经添加此号码",
								ResourceUtil.getStringId(getApplicationContext(), "iactive_comm_dialog_title"),
								ResourceUtil.getStringId(getApplicationContext(), "iactive_comm_dialog_positive"), null, false);
						return;
					}
				}
							
				m_AddPhone.add(strtelphone);
				m_AddPhone_ListAdapter.SetaddPhone(m_AddPhone);
		        m_AddPhone_ListAdapter.notifyDataSetInvalidated();	
				m_AddPhone_ListAdapter.notifyDataSetChanged();
				return;
				
			}else 
			{		
				CommonUtil.showInfoDialog(this, "请输入正确的手机号码",
						ResourceUtil.getStringId(getApplicationContext(), "iactive_comm_dialog_title"),
						ResourceUtil.getStringId(getApplicationContext(), "iactive_comm_dialog_positive"), null, false);
	               return;
	        }  	
				
		}
	}
	
	/**
	 * Fills telPhoneGroup with one TelPhoneInfo per membership row of group outid. First it finds
	 * the raw contact ids in the group, then for each id it runs one query for the display name
	 * and one for phone numbers.
	 */
	public void getContactsByGroupId(int outid,TelPhoneGroup telPhoneGroup) {
	    String[] RAW_PROJECTION = new String[] {
	     ContactsContract.Data.RAW_CONTACT_ID
	  };
	 
	  // The group id is bound through the "?" argument, while the mimetype is written into the
	  // clause so only group-membership rows match.
	  String RAW_CONTACTS_WHERE = ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID
	            + "=?"
	            + " and "
	            + ContactsContract.Data.MIMETYPE
	            + "='"
	            + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
	            + "'";
	 
	    Cursor cursor = getContentResolver().query(
	            ContactsContract.Data.CONTENT_URI, RAW_PROJECTION,
	            RAW_CONTACTS_WHERE, new String[] { "" + outid },
	            ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + " asc");
	    // Any earlier contents of the group's list are discarded.
	    telPhoneGroup.m_ArrayTelPhone = new ArrayList<TelPhoneInfo>();

	  
		    while (cursor.moveToNext()) {
		        // The raw contact id links the membership row to the name and phone rows queried
		        // below.
		        int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
		  
		        String[] RAW_PROJECTION02 = new String[] { ContactsContract.Data.DATA1 };
		  
		        String RAW_CONTACTS_WHERE02 = ContactsContract.Data.RAW_CONTACT_ID + "=?"
		                + " and " + ContactsContract.Data.MIMETYPE + "='"
		                + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
		                + "'";
		  
		        // The projection asks for DATA1, which is the same column as
		        // StructuredName.DISPLAY_NAME read below.
		        Cursor cursor01 = getContentResolver().query(
		                ContactsContract.Data.CONTENT_URI, RAW_PROJECTION02,
		                RAW_CONTACTS_WHERE02, new String[] { "" + contactId },
		                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME + " asc");
		        String contacts_name = null;
		        // If several name rows exist, the loop keeps the last one; with none, the name
		        // stays null.
		        while (cursor01.moveToNext()) {
		            contacts_name = cursor01
		                    .getString(cursor01
		                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
		        }
		        cursor01.close();
		        TelPhoneInfo telPhoneInfo = new TelPhoneInfo();
		        telPhoneInfo.cls_phone_name = contacts_name;
		  
		        String[] RAW_PROJECTION03 = new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER };
		  
		        String RAW_CONTACTS_WHERE03 = ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID
		                + "=?"
		                + " and "
		                + ContactsContract.CommonDataKinds.Phone.MIMETYPE
		                + "='"
		                + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
		                + "'";
		  
		        Cursor cursor02 = getContentResolver().query(
		                ContactsContract.Data.CONTENT_URI, RAW_PROJECTION03,
		                RAW_CONTACTS_WHERE03, new String[] { "" + contactId },
		                ContactsContract.CommonDataKinds.Phone.NUMBER + " asc");
		  
		        String phonenum = null;
		        // With several numbers sorted ascending, only the last, the largest in string
		        // order, is kept; a contact without a phone gets a null number but is still added.
		        while (cursor02.moveToNext()) {
		            phonenum = cursor02
		                    .getString(cursor02
		                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		        }
		        cursor02.close();
		        telPhoneInfo.cls_phone = phonenum;
		        
		        telPhoneGroup.m_ArrayTelPhone.add(telPhoneInfo);
		    }
		    // Each inner cursor is closed per contact and the outer one only after all rows are
		    // read.
		    cursor.close();
	}

	
}
