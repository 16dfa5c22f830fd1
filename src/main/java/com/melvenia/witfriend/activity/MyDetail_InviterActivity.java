/*
 * Shows another user's profile and acts on it. The profile id comes from the "inviteId" extra, or
 * from "userId" when that is empty, and "isfriend" equal to "1" turns the main button into "send
 * message" instead of "add friend". initData() posts the detail request; onSuccess parses the
 * reply into a UserInfo and passes it to initData(UserInfo), which fills the views. It also stores
 * phone, nickname and videoUrl, which the click handler needs later. Until that reply arrives,
 * messaging does nothing and the video button reports that there is no video.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.UserInfo;
import com.melvenia.witfriend.util.ChatUtils;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.IonUtils;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 他人资料页（好友资料、非好友的资料）
 * 
 */

public class MyDetail_InviterActivity extends BaseActivity {
	@ViewInject(R.id.mine_detail_head)
	private ImageView mine_head;
	@ViewInject(R.id.mine_detail_name)
	private TextView mine_name;
	@ViewInject(R.id.mine_detail_phoneNum)
	private TextView mine_phoneNum;
	@ViewInject(R.id.mine_detail_email)
	private TextView mine_email;
	@ViewInject(R.id.mine_detail_company_name)
	private TextView mine_company_name;
	@ViewInject(R.id.mine_detail_companyadrass)
	private TextView mine_companyadrass;
	@ViewInject(R.id.mine_detail_weChat)
	private TextView mine_wxno;
	@ViewInject(R.id.mine_detail_zyNum)
	private TextView mine_friendNo;
	@ViewInject(R.id.mine_detail_companyposition)
	private TextView mine_companyposition;
	@ViewInject(R.id.mine_detail_lin_gone)
	private LinearLayout lin_detail;

	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.mine_detail_inviter_addfriend)
	private Button btn_add;
	@ViewInject(R.id.mine_detail_inviter_commenfriend)
	private RelativeLayout rl_friend;
	/**
	 * Shared by the click branches; each branch builds a new Intent before starting it.
	 */
	private Intent intent;
	/**
	 * The id of the profile shown; it is sent as userId in the detail request and passed on to the
	 * common-friends screen and to addFriend.
	 */
	private String friendId;
	//视频链接
	private String videoUrl;
	//判断是否是好友
	private String isfriend;
	/**
	 * Filled only when the detail reply arrives and used as the chat id; while it is empty, the
	 * message button does nothing.
	 */
	private String phone;
	private String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_detail_inviter);
		ViewUtils.inject(this);

		Intent intent = this.getIntent();
		// TextUtils.isEmpty treats null and "" alike, so a caller can give the id under either
		// "inviteId" or "userId".
		friendId = intent.getStringExtra("inviteId");
		//1 是好友
		isfriend = intent.getStringExtra("isfriend");
		if (TextUtils.isEmpty(friendId)) {
			friendId =intent.getStringExtra("userId");
			}
		
//		1 是好友
		if ("1".equals(isfriend)) {
			btn_add.setText("发送消息");
		}else{
			btn_add.setText("添加好友");
		}
		initData();

		// The detail section is hidden on every creation, before the data reply has arrived.
		lin_detail.setVisibility(View.GONE);
	}
	
	/**
	 * 网络请求
	 */
	private void initData() {
		showProgressDialog();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/user/getDetailInfo.do", "userId=" + friendId);
	}
	
	@Override
	@OnClick({R.id.register_button_top,R.id.mine_detail_inviter_commenfriend,R.id.mine_detail_inviter_addfriend,R.id.btn_video_cart })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_detail_inviter_commenfriend:// 共同好友
			intent = new Intent(this,CommonFriendActivity.class);
			intent.putExtra("friendId", friendId);
			startActivity(intent);
			break;
		case R.id.mine_detail_inviter_addfriend:
			// Uses the same "1" test as the label in onCreate, so the button's action always
			// matches its text.
			if ("1".equals(isfriend)) {
				// The chat screen is given the phone as its userId plus the nickname; it is not
				// opened until the profile has loaded.
				if (!TextUtils.isEmpty(phone)) {
					intent = new Intent(this, ChatActivity.class);
					intent.putExtra("userId",phone);
					intent.putExtra("nickname",nickname);
					startActivity(intent);
				}
			}else{
				// Non-friends get a friend request for friendId instead of a chat.
				ChatUtils.newInstance().addFriend(this, friendId);
			}
			break;
			//视频播放
			case R.id.btn_video_cart:
				// Null before the profile loads and empty when the user has no video; in both
				// cases a toast is shown and nothing starts.
				if (TextUtils.isEmpty(videoUrl)) {
					CommonUtil.StartToast(this, "TA还没有视频认证");
					return;
				}
				// The video is handed to another app with ACTION_VIEW and the fixed MIME type
				// video/mp4 for the parsed URL.
				intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(videoUrl);
				intent.setDataAndType(uri, "video/mp4");
				LogUtils.d("videoUrl="+videoUrl);
				startActivity(intent);
				break;
		case R.id.register_button_top:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		//用户详细信息
		if ("/user/getDetailInfo.do".equals(type)) {
			if ("1".equals(code)) {
				// The whole data object is mapped onto UserInfo; a code other than "1" is only
				// logged.
				UserInfo userInfo = GsonTools.gson2Bean(data.toString(), UserInfo.class);
				initData(userInfo);
			}else{
				LogUtils.d("msg"+msg);
			}
		}

	}

	/**
	 * Overload of the no-argument request method; this one applies a parsed profile to the screen
	 * and to the fields that onClick reads.
	 */
	private void initData(UserInfo userInfo) {
		if (userInfo!=null) {
			videoUrl = userInfo.getVideoUrl();
			// The literal text "null" also counts as no video: a reply with videoUrl "null" hides
			// the play button and shows text_no_video.
			if (videoUrl==null||videoUrl.equals("")||"null".equals(videoUrl) ) {
				this.findViewById(R.id.btn_video_cart).setVisibility(View.GONE);
				this.findViewById(R.id.text_no_video).setVisibility(View.VISIBLE);
				}else{
					this.findViewById(R.id.btn_video_cart).setVisibility(View.VISIBLE);
					this.findViewById(R.id.text_no_video).setVisibility(View.GONE);
				}
			phone = userInfo.getPhone();
			nickname = userInfo.getNickName();
			// The real name fills both the title bar and the name field.
			tv_title.setText(userInfo.getRealName());
			
			mine_name.setText(userInfo.getRealName());
			mine_phoneNum.setText(userInfo.getPhone());
			mine_friendNo.setText(userInfo.getFriendNo());
			
			mine_email.setText(userInfo.getEmail());
			mine_wxno.setText(userInfo.getWxno());
			mine_company_name.setText(userInfo.getCompany());
			mine_companyadrass.setText(userInfo.getCompanyAdress());
			mine_companyposition.setText(userInfo.getPosition());
			
			// Loads the head image from its URL into mine_head, with R.drawable.icon_1 also passed
			// in.
			IonUtils.loadListViewImageView(this, userInfo.getUserHeadUrl(), mine_head, R.drawable.icon_1 );
		}
		
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		// Only the progress dialog is closed; the user sees no message and the fields stay empty.
		closeProgressDialog();
		
	}
}
