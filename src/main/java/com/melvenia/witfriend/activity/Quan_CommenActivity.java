/*
 * Shows one circle post from the launching Intent's extras and lets the user like it, delete it if
 * they published it, and read, post or reply to comments with an emoji picker. initData fills the
 * header views from the extras and calls getComment. Every server reply then arrives in onSuccess,
 * which branches on the request path string to raise the like count, close after a delete, refill
 * the comment list, or reset the input after a post. commentId holds the comment being replied to
 * between an item click and postComment. Leaving by the top back button or the back key copies the
 * comment count, like count and like status into Config and sets Config.isUpdate.
 */
package com.melvenia.witfriend.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.CommentAdapter;
import com.melvenia.witfriend.adapter.FaceAdapter;
import com.melvenia.witfriend.adapter.FacePageAdapter;
import com.melvenia.witfriend.adapter.FriendshipGvAdapter;
import com.melvenia.witfriend.demain.Comment;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.Config;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.IonUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.util.SmileUtils2;
import com.melvenia.witfriend.view.DEditText;
import com.melvenia.witfriend.view.MyGridView;
import com.melvenia.witfriend.view.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子评论界面
 * 
 */
public class Quan_CommenActivity extends BaseActivity {

	@ViewInject(R.id.register_text_top)
	private TextView tv_title;// 标题
	@ViewInject(R.id.quan_detail_head)
	private ImageView image_head;// 头像
	@ViewInject(R.id.quan_detail_name)
	private TextView tv_name;// 姓名
	@ViewInject(R.id.quan_detail_position)
	private TextView tv_position;// 职位
	@ViewInject(R.id.quan_detail_location)
	private TextView tv_location;// 地址
	@ViewInject(R.id.quan_detail_business) 
	private TextView tv_business;// 行业
	@ViewInject(R.id.quan_detail_text)
	private TextView tv_text;// 内容
	@ViewInject(R.id.quan_detail_delete)
	private TextView tv_delete;// 删除
	@ViewInject(R.id.quan_detail_view)
	TextView quan_detail_view;
	@ViewInject(R.id.quan_detail_time)
	private TextView tv_time;// 时间
	@ViewInject(R.id.quan_detail_praise_icon)
	private ImageView image_praise;// 赞
	@ViewInject(R.id.quan_detail_praise)
	private TextView tv_praise;// 点赞
	@ViewInject(R.id.quan_detail_whoSee)
	private ImageButton tv_whoSee;// 可见性
	@ViewInject(R.id.quan_detail_comment)
	private TextView tv_comment;// 评论数
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;// 返回按钮
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;// 完成

	// 评论
	@ViewInject(R.id.quan_praise)
	private LinearLayout lin_praise;// 点赞线性布局
	@ViewInject(R.id.quan_comment_send_detail)
	private MyListView comment_lv;// 评论listView
	@ViewInject(R.id.comment)
	private TextView tv_com;// 发表评论按钮
	@ViewInject(R.id.quan_comment_send_detail_lin)
	private LinearLayout lin_comment;// 评论线性布局
	@ViewInject(R.id.quan_comment_send)
	private LinearLayout lin_send;// 表情发送评论

	/**
	 * Backing list shared with commentAdapter; the getComment reply clears and refills this same
	 * instance, so the adapter needs only notifyDataSetChanged.
	 */
	private List<Comment> comList ;// 数据源
	private CommentAdapter commentAdapter;// 评论适配器

	// 表情选项
	@ViewInject(R.id.quan_comment_send_etbq)
	private DEditText ed_bq;// 评论编辑
	@ViewInject(R.id.quan_comment_send_biaoqing)
	private ImageButton btn_bq;// 表情按钮
	@ViewInject(R.id.rl_notice_layout_face_cs)
	private RelativeLayout rl_bq;// 表情界面
	@ViewInject(R.id.rl_notice_vp_face_cs)
	private ViewPager vp_bq;// 表情列表

