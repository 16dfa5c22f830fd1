/*
 * Shows the profile of another user opened from search, fills it from a server response, and
 * offers chat, common friends, latest posts, the user's inviter and invitees, a verification video
 * and a report popup. onResume calls initData(), which posts a detail request. onSuccess receives
 * every reply keyed by its request path and hands the detail to initData(UserInfo). That method
 * stores phone, nickname, inviteId, inviter and videoUrl, which the click handlers read later, so
 * chat, inviter and video taps only act once a detail reply has set them.
 */
package com.melvenia.witfriend.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.MyLabelAdapter;
import com.melvenia.witfriend.adapter.MyWorkAdapter;
import com.melvenia.witfriend.demain.Labele;
import com.melvenia.witfriend.demain.UserInfo;
import com.melvenia.witfriend.demain.Work;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.IonUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.view.MyGridView;
import com.melvenia.witfriend.view.MyListView;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the network listener before each post, so replies and errors from netUtils
 * come back through onSuccess and onFailure.
 */
public class ZhaoDetail_friendActivity extends BaseActivity {
	
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	
	@ViewInject(R.id.mine_detail_head)
	private ImageView mine_head;
	@ViewInject(R.id.mine_detail_name)
	private TextView mine_name;
	@ViewInject(R.id.mine_detail_phoneNum)
	private TextView mine_phoneNum;
	@ViewInject(R.id.mine_detail_zyNum)
	private TextView mine_friendNo;
	@ViewInject(R.id.mine_detail_email)
	private TextView mine_email;
	@ViewInject(R.id.mine_detail_signature)
	private TextView mine_signature;
	@ViewInject(R.id.mine_detail_weChat)
	private TextView mine_wxno;
	@ViewInject(R.id.mine_detail_inviter_name)
	private TextView mine_inviter_name;

	@ViewInject(R.id.mine_detail_inviter) // 邀请人
	private RelativeLayout rl_inviter;
	@ViewInject(R.id.mine_detail_myinviter) // 邀请的好友
	private RelativeLayout rl_myinviter;
	
	@ViewInject(R.id.mine_image_detail_commentfriend_rl)
	private RelativeLayout rl_comment;
	
	@ViewInject(R.id.mine_image_detail_myinviter_tv)
	private TextView tv_TA;
	@ViewInject(R.id.zhao_friend_sendinfo)
	private TextView chat;//发消息 
	
	@ViewInject(R.id.mine_detail_school_lin)
	private LinearLayout lin_school;
	@ViewInject(R.id.mine_detail_schoolName)
	private TextView mine_school;
	
	@ViewInject(R.id.mine_detail_experience_lv)
	private MyListView my_lv;
	@ViewInject(R.id.mine_detail_myGv)
	private MyGridView my_gv;
	@ViewInject(R.id.mine_detail_company_name)
	private TextView mine_company_name;
	@ViewInject(R.id.mine_detail_companyadrass)
	private TextView mine_companyadrass;
	@ViewInject(R.id.mine_detail_companyposition)
	private TextView mine_companyposition;
	
	@ViewInject(R.id.mine_detail_label_compile)
	private TextView tv_lable; // 标签编辑
	
	private MyWorkAdapter workAdapter;
	private MyLabelAdapter labelAdapter;
	/**
	 * Both lists are reassigned from each detail reply that carries them; being static, they are
	 * shared by every instance of this screen.
	 */
	public static List<Work> work;
	public static List<Labele> tabs;
	
