/*
 * Shows a full-screen splash layout whose two buttons each launch ActiveMeeting7Activity with a
 * fixed liveuc: URI, which carries server, user and room settings as query-style parameters. The
 * first button's URI names a room ID and leaves the class password empty. The second omits the
 * room ID and supplies a class password instead. A separate helper can instead pass this
 * activity's own incoming data URI on to the meeting screen.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.melvenia.witfriend.R;

public class  SplashActivity extends BaseActivity  {
	
	private final static String TAG = "SplashActivity";
	
	public Context context;
	@Override
	protected void findViewById() {
		context = this;
		// Each setFlags call masks only its own flag, so the second call keeps fullscreen set
		// while adding keep-screen-on.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		button1 = (Button)this.findViewById(R.id.account_info);
		button2 = (Button)this.findViewById(R.id.context_contact_copy);

		button1.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View v)   
			{      
				Intent intent = new Intent(context,ActiveMeeting7Activity.class);
		        
		        String params = "liveuc:srvip=server.example&username=demo|guest303&password=PASSWORD_PLACEHOLDER&RoomID=1990&ClassPwd=&AnonymousUser=0&serverutf8=1&sdk_mode=0";
		        Uri uri =  Uri.parse(params);
		        intent.setData(uri);
		        SplashActivity.this.overridePendingTransition(R.anim.iactive_scale,R.anim.iactive_slide_in_bottom);
		        SplashActivity.this.startActivity(intent);
		        
				
			}  
		} 
		);  
		
		button2.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View v)   
			{      
				Intent intent = new Intent(context,ActiveMeeting7Activity.class);
		        
		        String params = "liveuc:srvip=server.example&username=demo|guest303&password=PASSWORD_PLACEHOLDER&ClassPwd=CLASS_PASSWORD_PLACEHOLDER&AnonymousUser=0&serverutf8=1&sdk_mode=0";
		        Uri uri =  Uri.parse(params);
		        intent.setData(uri);
		        SplashActivity.this.overridePendingTransition(R.anim.iactive_scale,R.anim.iactive_slide_in_bottom);
		        SplashActivity.this.startActivity(intent);				
		        
				
			}  
		} 
		); 

	}

	Button button1;
	Button button2;
	
	@Override
	protected void loadViewLayout() {
        // 加载布局文件
		setContentView(R.layout.iactive_activity_splash);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {}
	
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Passes the launching intent's data string through unchanged when it is present, starting the
	 * meeting screen for a result with request code 23. With no data it starts the screen without
	 * a URI. Either way this activity finishes, so pressing back from the meeting screen does not
	 * return to the splash.
	 */
	private void loadMainActivity() {
	
		Intent intent = new Intent(this,ActiveMeeting7Activity.class);
        Intent mIntent = getIntent();
        String params = mIntent.getDataString();
        if(params != null){
        	intent.setData(Uri.parse(params));
        	this.startActivityForResult(intent, 23);
        	this.finish();
        }else{
	        Intent in0 = new Intent(this,ActiveMeeting7Activity.class);
	        overridePendingTransition(R.anim.iactive_scale,R.anim.iactive_slide_in_bottom);
	        startActivity(in0);
	        this.finish();
        }
        
        
	}
}