	private String rowId;// 动态主键
	private int count;// 评论总数
	/**
	 * userId is read from SharePrefUtil and defaults to an empty string. An empty commentId posts
	 * a top-level comment; a comment's id here turns the next post into a reply to it.
	 */
	private String userId, commentId;// 当前用户账号 评论主键
	/**
	 * "1" means the post may still be liked and "2" means it is already liked; initData overwrites
	 * this default with the extra.
	 */
	private String praiseStatus = "1";// 是否点赞
	private String realName, position, location, business, contents, publishTime,
			commentSum, praiseSum, userHeadUrl,userId_local;// 昵称，职位，城市，行业，内容，时间，评论，点赞，头像，发布者账号
	private String content;// 评论内容
	@ViewInject(R.id.quan_detail_myGv)
	private MyGridView myGv;
	private List<String> imageLists;
	private FriendshipGvAdapter gvAdapter;
	private String imageList;

	/**
	 * Flat list of emoji keys, indexed by currentPage * SmileUtils2.NUM + cell position, so its
	 * order decides which key a tap inserts.
	 */
	private ArrayList<String> keys;// 表情键
	private int currentPage = 0;// 当前表情页
	/**
	 * True while the emoji panel is shown instead of the soft keyboard; the emoji button uses it
	 * to toggle between the two.
	 */
	private boolean keyboard = false;// 表情界面是否显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quan_detail_commen);
		// Injection must follow setContentView and come before any use of the annotated view
		// fields in initData and initface.
		ViewUtils.inject(this);
		SmileUtils2.init();
		tv_title.setText("圈子详情");
		commentId = ""; // 初次评论主键为空
		// Created before initData so the list exists when comment replies start to refill it.
		comList = new ArrayList<Comment>();// 数据展示源
		userId = SharePrefUtil.getString(this, "userId", "");
		initData();
		initBqData();
		initface();