	/**
	 * The viewer's own id, read from preferences with an empty default; it is sent as userId in
	 * the delete and friend-check requests.
	 */
	private String userId;
	/**
	 * Id of the profile being shown, taken from the "userId" intent extra; it is used for the
	 * detail request and passed on to the common-friends, latest-posts, invitees and report
	 * screens.
	 */
	private String friendId;
	/**
	 * Set only from a non-empty detail phone; it serves both as the chat target id and as
	 * receiveId when deleting a friend.
	 */
	private String phone;
	private String nickname;
	private String inviteId;
	private String inviter;
	private String videoUrl; // 视频地址
	/**
	 * Set true in onCreate and never cleared here, so every onResume, including a return from a
	 * child screen, fetches the details again.
	 */
	private boolean isRefresh;
	/**
	 * One shared Intent is reused by every navigation branch, including the friend-check reply in
	 * onSuccess.
	 */
	private Intent intent;
	private TextView pop_tv1; // 举报。。。
	private TextView pop_tv2; // 删除好友
	/**
	 * Null means no popup has been built; the dismiss paths reset it to null so the next report
	 * tap builds a fresh one.
	 */
	private PopupWindow popupWindow;
	private AlertDialog.Builder dialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhao_detail);
		ViewUtils.inject(this);
		
		userId = SharePrefUtil.getString(this, "userId", "");
		friendId = getIntent().getStringExtra("userId");
		LogUtils.d("friendId="+friendId);
		// The top-right confirm button serves as the report trigger on this screen.
		tv_confirm.setText("举报"); // 找人好友详情页没 编辑 只有举报
		rl_comment.setVisibility(View.VISIBLE); // 共同好友显示
		findViewById(R.id.mine_image_detail_commentfriend_rl_view).setVisibility(View.VISIBLE);
		tv_TA.setText("TA邀请的好友");
		isRefresh = true;
	}

	private void initData() {
		
		// Shows a progress dialog that onSuccess or onFailure closes when the reply arrives.
		if (isRefresh) {
			showProgressDialog();
			netUtils.setResponseListener(this);
			// The request path becomes the type argument in onSuccess, which is how the reply is
			// matched to its handler.
			netUtils.postJsonDataFromServer(this, "/user/getDetailInfo.do",
					"userId="+friendId);		
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	
	@OnClick({R.id.btn_video_cart,R.id.mine_detail_inviter,R.id.register_button_top,R.id.register_text_confirm,
		R.id.mine_image_detail_commentfriend_rl,R.id.mine_detail_newest,R.id.mine_detail_myinviter,R.id.zhao_friend_sendinfo})
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.zhao_friend_sendinfo:
			// Chat opens only after a detail reply has supplied a phone; before that the tap does
			// nothing.
			if(!TextUtils.isEmpty(phone)){
				intent = new Intent(this, ChatActivity.class);
				intent.putExtra("userId", phone);
				intent.putExtra("nickname", nickname);
			    startActivity(intent);
			}
			break;
		case R.id.mine_image_detail_commentfriend_rl: // 共同好友
			intent= new Intent(this,CommonFriendActivity.class);
			intent.putExtra("friendId", friendId);
			startActivity(intent);
			break;
		case R.id.mine_detail_newest: // 最新
			intent= new Intent(this,FriendQuan_Activity.class);
			intent.putExtra("userId", friendId);
			startActivity(intent);
			break;
		case R.id.mine_detail_inviter:
			if(TextUtils.isEmpty(inviter)){
				CommonUtil.StartToast(this, "TA没有邀请人");
			}else{
				// inviteId is stored together with inviter in initData(UserInfo), so a non-empty
				// inviter means inviteId has been assigned. If the inviter is the viewer, the
				// viewer's own detail page opens and the friend check is skipped.
				if(inviteId.equals(SharePrefUtil.getString(this, "userId", ""))){ // 邀请人是自己
					intent= new Intent(this,MyDetail_Activity.class);
					startActivity(intent);
				}else{
					Inviter();
					}
			}
			break;
		case R.id.mine_detail_myinviter: // TA邀请的好友
			intent= new Intent(this,MyDetail_MyInviterActivity.class);
			intent.putExtra("title", "TA邀请的好友");//标题
			intent.putExtra("userId", friendId);
			startActivity(intent);
			break;
		case R.id.btn_video_cart: // 视频认证
			
			// The video button is hidden unless the reply had a usable URL; this branch only
			// covers an empty URL.
			if(TextUtils.isEmpty(videoUrl)){ 
				CommonUtil.StartToast(this, "TA还没有视频认证");
			}else{
				// The video is handed to any app that can view mp4; if no such app is installed,
				// a toast is shown instead.
				intent = new Intent(Intent.ACTION_VIEW); 
				Uri uri = Uri.parse(videoUrl); 
				intent.setDataAndType(uri, "video/mp4"); 
				LogUtils.d("videoUrl="+videoUrl);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					CommonUtil.StartToast(this, "没有可以播放视频的应用");
				}
			}
			break;
		case R.id.register_button_top:
			finish();
			break;
		case R.id.register_text_confirm:
			getPopupWindow();
			// Shows the popup below the confirm button, shifted 100 px left and 50 px down.
			popupWindow.showAsDropDown(tv_confirm, -100, 50);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取弹窗
	 */ 
	private void getPopupWindow() { 
		// If a popup already exists it is dismissed here and the caller shows the same instance
		// again; a new popup is built only when none exists.
		if(null != popupWindow) { 
			popupWindow.dismiss(); 
			return; 
		}else { 
			initPopuptWindow(); 
		} 
	}
	
	
	/**
	 * 创建弹窗
	 */
	private void initPopuptWindow() { 
		// 获取自定义布局文件popupwindow_zhao.xml的视图 
		View popupWindow_view = getLayoutInflater().inflate(R.layout.popupwindow_zhao, null, false); // 加载文件
		// The popup is 300 px wide, wraps its height and is focusable.
		pop_tv1 = (TextView) popupWindow_view.findViewById(R.id.pop_tv1);
		pop_tv2 = (TextView) popupWindow_view.findViewById(R.id.pop_tv2);
		
		// Only the report entry is shown on this screen; the delete entry is hidden.
		pop_tv2.setVisibility(View.GONE);
		// 创建PopupWindow实例,宽度300,高度自适应 
		popupWindow = new PopupWindow(popupWindow_view, 300, ViewGroup.LayoutParams.WRAP_CONTENT, true); 

		// 点击弹窗时消失 
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() { 
		    @Override 
		    public boolean onTouch(View v, MotionEvent event) { 
				// Dismissing also drops the reference, so the next report tap rebuilds the popup
				// through initPopuptWindow.
				if(popupWindow != null && popupWindow.isShowing()){ 
					popupWindow.dismiss(); 
					popupWindow = null; 
					} 
				return false; 
		    } 
		});
		// 举报
		pop_tv1.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) { 
				// Opens the report screen for the shown user and then closes the popup the same
				// way as the touch listener.
				intent= new Intent(ZhaoDetail_friendActivity.this,ZhaoReport_friendActivity.class);
				intent.putExtra("friendId", friendId);
				startActivity(intent);
				if(popupWindow != null && popupWindow.isShowing()){ 
					popupWindow.dismiss(); 
					popupWindow = null; 
				}
			} 
		});
		
		// 删除好友
		pop_tv2.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) { 
				dialog = new AlertDialog.Builder(ZhaoDetail_friendActivity.this);
				dialog.setMessage("确定删除么？");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						 deleteFriend();
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(popupWindow != null && popupWindow.isShowing()){ 
							popupWindow.dismiss(); 
							popupWindow = null; 
						}
					}
				});
				dialog.create().show();
			} 
		});
	}
	

	/**
	 * Sends the viewer's id and the friend's phone as receiveId, so it relies on a detail reply
	 * having set phone; on success onSuccess closes this screen.
	 */
	public void deleteFriend(){
		showProgressDialog();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/relationFriend/delFriend.do","userId=" + userId,
				"receiveId=" + phone);
	}
	
	@Override
	public void onSuccess(String type, int statusCode, String code,
			String msg, JSONObject data) {
		// Runs for every reply, including the friend check, which opened no progress dialog.
		closeProgressDialog();
		
		// The three checks are independent ifs keyed on the request path; a code of "1" means the
		// server accepted the request.
		if("/user/getDetailInfo.do".equals(type)){
			if("1".equals(code)){
				UserInfo userInfo = GsonTools.gson2Bean(data.toString(), UserInfo.class);
				initData(userInfo);
			}else{
				CommonUtil.StartToast(this, "获取详情失败");
			}
		}
		
		if("/relationFriend/delFriend.do".equals(type)){
			if("1".equals(code)){
				CommonUtil.StartToast(this, "成功删除好友");
				finish();
			}else{
				CommonUtil.StartToast(this, "删除好友失败");
			}
		}
		
		if("/relationFriend/checkFriend.do".equals(type)){
			if("1".equals(code)){
				// A "list" value of 1 means the inviter is already the viewer's friend, and
				// lookPower then picks the screen. For example, list=1 and lookPower=2 reopens
				// this activity for the inviter, 1 or 3 opens the inviter screen, and both carry
				// isfriend "1". Any other list value opens the inviter screen without the flag.
				int codes = data.optInt("list");
				if(codes==1){
					 int lookPower =  data.optInt("lookPower");
					 if(lookPower==2){
					      intent= new Intent(this,ZhaoDetail_friendActivity.class); //跳转找人好友详情
					      intent.putExtra("isfriend", "1");
					 }else if(lookPower==3){
						 intent= new Intent(this,MyDetail_InviterActivity.class);
						 intent.putExtra("isfriend", "1");
					 }else if(lookPower==1){
						 intent= new Intent(this,MyDetail_InviterActivity.class);
					     intent.putExtra("isfriend", "1");
					 }
				}else{
					 intent= new Intent(this,MyDetail_InviterActivity.class); // 邀请人
				}
				// Every branch then passes the inviter's id and name as extras.
				intent.putExtra("userId",inviteId);
				intent.putExtra("inviter",inviter);
				startActivity(intent);
			}else{
				LogUtils.d("msg="+msg);
			}
		}
	}
	
	/**
	 * Each field is applied only when it is non-null, non-empty and not the literal text "null";
	 * otherwise the view and stored value are left as they were, so values from an earlier load
	 * stay on screen.
	 */
	private void initData(UserInfo userInfo) {
		
		if(userInfo!=null){
			
			   videoUrl = userInfo.getVideoUrl() ;
				// Shows the video button or the no-video text, depending on whether the URL is
				// usable.
				if(videoUrl!=null&&!videoUrl.equals("")&&!"null".equals(videoUrl)){
					findViewById(R.id.btn_video_cart).setVisibility(View.VISIBLE);
					findViewById(R.id.text_no_video).setVisibility(View.GONE);
				}else{
					findViewById(R.id.btn_video_cart).setVisibility(View.GONE);
					findViewById(R.id.text_no_video).setVisibility(View.VISIBLE);
				}
			
			if(userInfo.getUserHeadUrl()!=null&&!"".equals(userInfo.getUserHeadUrl())
					&&!"null".equals(userInfo.getUserHeadUrl())){
				Log.i("tag", "userHeadUrl=" + userInfo.getUserHeadUrl());
				IonUtils.loadListViewImageView(this, userInfo.getUserHeadUrl(), mine_head, R.drawable.icon_1);
			}
			
			if(userInfo.getRealName()!=null&&!"".equals(userInfo.getRealName())
					&&!"null".equals(userInfo.getRealName())){
				mine_name.setText(userInfo.getRealName());
				// A name longer than 8 characters is cut to its first 7 plus "..." in the title;
				// for example, a 10-character name shows 7 characters and "...", while an
				// 8-character name is shown whole.
				if(userInfo.getRealName().length()>8){
					tv_title.setText(userInfo.getRealName().substring(0, 7)+"...");
				}else{
					tv_title.setText(userInfo.getRealName());
				}
			}
			
			if(userInfo.getPhone()!=null&&!"".equals(userInfo.getPhone())
					&&!"null".equals(userInfo.getPhone())){
				mine_phoneNum.setText(userInfo.getPhone());
				// The nickname for chat is taken from the real name here and is null when the
				// reply has no real name.
				phone = userInfo.getPhone(); 
				nickname=userInfo.getRealName();//传昵称
			}
			
			if(userInfo.getFriendNo()!=null&&!"".equals(userInfo.getFriendNo())
					&&!"null".equals(userInfo.getFriendNo())){
				mine_friendNo.setText(userInfo.getFriendNo());
			}
			
			if(userInfo.getEmail()!=null&&!"".equals(userInfo.getEmail())
					&&!"null".equals(userInfo.getEmail())){
				mine_email.setText(userInfo.getEmail());
			}
			
			if(userInfo.getSignature()!=null&&!"".equals(userInfo.getSignature())
					&&!"null".equals(userInfo.getSignature())){
				mine_signature.setText(userInfo.getSignature());
			}
			
			if(userInfo.getWxno()!=null&&!"".equals(userInfo.getWxno())
					&&!"null".equals(userInfo.getWxno())){
				mine_wxno.setText(userInfo.getWxno());
			}
			
			if(userInfo.getInviter()!=null&&!"".equals(userInfo.getInviter())
					&&!"null".equals(userInfo.getInviter())){
				mine_inviter_name.setText(userInfo.getInviter());
				// Kept only when an inviter name is present; both fields feed the inviter click
				// and the friend-check request.
				inviteId = userInfo.getInviteId(); // 邀请人的userId
				inviter= userInfo.getInviter(); 
			}
			
			if(userInfo.getSchool()!=null&&!"".equals(userInfo.getSchool())
					&&!"null".equals(userInfo.getSchool())){
				mine_school.setText(userInfo.getSchool()); 
			}
			if(userInfo.getLabel()!=null&&!"".equals(userInfo.getLabel())
					&&!"null".equals(userInfo.getLabel())){
				 tabs = userInfo.getLabel();
				LogUtils.d("tabs"+tabs.toString());
				// Builds a new adapter over the reply's labels on every load, replacing the grid's
				// previous one.
				labelAdapter = new MyLabelAdapter(this, tabs, my_gv);
				my_gv.setAdapter(labelAdapter);
			}
			if(userInfo.getWork()!=null&&!"".equals(userInfo.getWork())
					&&!"null".equals(userInfo.getWork())){
				 work = userInfo.getWork();
				// Builds a new adapter over the reply's work entries on every load, replacing the
				// list's previous one.
				workAdapter = new MyWorkAdapter(this, work, my_lv);
				my_lv.setAdapter(workAdapter);
			}
		
			if(userInfo.getCompany()!=null&&!"".equals(userInfo.getCompany())
					&&!"null".equals(userInfo.getCompany())){
				mine_company_name.setText(userInfo.getCompany());
			}
			if(userInfo.getCompanyAdress()!=null&&!"".equals(userInfo.getCompanyAdress())
					&&!"null".equals(userInfo.getCompanyAdress())){
				mine_companyadrass.setText(userInfo.getCompanyAdress());
			}
			if(userInfo.getPosition()!=null&&!"".equals(userInfo.getPosition())
					&&!"null".equals(userInfo.getPosition())){
				mine_companyposition.setText(userInfo.getPosition());
			}
		}
	}

	/**
	 * Any failed request, whether detail, delete or friend check, closes the progress dialog and
	 * shows a network-error toast.
	 */
	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		CommonUtil.StartToast(this, "网络异常");
	}
	
	/**
	 * Asks whether the inviter is the viewer's friend without showing a progress dialog; the
	 * checkFriend branch of onSuccess then picks the screen to open.
	 */
	private void Inviter(){
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/relationFriend/checkFriend.do","userId=" + userId,
				"friendId=" + inviteId); //查找好友的信息 是否是自己的好友
	}

}
