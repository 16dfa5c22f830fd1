/*
 * Lets the user enter a phone number and dials it through native code. onCreate restores the last
 * number from the "IMM_IPHONE" preferences. The call button checks the number, saves it, adds a
 * leading 0 if needed and calls nativeCallUserPhone before closing, while the cancel button only
 * hides the keyboard and closes. A static field keeps the latest instance so that other code can
 * reach it.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.com.lanrator.utils.CommonUtil;

import com.melvenia.witfriend.R;
import com.gallelor.android.util.ResourceUtil;

public class CallPhoneActivity extends Activity implements android.view.View.OnClickListener{
	public static CallPhoneActivity m_CallPhoneActivity = null;
	EditText m_phoneEdit;
	Button m_OK,m_cancel;
	Context m_context;
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		m_CallPhoneActivity = this;
		setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "iactive_call_phone_meeting"));
		m_OK = (Button)findViewById(ResourceUtil.getId(getApplicationContext(), "call_phone_id"));
		m_cancel = (Button)findViewById(ResourceUtil.getId(getApplicationContext(), "call_phone_cancel_id"));
		m_phoneEdit = (EditText)findViewById(ResourceUtil.getId(getApplicationContext(), "call_phone_editid"));
		m_OK.setOnClickListener(this);
		m_cancel.setOnClickListener(this);
		// DigitsKeyListener limits typing to digits, so the length check in onClick counts only
		// digits.
		m_phoneEdit.setKeyListener(new DigitsKeyListener());
		
		sp = getSharedPreferences("IMM_IPHONE", Context.MODE_PRIVATE);
		String callphonenum = sp.getString("callphonenum", null);
		if(callphonenum != null && !callphonenum.equals(""))
			m_phoneEdit.setText(callphonenum);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
	}
	public boolean onTouchEvent(MotionEvent arg0) 
	{
		// hide input method
		InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);   
		imm.hideSoftInputFromWindow(this.m_phoneEdit.getWindowToken(), 0);   
		return super.onTouchEvent(arg0);
	}
	@Override
	public void onClick(View arg0) 
	{
		InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);   
		if(arg0.getId() == ResourceUtil.getId(getApplicationContext(), "call_phone_id"))
		{
			String strPhone = m_phoneEdit.getText().toString();
			// A number shorter than 11 digits gets an error dialog and is neither saved nor
			// dialed.
			if(strPhone != null && !strPhone.equals("") && strPhone.length()>=11)
			{
				SharedPreferences.Editor ed = sp.edit();
				// The number is saved as typed, before the 0 prefix, so the next visit shows the
				// user's own entry.
				ed.putString("callphonenum", strPhone);
				ed.commit();
				
				String firstStr = strPhone.substring(0,1);
				// A leading 0 is added only when missing: 12345678901 becomes 012345678901, while
				// 012345678901 is sent unchanged.
				if(!firstStr.equals("0")){
					strPhone = "0"+strPhone;
				}
				try
				{
					imm.hideSoftInputFromWindow(m_phoneEdit.getWindowToken(), 0); 
					Meeting_GridView_Dlg.showProgressDialog();
					int ncallOk = ActiveMeeting7Activity.nativeCallUserPhone(strPhone.getBytes(),"".getBytes());
					// The progress dialog is closed here only when the native call returns 1; for
					// any other result it stays up after this activity finishes.
					if(ncallOk == 1)
					{
						Meeting_GridView_Dlg.closeProgressDialog();
					}
					finish();
				}
				catch(Exception e)
				{
				}
			}
			else
			{
				int message =R.string.iactive_mphone_is_error;
				
				CommonUtil.showInfoDialog(this, this.getString(message));
			}
		} 
		else if(arg0.getId() == ResourceUtil.getId(getApplicationContext(), "call_phone_cancel_id"))
		{
			imm.hideSoftInputFromWindow(m_phoneEdit.getWindowToken(), 0); 
			finish();
		}
	}
	
	
	
}
