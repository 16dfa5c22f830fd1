/*
 * Shows the user's direct contacts as a list grouped by initial letter, with a side bar that jumps
 * to the first row of a touched letter. On start it reuses the list cached in Config when an
 * earlier load marked it done. Otherwise it asks the server, and onSuccess parses the reply, sorts
 * the groups with PinyinComparator, flattens them into values and writes the rows and the done
 * flag back to Config. Tapping a row either offers an invite dialog or sends a checkFriend request
 * whose reply picks the detail screen to open. friendId carries the tapped user from the click to
 * that reply.
 */
package com.melvenia.witfriend.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.ZhaoDriectletterXlvAdapter;
import com.melvenia.witfriend.demain.DriectFriend;
import com.melvenia.witfriend.demain.Value;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.Config;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.PinyinComparator;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.view.ShareDialog;
import com.melvenia.witfriend.view.SideBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直接智友
 *
 */
public class ZhaoNewDirect_friendActivity extends BaseActivity {
	@ViewInject(R.id.register_text_top)
	/* 标题 */
	private TextView tv_title;
	@ViewInject(R.id.zhao_direct_thistop_tv)
	/* 显示共几条信息 */
	private TextView tv_size;
	@ViewInject(R.id.zhao_driect_select_xlv)
	/* 直接智友列表 */
	private ListView x_lv;
	@ViewInject(R.id.register_button_top)
	/* 回退 */
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_confirm)
	/* 分组 */
	private TextView tv_confirm;
	@ViewInject(R.id.zhao_direct_select_tv)
	/* 字母 */
	private TextView tv_letter;
	@ViewInject(R.id.zhao_driect_select_sidebar)
	/* 侧边栏 */
	private SideBar sideBar;

	private Intent intent;
	private ZhaoDriectletterXlvAdapter letterAdapter;
	/**
	 * Parsed groups from the latest list reply; each holds the contacts under one letter and is
	 * flattened into values after sorting.
	 */
	private List<DriectFriend> driectFriends;
	/**
	 * Rows handed to the adapter; they are cleared and refilled in place before the adapter is
	 * notified, and click positions index into them while mark is "1".
	 */
	private List<Value> values;// 所有信息里面的内容
	private List<Value> values2;// 保存信息里面的内容
	private List<Value> totalList;
	private String type = "0";// 直接还是间接
	private String orderType = "0"; // 排序标类型
	private String pageIndex = "1";// 页码标识
	private String userId;// 用户id
	/**
	 * Chooses how a click position maps to a row: "1" reads values at the same index, "2" reads
	 * totalList one row back; onCreate sets it to "1", and onSuccess fills the list only under
	 * "1".
	 */
	private String mark = "2";
	/**
	 * Set on each row click and read when the checkFriend reply arrives, so it names the user
	 * whose detail screen is opened.
	 */
	private String friendId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_direct);
		ViewUtils.inject(this);
		tv_title.setText("直接智友");
		driectFriends = new ArrayList<DriectFriend>();
		values = new ArrayList<Value>();
		values2 = new ArrayList<Value>();
		totalList = new ArrayList<Value>();
		userId = SharePrefUtil.getString(this, "userId", "");
		mark = "1";
		type = "0";
		orderType = "1";
		pageIndex = "0";
		
		initViews();

		// The adapter exists before getData runs, so a cached list can be shown at once and the
		// side bar can ask it for sections.
		letterAdapter = new ZhaoDriectletterXlvAdapter(this, values);
		x_lv.setAdapter(letterAdapter);

		getData();

		x_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private String phone;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String flag = null;
				if ("1".equals(mark)) {
					// Status "1" opens the invite dialog, "2" leads to a detail screen; any other
					// status does nothing.
					flag = values.get(position).getFridendStatus();
					friendId = values.get(position).getUserId();
					phone = values.get(position).getPhone();
				}
				if ("2".equals(mark)) {// 按字母排序
					flag = totalList.get(position - 1).getFridendStatus();
					friendId = totalList.get(position - 1).getUserId();
					phone = values.get(position - 1).getPhone();
				}
				if (flag != null && flag.equals("1")) {
					showDialog();
				}
				if (flag != null && flag.equals("2")) {
					// When the saved phone matches the tapped row's phone, the user's own detail
					// page opens without a request.
					String phon=SharePrefUtil.getString(ZhaoNewDirect_friendActivity.this, "phone", "");
					//判断如果是自己点击进入自己的详细信息页面
					if(phone.equals(phon)){
						intent=new Intent(context,MyDetail_Activity.class);
						startActivity(intent);
					}else{
						//不是自己进入对应的详细信息界面
						netUtils.setResponseListener(ZhaoNewDirect_friendActivity.this);
						netUtils.postJsonDataFromServer(ZhaoNewDirect_friendActivity.this, "/relationFriend/checkFriend.do", "userId=" + userId,"friendId="+friendId);
					}
				}
			}
		});

	}

	/**
	 * 显示dialog
	 */
	private void showDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dilalog_tishi,
				new LinearLayout(this));
		final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams params = w.getAttributes();

		DisplayMetrics dm = this.getResources().getDisplayMetrics(); // 获取屏幕密度以修改dialog的大小
		params.x = 0;
		params.y = 0;
		params.gravity = Gravity.CENTER;
		// Three quarters of the screen width, with integer division first: 1080 px gives 1080/4*3
		// = 810, and 1081 px also gives 810.
		params.width = dm.widthPixels / 4 * 3;
		w.setAttributes(params);
		dialog.show();

		Button yes = (Button) view.findViewById(R.id.yes);
		Button no = (Button) view.findViewById(R.id.no);
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				new ShareDialog(ZhaoNewDirect_friendActivity.this).builder().show();
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 获取数据并显示总数
	 */
	private void getData() {
		String updata = Config.getUpdata();
		// "1" means a list was loaded and cached before; an empty cache still falls back to the
		// network.
		if ("1".equals(updata)) {
			values.clear();
			values2 = Config.getVals();
			if (values2 != null && values2.size() != 0) {
				LogUtils.d("values=" + values2.toString());
				values.addAll(values2);
				// The cached rows are copied into values and shown with a fresh adapter, so no
				// request is made on this path.
				letterAdapter = new ZhaoDriectletterXlvAdapter(this, values);
				x_lv.setAdapter(letterAdapter);
				letterAdapter.notifyDataSetChanged();
				tv_size.setText("共有" + values.size() + "条联系人");
			} else {
				// The label shows a waiting text until onSuccess or onFailure replaces it.
				getData(orderType, type, pageIndex);
				tv_size.setText("正在更新您的直接智友联系人，请稍候...");
			}
		} else {
			getData(orderType, type, pageIndex);
			tv_size.setText("正在更新您的直接智友联系人，请稍候...");
		}
	}

	/**
	 * 网络请求获取数据
	 * 
	 * @param orderType
	 * @param type
	 * @param pageIndex
	 */
	public void getData(String orderType, String type, String pageIndex) {
		// The progress dialog opened here is closed in onSuccess or onFailure, which get the reply
		// because this activity is set as listener.
		showProgressDialog();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this,
				"/relationFriend/getDirectFriend1.do", "userId=" + userId);
	}


	@Override
	@OnClick({ R.id.register_button_top, 2131099766, 2131099763 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		}
	}

	/**
	 * 初始化
	 */
	public void initViews() {
		sideBar.setTextView(tv_letter);// 设置字母页面显示的内容
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = letterAdapter.getPositionForSection(s);
				if (position != -1) {
					x_lv.setSelection(position);
				}
			}
		});

	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();

		if ("/relationFriend/getDirectFriend1.do".equals(type)) {
			if ("1".equals(code)) {
				// The reply's "list" array holds one group per entry; a missing or empty array
				// shows the empty-list hint instead.
				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					if ("1".equals(mark)) {
						values.clear();
						driectFriends.clear();
						sideBar.setVisibility(View.VISIBLE);
						for (int i = 0; i < jsonArray.length(); i++) {
							DriectFriend filtrates = GsonTools.gson2Bean(
									jsonArray.optJSONObject(i).toString(),
									DriectFriend.class);
							driectFriends.add(filtrates);
						}
						// Sorting the groups before flattening puts values in letter order, which
						// the side bar's jumps rely on.
						Collections.sort(driectFriends, new PinyinComparator());// 排序
						for (int i = 0; i < driectFriends.size(); i++) {
							values.addAll(driectFriends.get(i).getValue());
						}

						LogUtils.d("是否上传过通讯录=" + Config.getUpdata());
						LogUtils.d("加载的数目" + values.size());
						LogUtils.d("上传的通讯录信息" + Config.getPhoneNum());
						// If Config's flag is still "0" and fewer rows came back than the stored
						// phone count, the server is taken to be still processing. Example: flag
						// "0", phone count 120, 80 rows gives the processing text; 120 rows, or
						// any flag other than "0", gives the count.
						if (values.size() == 0) {
							tv_size.setText("直接智友暂无联系人，快去上传吧");
						} else {
							// 从本地读取上传的通讯录条数
							if (!Config.getUpdata().equals("0")
									|| values.size() >= Config.getPhoneNum()) {
								tv_size.setText("共有" + values.size() + "条联系人");
							} else {
								tv_size.setText("智友汇正在处理中，请稍候...");
							}
						}
						letterAdapter.notifyDataSetChanged();
						// Caching the rows and setting the flag to "1" lets the next getData show
						// them without a request.
						Config.setVals(values);
						Config.setUpdata("1");
					}
				} else {
					tv_size.setText("直接智友暂无联系人，快去上传吧");
				}
			} else {
				CommonUtil.StartToast(this, msg);
			}
		}
		if ("/relationFriend/checkFriend.do".equals(type)) {
			if ("1".equals(code)) {
				// Here "list" is an integer, not an array.
				int codes=data.optInt("list");
				//判断对方是否是自己的好友，1是，0不是
				if(codes==1){
					
					// Friends go to ZhaoDetail_friendActivity when lookPower is 2 and to
					// MyDetail_InviterActivity when it is 1 or 3, each with isfriend "1";
					// non-friends get MyDetail_InviterActivity without that extra.
					int lookPower=data.optInt("lookPower");
					if(lookPower==2){
						intent=new Intent(this, ZhaoDetail_friendActivity.class);
						intent.putExtra("isfriend", "1");
					}else if(lookPower==3){
						intent=new Intent(this, MyDetail_InviterActivity.class);
						intent.putExtra("isfriend", "1");
					}else if(lookPower==1){
						intent=new Intent(this, MyDetail_InviterActivity.class);
						intent.putExtra("isfriend", "1");
					}
				}else{
					intent=new Intent(this, MyDetail_InviterActivity.class);
				}
				
				intent.putExtra("userId", friendId);
				startActivity(intent);
			} else {
				CommonUtil.StartToast(context, msg);
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException error, String msg) {
		// A failed request closes the progress dialog, and a failed list request says so in the label.
		closeProgressDialog();
		if ("/relationFriend/getDirectFriend1.do".equals(type)) {
			tv_size.setText("直接智友联系人加载失败，请稍后重试");
		}
	}

}
