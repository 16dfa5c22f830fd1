/*
 * Dialog for entering an integer line width, which OK passes to ActiveMeeting7Activity.surfaceEwb
 * before closing. The keyboard is hidden on touch, OK, cancel and dismiss. The constructor casts
 * its context to ActiveMeeting7Activity, so it must be created from that activity.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.Dialog;
import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gallelor.android.util.ResourceUtil;

public class Line_width_set_Dlg extends Dialog implements View.OnClickListener{

	public EditText edit_width=null;
	public Button line_set_ok=null;
	public Button line_set_cancel=null;
	RelativeLayout mBaseView=null;	
	
	private ActiveMeeting7Activity mContext;
	
	public Line_width_set_Dlg(Context context,int resId) {
		super(context,resId);
		// Any other context type makes this cast throw ClassCastException.
		mContext=(ActiveMeeting7Activity)context;
		this.setContentView(ResourceUtil.getLayoutId(mContext.getApplicationContext(), "iactive_line_set_layout"));
		edit_width=(EditText)findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "line_set_edit"));
		line_set_ok=(Button)findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "line_set_ok_id"));
		line_set_cancel=(Button)findViewById(ResourceUtil.getId(mContext.getApplicationContext(), "line_set_cancel_id"));
		line_set_ok.setOnClickListener(this);
		line_set_cancel.setOnClickListener(this);
		// Limits input to the digits 0 to 9, so no minus sign or decimal point can be typed.
		edit_width.setKeyListener(new DigitsKeyListener()); // 设置输入类型为整数
		
	}
	
	/**
	 * Prefills the field, e.g. with the current width, before the dialog is shown.
	 */
	public void setLineWidth(String strlinewidth){
		edit_width.setText(strlinewidth);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		try{
			if(null!=edit_width){
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(edit_width.getWindowToken(),0);
			}
		}catch(Exception e){
			
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Hides the keyboard on every dismissal, including ones started outside this dialog.
	 */
	public void dismiss(){		
		super.dismiss();
		try{
			if(null!=edit_width){
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(edit_width.getWindowToken(),0);
			}
			}catch(Exception e){
			
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() ==  ResourceUtil.getId(mContext.getApplicationContext(), "line_set_ok_id"))
		{
			try {
				String str= edit_width.getText().toString();	
				
				// Empty input shows a toast and keeps the dialog open.
				if((str==null)||("".equals(str))) 
					Toast.makeText(mContext,"请输入线宽值", Toast.LENGTH_SHORT).show();
				else
				{
					// A digit string too big for an int, such as "99999999999", throws
					// NumberFormatException; the catch below swallows it, so the dialog stays open
					// with no width applied.
					int value = Integer.parseInt(str);	
					ActiveMeeting7Activity.surfaceEwb.setLineWidth(value);
						if(null!=edit_width){
							InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
			                imm.hideSoftInputFromWindow(edit_width.getWindowToken(),0);
						}
					// Closes only after the width has been applied.
					dismiss();
				}
			} catch (Exception e) {  
				
	        } 

		}
		
		if (v.getId() ==  ResourceUtil.getId(mContext.getApplicationContext(), "line_set_cancel_id"))
		{
			try{
				if(null!=edit_width){
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
					imm.hideSoftInputFromWindow(edit_width.getWindowToken(),0);
				}
				}catch(Exception e){
				
			}
			dismiss();
		}
	}
	
}
