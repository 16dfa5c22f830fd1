/*
 * Shows the user's direct friends in one of two list modes and opens a friend's detail screen when
 * a row is tapped. getData posts the current ordering to the server, and onSuccess fills the list
 * view according to the field mark. When mark is "1" (ordering by surname) the server groups are
 * sorted with PinyinComparator, flattened, and shown through a letter adapter that the right-hand
 * SideBar uses to jump to a letter. When mark is "2" (the other orderings) a flat page of entries
 * is shown and the SideBar is hidden. Tapping a row whose status is "2" sends checkFriend, and
 * that response picks the detail screen to open.
 */
package com.melvenia.witfriend.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.ZhaoDriectXlvAdapter;
import com.melvenia.witfriend.adapter.ZhaoDriectletterXlvAdapter;
import com.melvenia.witfriend.demain.DriectFriend;
import com.melvenia.witfriend.demain.Value;
import com.melvenia.witfriend.util.CommonUtil;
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
 * 直接智友，选择排序，字母和常用姓名默认
 *
 *
 */
public class ZhaoDirect_friendActivity extends BaseActivity {

	//下拉选中的内容
	@ViewInject(R.id.zhao_direct_default_tvtext)
	private TextView tv_select;
	//右侧写字母
	@ViewInject(R.id.zhao_direct_select_tv)
	private TextView tv_letter;
	/**
	 * Letter index bar; it only scrolls the list once letterAdapter exists, which happens after a
	 * surname-ordered result arrives.
	 */
	@ViewInject(R.id.zhao_driect_select_sidebar)
	private SideBar sideBar;
	//右侧listView
	@ViewInject(R.id.zhao_driect_select_xlv)
	private ListView x_lv;
	/**
	 * Drop-down of ordering choices; touch and item handlers set it to null after dismissing it,
	 * so the next tap on tv_select builds a fresh one.
	 */
	private PopupWindow popupWindow;
	private TextView pop_tv1;
	private TextView pop_tv2;
	private TextView pop_tv3;
	private TextView pop_tv4;
	//自有分组
	@ViewInject(R.id.zhao_direct_selfgroup)
	private RelativeLayout self_rl;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	// 用于创建下边的条目的xlvAdapter
	private ZhaoDriectXlvAdapter xlvAdapter;
	// 用于创建首字母的条目的xlvAdapter
	private ZhaoDriectletterXlvAdapter letterAdapter;
	//请求参数
	private String userId;
	private String type = "0";	//1-好友 0-非好友
	private String orderType = "0";	//1-姓氏 2-共同好友数 3-认识时间 0-关系分级
	private String parentType = "0";	//父级分组 1-1,2,3级好友，2-通过手机转发，3-通过邀请函转发，4-通过六度共友转发，5-原有好友
	private String childId = "";			//子分组id
	private String childName = "";			//子分组名称
	private String pageIndex = "1";	//姓氏这个参数应为0，
	/**
	 * Surname-mode groups as parsed from the server; each group contributes its getValue() entries
	 * to values after sorting.
	 */
	private List<DriectFriend> driectFriends;
	/**
	 * In mode "1" this is the whole flattened list behind letterAdapter; in mode "2" it holds only
	 * the most recently received page.
	 */
	private List<Value> values;
	/**
	 * Accumulated rows shown in mode "2"; cleared whenever a page numbered "1" arrives, then
	 * appended to.
	 */
	private List<Value> totalList;
	private Intent intent;
	/**
	 * Chooses the list mode: "1" gives the pinyin-sorted list with the SideBar, "2" gives the flat
	 * list; onSuccess and the row click both branch on it.
	 */
	private String mark="2";
	/**
	 * Set by the row click and read again in the checkFriend response, so it must still hold the
	 * tapped friend when that reply comes back.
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
		totalList = new ArrayList<Value>();
		userId = SharePrefUtil.getString(this, "userId", "");
		// The first load uses surname ordering with page "0", so the screen opens in letter-index
		// mode.
		mark="1";
		type = "0";
		orderType = "1";
		pageIndex = "0";
		getData(orderType, type, pageIndex);
		initViews();
		x_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the tapped row from whichever list backs the adapter for the current mode,
				// at position minus one.
				String flag=null;
				if("1".equals(mark)){
					flag= values.get(position-1).getFridendStatus();
					friendId = values.get(position - 1).getUserId();
				}
				if("2".equals(mark)){
					flag= totalList.get(position-1).getFridendStatus();
					friendId = totalList.get(position - 1).getUserId();
				}
				// Status "1" offers an invitation dialog instead of opening details.
				if (flag!=null&&flag.equals("1")) {
					showDialog();
				}
				// Status "2" asks the server about the friendship; the reply is handled in
				// onSuccess under the checkFriend path.
				if (flag!=null&&flag.equals("2")) {
					netUtils.setResponseListener(ZhaoDirect_friendActivity.this);
					netUtils.postJsonDataFromServer(ZhaoDirect_friendActivity.this,
							"/relationFriend/checkFriend.do", "userId=" + userId,"friendId="+friendId);
				}

			}
		});
	}

	// 电话邀请对话框
	private void showDialog() {
		// Builds a centred, untitled dialog from dilalog_tishi that stays open on outside touches.
		LinearLayout layout = new LinearLayout(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dilalog_tishi,
				layout);
		final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		params.x = 0;
		params.y = 0;

		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;// 居中

		// Division happens before multiplication; a 1080 px wide screen gives 1080/4=270, then 810
		// px.
		params.width = metrics.widthPixels / 4 * 3;// dialog宽度为屏幕宽度的四分之三
		window.setAttributes(params);
		dialog.show();

		Button yes = (Button) view.findViewById(R.id.yes);
		Button no = (Button) view.findViewById(R.id.no);
		// Confirming closes this dialog and then opens a ShareDialog.
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 点击出现弹窗
				new ShareDialog(ZhaoDirect_friendActivity.this).builder().show();
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}

	private void onLoad() {
	}
	private void getMark() {
	}
	// 1.接口：参见/relationFriend/getDirectFriend.do的接口

	/**
	 * 请求直接智友列表
	 *
	 * @param orderType
	 * @param type
	 * @param pageIndex
	 */
	public void getData(String orderType, String type, String pageIndex) {
		// All ordering changes come through here; parentType, childId and childName keep their
		// defaults on this screen.
		showProgressDialog();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this,
				"/relationFriend/getDirectFriend.do", "userId=" + userId,
				"orderType=" + orderType, "type=" + type,
				"parentType=" + parentType, "childId=" + childId,
				"childName=" + childName, "pageIndex=" + pageIndex);
	}

	// 3.监听点击事件
	@Override
	@OnClick({R.id.zhao_direct_selfgroup, R.id.zhao_direct_default_tvtext,
			R.id.register_button_top })
	public void onClick(View v) {
		switch (v.getId()) {
		// 自有分组
		case R.id.zhao_direct_selfgroup:
			intent = new Intent(this, ZhaoSelf_GroupingActivity.class);
			startActivity(intent);
			break;
		// 下拉框
		case R.id.zhao_direct_default_tvtext:
			// getPopupWindow either creates the popup or dismisses the existing one, and it is
			// shown again right away in both cases.
			getPopupWindow();
			popupWindow.showAsDropDown(tv_select, -50, 0);
			// Switches the arrow on tv_select to the blue "open" triangle; receivePop restores the
			// grey one on dismissal.
			drawPop();
			break;
		case R.id.register_button_top:

			finish();
			break;
		default:
			break;
		}
	}

	// 获取PopupWindow实例
	private void getPopupWindow() {
		// The dismissed window is not set to null here, so the same instance is shown again by the
		// caller.
		if (null != popupWindow) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	// 创建PopupWindow
	private void initPopuptWindow() {
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.popupwindow_zhao_driect, null, false);
		pop_tv1 = (TextView) popupWindow_view
				.findViewById(R.id.zhao_direct_select_default);
		pop_tv2 = (TextView) popupWindow_view
				.findViewById(R.id.zhao_direct_select_name);
		pop_tv3 = (TextView) popupWindow_view
				.findViewById(R.id.zhao_direct_select_commen);
		pop_tv4 = (TextView) popupWindow_view
				.findViewById(R.id.zhao_direct_select_time);
		// Fixed width of 600 px; the last argument makes the popup focusable.
		popupWindow = new PopupWindow(popupWindow_view, 600,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 点击其他地方消失
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the popup's own view closes it and resets the arrow.
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
					receivePop();
				}
				// Returning false leaves the touch unconsumed so it still reaches the view's other
				// handlers.
				return false;
			}
		});

		// 默认点击事件
		pop_tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Relationship ordering: flat mode, first page.
				getMark();
				mark="2";
				type = "0";
				orderType = "0";
				pageIndex = "1";
				getData(orderType, type, pageIndex);
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
					receivePop();
				}
				tv_select.setText(getResources().getString(
						R.string.zhao_direct_select_default));
			}
		});
		// 姓名点击事件
		pop_tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Surname ordering: back to letter-index mode, which uses page "0".
				mark="1";
				type = "0";
				orderType = "1";
				pageIndex = "0";
				getData(orderType, type, pageIndex);
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
					receivePop();
				}
				tv_select.setText(getResources().getString(
						R.string.zhao_direct_select_name));

			}
		});
		// 共同好友
		pop_tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Common-friend-count ordering in flat mode.
				getMark();
				mark="2";
				type = "0";
				orderType = "2";
				pageIndex = "1";
				getData(orderType, type, pageIndex);
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
					receivePop();
				}
				tv_select.setText(getResources().getString(
						R.string.zhao_direct_select_commen));
			}
		});
		// 认识时间点击事件
		pop_tv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acquaintance-time ordering in flat mode.
				getMark();
				mark="2";
				type = "0";
				orderType = "3";
				pageIndex = "1";
				getData(orderType, type, pageIndex);

				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
					receivePop();
				}
				tv_select.setText(getResources().getString(
						R.string.zhao_direct_select_time));
			}
		});
	}

	public void initViews() {
		sideBar.setTextView(tv_letter);
		LogUtils.d("22222222");
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = letterAdapter.getPositionForSection(s);
				// getPositionForSection returns -1 when no row starts with the touched letter; the
				// list is left where it is.
				if (position != -1) {
					x_lv.setSelection(position);
					LogUtils.d(String.valueOf(position)+"走到这");
				}
			}
		});

	}

	// 灰色三角
	public void receivePop() {
		// Grey "closed" arrow, drawn at its minimum size to the right of tv_select.
		Drawable drawable1 = getResources().getDrawable(
				R.drawable.default_bottom2x);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
				drawable1.getMinimumHeight());
		tv_select.setCompoundDrawables(null, null, drawable1, null);
	}

	// 蓝色三角
	public void drawPop() {
		// Blue "open" arrow, drawn the same way as the grey one.
		Drawable drawable2 = getResources()
				.getDrawable(R.drawable.default_top2x);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		tv_select.setCompoundDrawables(null, null, drawable2, null);
	}

	@Override
	public void onSuccess(String type, int statusCode, String code,
			String msg, JSONObject data) {
		closeProgressDialog();
		// The parameter type here is the request path, not the field type; the two path checks
		// below are independent.
		if ("/relationFriend/getDirectFriend.do".equals(type)) {
			if ("1".equals(code)) {
				onLoad();
				// An empty or missing list changes nothing, so the previous rows stay on screen.
				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					// The mode is read when the reply arrives, so it reflects the latest choice
					// made in the popup.
					if ("1".equals(mark)) {
						values.clear();
						driectFriends.clear();
						sideBar.setVisibility(View.VISIBLE);
						for (int i = 0; i < jsonArray.length(); i++) {
							DriectFriend driectFriend = GsonTools.gson2Bean(
									jsonArray.optJSONObject(i).toString(),
									DriectFriend.class);
							driectFriends.add(driectFriend);
						}
						// 调用Collections.sort进行排序
						Collections.sort(driectFriends,
								new PinyinComparator());
						// Concatenates each sorted group's entries in order, so rows for one
						// initial letter sit together for the SideBar lookup.
						for (int j = 0; j < driectFriends.size(); j++) {
							values.addAll(driectFriends.get(j).getValue());
						}
						// A new adapter is created for every surname result, and the SideBar
						// listener queries it.
						letterAdapter = new ZhaoDriectletterXlvAdapter(
								this, values);
						x_lv.setAdapter(letterAdapter);
						letterAdapter.notifyDataSetChanged();
					}else if ("2".equals(mark)) {
						// values is reused as a per-page buffer before it is merged into
						// totalList.
						values.clear();
						sideBar.setVisibility(View.GONE);
						for (int i = 0; i < jsonArray.length(); i++) {
							Value value = GsonTools.gson2Bean(jsonArray
											.optJSONObject(i).toString(),
									Value.class);
							values.add(value);
						}
						if (values != null && values.size() > 0) {
							// The popup always sends page "1", so each new flat ordering replaces
							// totalList instead of appending.
							if (pageIndex.equals("1")) {
								totalList.clear();
							}
							totalList.addAll(values);
							xlvAdapter = new ZhaoDriectXlvAdapter(this, totalList);
							x_lv.setAdapter(xlvAdapter);
							// Scrolls to the first row of the page just added; for page 1 with 20
							// rows this is 20-20=0, the top.
							x_lv.setSelection(totalList.size() - values.size());
						}
					}
				}

			} else {
				CommonUtil.StartToast(this,msg);
			}
		}if("/relationFriend/checkFriend.do".equals(type)){//好友验证
			if("1".equals(code)){
				// list equal to 1 means an existing friendship, and lookPower then picks the
				// screen: 2 opens ZhaoDetail_friendActivity, while 1 or 3 opens
				// MyDetail_InviterActivity, each with isfriend set to "1".
				int codes=data.optInt("list");
				if(codes==1){
					int lookPower=data.optInt("lookPower");
				if(lookPower==2){
					intent = new Intent(ZhaoDirect_friendActivity.this, ZhaoDetail_friendActivity.class);
					intent.putExtra("isfriend", "1");
				}else if(lookPower==3){
					intent = new Intent(ZhaoDirect_friendActivity.this, MyDetail_InviterActivity.class);
					intent.putExtra("isfriend", "1");
				}
					else if(lookPower==1){
					intent = new Intent(ZhaoDirect_friendActivity.this, MyDetail_InviterActivity.class);
					intent.putExtra("isfriend", "1");
				}

			}else{
					// Any other value opens the inviter detail screen without the isfriend extra.
					intent = new Intent(ZhaoDirect_friendActivity.this, MyDetail_InviterActivity.class);
				}
					// The tapped row's id is passed on as userId.
					intent.putExtra("userId", friendId);
				startActivity(intent);
			}else{
				CommonUtil.StartToast(context,msg);
			}
		}

	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		// Only the progress dialog is closed; the list and the paging state stay as they were.
		closeProgressDialog();
	}

}