		/**
		 * 
		 * 评论点击回复
		 * 
		 */
		comment_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping one's own comment sets no reply target; any other comment stores its id
				// and puts the sender's name in the hint.
				if (!userId.equals(comList.get(position).getSendId())) {
					commentId = comList.get(position).getCommentId();// 评论主键
					openInputMethod(ed_bq);
					ed_bq.setHint("回复:" + comList.get(position).getSendName());
				}
				LogUtils.d("回复获取焦点");
			}
		});
		// The adapter wraps the same comList instance that onSuccess refills.
		commentAdapter = new CommentAdapter(this, comList);
		comment_lv.setAdapter(commentAdapter);
	}

	private void initBqData() {
		// 表情
		Set<String> keySet = SmileUtils2.getFaceMap().keySet();
		keys = new ArrayList<String>();
		keys.addAll(keySet);
	}

	private void initface() {

		// 表情
		List<View> views = new ArrayList<View>();
		// The face pager always has three pages, each built by getGridView for its page index.
		for (int i = 0; i < 3; i++) {
			views.add(getGridView(i));
		}
		FacePageAdapter fpAdapter = new FacePageAdapter(this);
		vp_bq.setAdapter(fpAdapter);
		fpAdapter.resetData(views);

		// viewPager的滑动监听
		vp_bq.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 表情信息
	 * 
	 * @param i
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private GridView getGridView(int i) {
		GridView gv = new GridView(getApplicationContext());
		// Seven columns per row; each grid's FaceAdapter is given its page index.
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setBackgroundColor(Color.TRANSPARENT);
		gv.setCacheColorHint(0);
		gv.setVerticalSpacing(20);
		gv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		gv.setGravity(Gravity.CENTER);
		gv.setAdapter(new FaceAdapter(this, i));
		// Consumes ACTION_MOVE so the grid never scrolls itself.
		gv.setOnTouchListener(forbidenScroll());
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 对应每个表情显示
				DEditText et = ed_bq;
				int selection = et.getSelectionStart();
				// The cell at index NUM, after the page's faces, acts as a backspace key.
				if (position == SmileUtils2.NUM) {// 如果点击了最后一个回退按钮,则调用删除键事件
					String content = et.getText().toString();
					if (selection > 0) {
						String text = content.substring(selection - 1, selection);
						// When the character before the cursor is "]" and a "[" comes before it, the
						// whole face token from that "[" up to the cursor goes in one tap; otherwise
						// one character goes.
						if ("]".equals(text) && content.lastIndexOf("[", selection - 1) >= 0) {
							// Example: with "ab[x]" and the cursor at 5, the character before it
							// is "]", lastIndexOf finds "[" at 2, and the range 2 to 5 is deleted,
							// leaving "ab".
							int start = content.lastIndexOf("[", selection - 1);
							int end = selection;
							et.getText().delete(start, end);
						} else {
							et.getText().delete(selection - 1, selection);
						}
					}
				} else {// 如果点击了表情,则添加到输入框中
					// The tapped face's index in keys; for example, on page 1 cell 3 maps to NUM +
					// 3.
					int count = currentPage * SmileUtils2.NUM + position;
					et.setText(keys.get(count), selection);
				}
			}

		});
		return gv;

	}

	/**
	 * 防止乱滚动
	 * 
	 * @return
	 */
	private OnTouchListener forbidenScroll() {
		return new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true for moves keeps the grid from scrolling, while taps pass through
				// to item clicks.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		};
	}

	// 隐藏输入
	public void closeInputMethod() {
		try {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);

			// If no view has focus, the exception from getCurrentFocus is caught and printed, and
			// the keyboard stays as it is.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 显示输入
	public void openInputMethod(final EditText editText) {
		// The keyboard is shown 200 ms later on the Timer's thread, and the timer cancels itself
		// after its one run. The emoji panel is hidden at once.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
				timer.cancel();
			}

		}, 200);
		rl_bq.setVisibility(View.GONE);
		keyboard = false;
	}

	/**
	 * 数据显示
	 */
	private void initData() {
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle = intent.getExtras();
		// Every header value comes from these extras; praiseSum and commentSum are later parsed as
		// integers when a like or comment succeeds.
		praiseStatus = bundle.getString("praiseStatus");// 点赞状态
		rowId = bundle.getString("rowId");// 动态主键
		realName = bundle.getString("realName");// 昵称
		position = bundle.getString("position");// 职位
		location = bundle.getString("location");// 城市
		business = bundle.getString("business");// 行业
		contents = bundle.getString("content");// 内容
		publishTime = bundle.getString("publishTime");// 时间
		commentSum = bundle.getString("commentSum");// 评论
		praiseSum = bundle.getString("praiseSum");// 点赞
		userHeadUrl = bundle.getString("userHeadUrl");// 头像
		userId_local = bundle.getString("userId");// 发布者账号
		imageList = bundle.getString("imageList");// 图片

		// 如果是自己发布的则显示删除
		if (userId_local.equals(userId)) {
			tv_delete.setVisibility(View.VISIBLE);
		} else {
			tv_delete.setVisibility(View.GONE);
		}
		// 若图片不为空则写入
		if (!TextUtils.isEmpty(imageList)) {
			// imageList is a comma-separated list, so "a.jpg,b.jpg" yields two grid entries; an
			// empty value leaves the grid without an adapter.
			String[] ary = imageList.split(",");
			imageLists = new ArrayList<String>();
			imageLists.clear();
			for (int i = 0; i < ary.length; i++) {
				imageLists.add(ary[i]);
			}
			gvAdapter = new FriendshipGvAdapter(context, imageLists);
			myGv.setAdapter(gvAdapter);
			gvAdapter.notifyDataSetChanged();
		}
		// 判断职位
		if (!TextUtils.isEmpty(position)){
			quan_detail_view.setVisibility(View.VISIBLE);
		}else{
			quan_detail_view.setVisibility(View.GONE);
		}

		// 如果姓名过长改变样式
		if (realName.length() > 8) {
			tv_name.setText(realName.substring(0, 7) + "...");
		} else {
			tv_name.setText(realName);
		}
		tv_position.setText(position);
		// 判断地址
		if ("0".equals(location)) {
			tv_location.setText("");
		} else {
			tv_location.setText(location);
		}
		tv_business.setText(business);
		tv_text.setText(contents);
		tv_time.setText(publishTime);
		tv_praise.setText(praiseSum);
		LogUtils.d("praiseSum=" + praiseSum);
		// 如果被赞,显示被赞图片
		if (praiseStatus.equals("2")) {
			image_praise.setBackgroundResource(R.drawable.quan_prise);
		}
		tv_whoSee.setVisibility(View.GONE);
		IonUtils.loadImageView(context, userHeadUrl, image_head,R.drawable.head);
		// The reply arrives in onSuccess under the "/dynamic/getComment.do" type.
		getComment();

		/**
		 * 复制内容
		 */
		tv_text.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Intent intent = new Intent(Quan_CommenActivity.this,CopyActivity.class);
				intent.putExtra("content", contents);
				startActivity(intent);
				return true;
			}
		});
	}

	/**
	 * 获取评论数据
	 */
	private void getComment() {
		// The listener routes the reply to onSuccess, whose type argument is the request path.
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/dynamic/getComment.do",
				"dynamicId=" + rowId);
	}

	/**
	 * 点击事件
	 */
	@OnClick({ 2131100842, 2131100843, 2131100668, 2131100665, 2131100674,
			2131100673, 2131100672 })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Stores the same values in Config as the back key handler before finishing.
		case R.id.register_button_top:
			Config.setCommonsString(tv_comment.getText().toString());
			Config.setPraiseStatusSum(tv_praise.getText().toString());
			Config.setPraiseStatusString(praiseStatus);
			Config.isUpdate = true;
			finish();
			break;
		case R.id.quan_praise: // 如果可以点赞点赞
			// A like is sent only while the status is "1"; a successful reply sets it to "2", so
			// later taps just show a toast.
			if (praiseStatus.equals("1")) {
				netUtils.setResponseListener(this);
				netUtils.postJsonDataFromServer(context, "/dynamic/praise.do",
						"userId=" + userId, "dynamicId=" + rowId);
				LogUtils.d("rowId=" + rowId);
			} else {
				CommonUtil.StartToast(this, "您已赞过");
			}
			break;
		case R.id.quan_detail_delete:
			initDialog();
			break;
		case R.id.quan_comment_send_etbq:// 输入
			rl_bq.setVisibility(View.GONE);
			openInputMethod(ed_bq);
			keyboard = false;
			break;
		case R.id.quan_comment_send_biaoqing:// 表情
			closeInputMethod();
			// The same button toggles: a second tap while the panel is shown brings the keyboard
			// back and hides the panel.
			if (keyboard) {
				openInputMethod(ed_bq);
			} else {
				rl_bq.setVisibility(View.VISIBLE);
				keyboard = true;
			}
			break;

		case R.id.comment:
			// isFastClick filters out rapid repeat taps so one comment is not posted twice.
			if (!CommonUtil.isFastClick()) {
				closeContextMenu();
				rl_bq.setVisibility(View.GONE);// 影藏表情界面
				// The text is trimmed, so input made only of spaces is rejected like empty input.
				content = ed_bq.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					CommonUtil.StartToast(this, "请输入评论内容");
				} else {
					postComment();// 发表评论
				}
			}
			break;
		}

	}

	/**
	 * 评论
	 */
	private void postComment() {
		netUtils.setResponseListener(this);
		// userId is sent as both userId and sendId; commentId is empty for a new comment or holds
		// the id of the comment being replied to.
		netUtils.postJsonDataFromServer(this, "/dynamic/setComment.do", "userId="
				+ userId, "dynamicId=" + rowId, "sendId=" + userId,
				"commentId=" + commentId, "content=" + content);
	}

	/**
	 * 对话框
	 */
	private void initDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("确定要删除吗?");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showProgressDialog();
				// The result is handled in onSuccess under "/dynamic/del.do", which closes this
				// progress dialog; onFailure also closes it.
				netUtils.postJsonDataFromServer(Quan_CommenActivity.this,
						"/dynamic/del.do", "userId=" + userId, "dynamicId=" + rowId);
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialog.create().show();
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		// Each branch checks the request path on its own, so one reply runs only the block for its
		// path.
		if ("/dynamic/del.do".equals(type)) {
			if ("1".equals(code)) {
				CommonUtil.StartToast(this, "删除成功");
				// Sets Config's tag to "1" before closing the screen.
				Config.setTagString("1");
				finish();
			} else {
				CommonUtil.StartToast(this, "删除失败");
			}
		}
		if ("/dynamic/praise.do".equals(type)) {
			if ("1".equals(code)) {
				CommonUtil.StartToast(this, "已赞");
				// The new count is the praiseSum extra plus one, so "5" becomes "6"; praiseSum
				// itself is not changed.
				tv_praise.setText(String
						.valueOf(Integer.parseInt(praiseSum) + 1));
				image_praise.setBackgroundResource(R.drawable.quan_prise);
				praiseStatus = "2";
			} else {
				CommonUtil.StartToast(this, "点赞失败");
			}
		}
		if ("/dynamic/getComment.do".equals(type)) {
			if ("1".equals(code)) {
				JSONArray jsonArray = data.optJSONArray("list");
				// A missing or empty list hides the comment section and leaves comList as it was.
				if (jsonArray != null && jsonArray.length() > 0) {
					comList.clear();
					lin_comment.setVisibility(View.VISIBLE);
					for (int i = 0; i < jsonArray.length(); i++) {
						Comment comment = GsonTools.gson2Bean(
										jsonArray.optJSONObject(i).toString(),
										Comment.class);
						comList.add(comment);
					}
					// comList is already refilled here, so the height is measured from the new
					// rows before the adapter is notified.
					setListViewHeightBasedOnChildren(comment_lv);
					commentAdapter.notifyDataSetChanged();
					// The shown count becomes the number of loaded comments and replaces any count
					// set locally.
					count = commentAdapter.getCount();
					LogUtils.d("commentAdapter.getCount=" + count);
					tv_comment.setText(String.valueOf(count));
				} else {
					lin_comment.setVisibility(View.GONE);
				}
			} else {
				CommonUtil.StartToast(this, "获取评论失败");
			}
		}
		if ("/dynamic/setComment.do".equals(type)) {
			if ("1".equals(code)) {
				closeContextMenu(); // 关闭ContextMenu
				closeInputMethod(); // 影藏键盘
				rl_bq.setVisibility(View.GONE);// 影藏表情
				ed_bq.setText("");// 清除编辑框中的消息
				// Cleared so the next post is a top-level comment unless another comment is
				// tapped.
				commentId = "";
				CommonUtil.StartToast(this, "评论成功");
				// Shows commentSum plus one at once, for example "3" to "4"; the getComment call
				// that follows then replaces it with the loaded count.
				int comNum = Integer.parseInt(commentSum);
				commentSum = String.valueOf(comNum + 1);
				tv_comment.setText(commentSum);
				getComment();
			} else {
				CommonUtil.StartToast(this, "评论失败");
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		// Failures only close the progress dialog; no message is shown and no state changes.
		closeProgressDialog();
	}

	/**
	 * 重置listView
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// A measure spec of 0 means UNSPECIFIED, so each row takes its natural size.
			listItem.measure(0, 0);// 计算子项的宽度和高度
			totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
		}
		// listView.getDividerHeight()获取子项间分隔符的高度
		// params.height设置ListView完全显示需要的高度
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key saves the same values as the top back button. finish is called here, and
		// the event is still passed on to super.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//点击了返回键
			Config.setCommonsString(tv_comment.getText().toString());
			Config.setPraiseStatusSum(tv_praise.getText().toString());
			Config.setPraiseStatusString(praiseStatus);
			Config.isUpdate = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
