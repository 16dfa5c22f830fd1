/*
 * Renders each Friendship post as a ListView row from the quan_detail layout and connects the
 * row's controls to network requests and other screens. getView binds the text, avatar, image
 * grid, praise state and visibility, and hides most controls when the row type is "2". It then
 * attaches handlers that open the profile, image, copy and comment screens, or post delete and
 * praise requests through NetUtils. The avatar, praise, image-grid and comment handlers first call
 * the Friendships callback, so setFriendState must be called before the user can tap.
 * updateItemView and the delete and praise replies edit the shared friendship list in place.
 */
package com.melvenia.witfriend.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.activity.Activity_ImagesDeatil;
import com.melvenia.witfriend.activity.CopyActivity;
import com.melvenia.witfriend.activity.MyDetail_Activity;
import com.melvenia.witfriend.activity.MyDetail_InviterActivity;
import com.melvenia.witfriend.activity.Quan_CommenActivity;
import com.melvenia.witfriend.activity.ZhaoDetail_friendActivity;
import com.melvenia.witfriend.demain.Friendship;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.Config;
import com.melvenia.witfriend.util.IonUtils;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.view.MyGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Passes the list to MyBaseAdapter and keeps its own reference in friendship. getView,
 * updateItemView and the network replies read and change that list.
 */
public class FriendshipAdapter extends MyBaseAdapter<Friendship, ListView> {
	private int index_position = 0;

	class ViewHolder {
		@ViewInject(R.id.quan_detail_head)
		ImageView image_head;
		@ViewInject(R.id.quan_detail_praise_icon)
		ImageView image_praise;
		@ViewInject(R.id.quan_detail_view)
		TextView v;
		@ViewInject(R.id.quan_detail_name)
		TextView tv_name;
		@ViewInject(R.id.quan_detail_position)
		TextView tv_position;
		@ViewInject(R.id.quan_detail_text)
		TextView tv_text;
		@ViewInject(R.id.quan_detail_business)
		TextView tv_business;
		@ViewInject(R.id.quan_detail_location)
		TextView tv_location;
		@ViewInject(R.id.quan_detail_time)
		TextView tv_time;
		@ViewInject(R.id.quan_detail_comment)
		TextView tv_comment;
		@ViewInject(R.id.quan_praise)
		LinearLayout lv_praise;
		@ViewInject(R.id.quan_detail_delete)
		TextView tv_delete;
		@ViewInject(R.id.quan_detail_praise)
		TextView tv_praise;
		@ViewInject(R.id.quan_detail_whoSee)
		ImageButton tv_whoSee;
		@ViewInject(R.id.quan_detail_myGv)
		MyGridView myGv;

	}

	private String userId;
	protected NetUtils netUtils;
	private Context context;
	private List<Friendship> friendship;
	/**
	 * Holds the position of the row bound most recently by getView, shared by all rows, so
	 * handlers use their own final copy f_position instead.
	 */
	private int mPosition;
	/**
	 * Shared by every handler and overwritten each time one starts a screen.
	 */
	private Intent intent;
	private Friendships mFriendships;
	/**
	 * praiseStatus and praiseSum hold the values of the row bound last, not of any particular row.
	 */
	private String praiseStatus;
	private String praiseSum;
	/**
	 * Holds the image URLs of the last row that had images; it is only ever assigned a new
	 * ArrayList.
	 */
	private List<String> list;
	private FriendshipGvAdapter gvAdapter;
	/**
	 * Time in milliseconds of the last accepted praise tap, shared across all rows, so a tap on
	 * any row within 2500 ms of it is ignored.
	 */
	private long lastClick;
	/**
	 * Set from the delete button's tag and only logged.
	 */
	private int index;

	public FriendshipAdapter(Context context, List<Friendship> friendship,
			String userId) {
		super(context, friendship);
		this.context = context;
		this.friendship = friendship;
		this.userId = userId;
		// The praise handler uses this instance, while the other requests call
		// NetUtils.newInstance() at the point of use.
		netUtils = NetUtils.newInstance();
	}

	public int getIndex_position() {
		return index_position;
	}

	public void setIndex_position(int index_position) {
		this.index_position = index_position;
	}

	/**
	 * Copies the comment count, praise count and praise status held in Config into the post at
	 * position, and into its row view when that row passes the range check. The child index is
	 * position - first visible + 1, so with first visible 10 and last visible 15, positions 9 to
	 * 14 pass and position 12 maps to child 3.
	 */
	public void updateItemView(ListView listView, int position) {

		LogUtils.d("position=11=" + position);
		int firstVirstVisiblePosition = listView.getFirstVisiblePosition();
		if (position >= firstVirstVisiblePosition - 1
				&& position + 1 <= listView.getLastVisiblePosition()) {

			View view = listView.getChildAt(position
					- firstVirstVisiblePosition + 1);// 当前item对应的holder，上一个出现在屏幕上面的item+当前Item的位置

			// The tag is the ViewHolder that getView set when it inflated the row.
			ViewHolder holder = (ViewHolder) view.getTag();
			Friendship friend = friendship.get(position);
			String comtagString = Config.getCommonsString();
			String praiseStatus = Config.getPraiseStatusString();
			String praiseSum = Config.getPraiseStatusSum();
			friend.setCommentSum(comtagString);
			friend.setPraiseStatus(praiseStatus);
			friend.setPraiseSum(praiseSum);
			holder.tv_praise.setText(praiseSum);
			holder.tv_comment.setText(comtagString);
			// "2" shows the praised icon and any other value shows quan_no, the same rule getView
			// uses; a null status from Config would throw here.
			if (praiseStatus.equals("2")) {
				holder.image_praise
						.setBackgroundResource(R.drawable.quan_prise);
			} else {
				holder.image_praise.setBackgroundResource(R.drawable.quan_no);
			}
			// Writes the post back so the next getView for this position shows the same counts.
			friendship.set(position, friend);
			LogUtils.d("position=22=" + position);
			LogUtils.d("friendship=" + friend.toString());
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Binds one post to a new or recycled row; each handler is created again on every bind and
		// captures this row's data.
		ViewHolder viewHolder;
		mPosition = position;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.quan_detail, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
			// This tag is set only when the row view is first inflated, and the delete handler
			// later reads it into index.
			viewHolder.tv_delete.setTag(mPosition);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Friendship friend = friendship.get(mPosition);
		// All optional controls are reset to visible first because a recycled view may still carry
		// the hidden state of an earlier type "2" row.
		viewHolder.tv_comment.setVisibility(view.VISIBLE);
		viewHolder.tv_praise.setVisibility(view.VISIBLE);
		viewHolder.image_praise.setVisibility(view.VISIBLE);
		viewHolder.tv_delete.setVisibility(view.VISIBLE);
		viewHolder.tv_location.setVisibility(view.VISIBLE);
		viewHolder.tv_business.setVisibility(view.VISIBLE);
		viewHolder.tv_time.setVisibility(view.VISIBLE);
		viewHolder.tv_whoSee.setVisibility(view.VISIBLE);
		// A type "2" row hides every control below. tv_delete and tv_whoSee are set again further
		// down by ownership and visibleType, which can show them again.
		if (friend.getRowType().equals("2")) {
			viewHolder.tv_comment.setVisibility(view.GONE);
			viewHolder.tv_praise.setVisibility(view.GONE);
			viewHolder.image_praise.setVisibility(view.GONE);
			viewHolder.tv_delete.setVisibility(view.GONE);
			viewHolder.tv_location.setVisibility(view.GONE);
			viewHolder.tv_business.setVisibility(view.GONE);
			viewHolder.tv_time.setVisibility(view.GONE);
			viewHolder.tv_whoSee.setVisibility(view.GONE);

		}
		// Names longer than 8 characters keep the first 7 plus "...", so a 10-character name shows
		// 7 characters and "...", while an 8-character name stays whole.
		if (friend.getRealName().length() > 8) {
			viewHolder.tv_name.setText(friend.getRealName().substring(0, 7)
					+ "...");
		} else {
			viewHolder.tv_name.setText(friend.getRealName());
		}
		// Company and position are joined with no separator, and the separator view v is shown
		// only when the joined text is non-empty.
		viewHolder.tv_position.setText(friend.getCompany()
				+ friend.getPosition());
		if (!TextUtils.isEmpty(friend.getCompany() + friend.getPosition())) {

			viewHolder.v.setVisibility(view.VISIBLE);
		} else {
			viewHolder.v.setVisibility(view.GONE);
		}
		// Location stays hidden when the address is the string "0". It also stays hidden for a
		// type "2" row, so the reset above does not show it again.
		if (!"0".equals(friend.getAddress()) && !"2".equals(friend.getRowType())) {
			viewHolder.tv_location.setVisibility(view.VISIBLE);
			viewHolder.tv_location.setText(friend.getAddress());
		} else {
			viewHolder.tv_location.setVisibility(view.GONE);
		}

		viewHolder.tv_business.setText(friend.getBusiness());
		viewHolder.tv_text.setText(friend.getContent());
		viewHolder.tv_time.setText(friend.getPublishTime());
		viewHolder.tv_comment.setText(friend.getCommentSum());
		// The avatar is loaded through IonUtils with icon_1 passed as the default drawable.
		IonUtils.loadListViewImageView(context, friend.getUserHeadUrl(),
				viewHolder.image_head, R.drawable.icon_1);
		// Returning true consumes the long press, so no click fires after CopyActivity opens with
		// the post text.
		viewHolder.tv_text.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				intent = new Intent(context, CopyActivity.class);
				intent.putExtra("content", friend.getContent());
				context.startActivity(intent);
				return true;
			}
		});

		// These final copies let the listeners, which run later, use this row's values after the
		// shared fields have moved on to other rows.
		final String friendId = friend.getUserId();
		final String rowType = friend.getRowType();
		final int f_position = position;

		// Only row type "1" reacts beyond the callback. The user's own post opens
		// MyDetail_Activity directly, and any other user is checked with checkFriend.do before a
		// screen is chosen.
		viewHolder.image_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFriendships.state(f_position);
				if ("1".equals(rowType)) {
					if (friendId.equals(userId)) {
						intent = new Intent(context, MyDetail_Activity.class);
						context.startActivity(intent);

					} else {

						// Sends userId and friendId; the listener below handles only the reply
						// whose url matches this path.
						NetUtils.newInstance().postJsonDataFromServer(context,
								"/relationFriend/checkFriend.do", "userId="
										+ userId, "friendId=" + friendId);
						// 网络请求回调
						NetUtils.newInstance().setResponseListener(new NetUtils.ResponseListener() {

							@Override
							public void onSuccess(String url, int statusCode,
									String retcode, String retmsg,
									JSONObject jsonObject) {
								int codes;
								if ("/relationFriend/checkFriend.do"
										.equals(url)) {
									// If "list" is 1, lookPower picks the screen: 2 opens
									// ZhaoDetail_friendActivity, and 1 or 3 open
									// MyDetail_InviterActivity, each with isfriend "1". Any other
									// lookPower opens nothing. optInt yields 0 when "list" is
									// absent, so that case opens MyDetail_InviterActivity without
									// isfriend.
									if ("1".equals(retcode)) {
										codes = jsonObject.optInt("list");
										if (codes == 1) {
											int lookPower = jsonObject
													.optInt("lookPower");
											if (lookPower == 2) {
												intent = new Intent(
														context,
														ZhaoDetail_friendActivity.class);
												intent.putExtra("isfriend", "1");
											} else if (lookPower == 3) {
												intent = new Intent(
														context,
														MyDetail_InviterActivity.class);
												intent.putExtra("isfriend", "1");
											} else if (lookPower == 1) {
												intent = new Intent(
														context,
														MyDetail_InviterActivity.class);
												intent.putExtra("isfriend", "1");
											} else {
												return;
											}
										}

										else {
											intent = new Intent(
													context,
													MyDetail_InviterActivity.class);
										}

										LogUtils.d("friendId=" + friendId);
										// Each branch that reaches here passes the tapped user's
										// id.
										intent.putExtra("userId", friendId);
										context.startActivity(intent);

									}
								}
							}

							// A failed check is ignored and no screen opens.
							@Override
							public void onFailure(String url,
									HttpException exception, String strMsg) {
							}
						});

					}

				}
			}
		});

		// imageList is a comma-separated list of URLs, so "a.jpg,b.jpg" gives two grid cells. A
		// null or empty string hides the grid, and "," splits to an empty array, which also hides
		// it.
		String imageUrls = friend.getImageList();
		if (!TextUtils.isEmpty(imageUrls)) {

			String[] ary = imageUrls.split(",");
			// A fresh list per row keeps this row's URLs in its grid adapter and in rowImages
			// after the field is reassigned for the next row.
			list = new ArrayList<String>();
			list.clear();
			for (int i = 0; i < ary.length; i++) {
				list.add(ary[i]);
			}
			if (list.size() == 0 || list == null) {
				viewHolder.myGv.setVisibility(view.GONE);
			} else {
				viewHolder.myGv.setVisibility(view.VISIBLE);

				gvAdapter = new FriendshipGvAdapter(context, list);

				viewHolder.myGv.setAdapter(gvAdapter);
				gvAdapter.notifyDataSetChanged();

			}
		} else {

			viewHolder.myGv.setVisibility(view.GONE);
		}

		// These fields are later read only by the praise log, so they show the last bound row.
		praiseSum = friend.getPraiseSum();
		praiseStatus = friend.getPraiseStatus();

		// A null praise status throws here; "2" means the praised icon.
		if (praiseStatus.equals("2")) {
			viewHolder.image_praise.setBackgroundResource(R.drawable.quan_prise);
		} else {
			viewHolder.image_praise.setBackgroundResource(R.drawable.quan_no);
		}

		viewHolder.tv_praise.setText(praiseSum);
		final String visibleType = friend.getVisibleType();
		// "1" hides the who-sees button and "2" or "3" show it. Any other value keeps the
		// visibility set by the row-type step.
		if ("1".equals(visibleType)) {
			viewHolder.tv_whoSee.setVisibility(view.GONE);
		} else if ("2".equals(visibleType)) {
			viewHolder.tv_whoSee.setVisibility(view.VISIBLE);
		} else if ("3".equals(visibleType)) {
			viewHolder.tv_whoSee.setVisibility(view.VISIBLE);
		}

		// The toast shows quan_permission_onlyme for "2" and quan_permission_for for "3"; any
		// other value shows nothing.
		viewHolder.tv_whoSee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("2".equals(visibleType)) {
					CommonUtil.StartToast(context, context.getResources()
							.getString(R.string.quan_permission_onlyme));
				} else if ("3".equals(visibleType)) {
					CommonUtil.StartToast(context, context.getResources()
							.getString(R.string.quan_permission_for));
				}

				LogUtils.d("visibleType=" + visibleType);
			}
		});

		// the images of this row, not of the row bound last
		final List<String> rowImages = list;
		// Opens Activity_ImagesDeatil at the tapped cell index with the full URL list. The cast
		// holds because list is only ever assigned an ArrayList.
		viewHolder.myGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long id) {
				mFriendships.state(f_position);
				Intent intent = new Intent(context,
						Activity_ImagesDeatil.class);
				intent.putStringArrayListExtra("imagesUrl", (ArrayList<String>) rowImages);
				intent.putExtra("currentIndex", i);
				context.startActivity(intent);
			}
		});

		// Delete shows only when the post's userId equals the adapter's userId and the stored
		// "userId" preference equals it too.
		String userId_local = friend.getUserId().toString();
		if (userId_local.equals(userId)) {
			String userId_mine = SharePrefUtil.getString(context, "userId", "");
			if (userId_mine.equals(userId)) {
				viewHolder.tv_delete.setVisibility(view.VISIBLE);
			} else {
				viewHolder.tv_delete.setVisibility(view.GONE);
			}

		} else {
			viewHolder.tv_delete.setVisibility(view.GONE);

		}

		// A confirmation dialog guards the delete. Confirming posts del.do, and cancelling just
		// closes the dialog.
		viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage("确定要删除吗?");

				dialog.setPositiveButton("确定",

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String rowId = friend.getRowId();
						NetUtils.newInstance().setResponseListener(new NetUtils.ResponseListener() {

							@Override
							public void onSuccess(String url, int statusCode,
									String retcode, String retmsg,
									JSONObject jsonObject) {
								if ("/dynamic/del.do".equals(url)) {

									if ("1".equals(retcode)) {
										// On retcode "1" the post at the position captured at bind
										// time is removed, which shifts every later post up by
										// one. Any other retcode shows a toast, and network
										// failures are ignored.
										friendship.remove(f_position);
										notifyDataSetChanged();
									} else {
										CommonUtil
												.StartToast(context, "删除失败");
									}
								}

							}

							@Override
							public void onFailure(String url,
									HttpException exception, String strMsg) {
							}
						});
						NetUtils.newInstance().postJsonDataFromServer(context,
								"/dynamic/del.do", "userId=" + userId,
								"dynamicId=" + rowId);

						// v is the delete button, and its tag is the position stored when the view
						// was inflated.
						index = (Integer) v.getTag();
						LogUtils.d("index=" + index);

					}
				});

				dialog.setNegativeButton("取消",

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				dialog.create().show();

			}
		});
		// With lastClick at 10000 ms, a tap at 12000 is ignored (2000 ≤ 2500), while a tap at
		// 13000 is accepted and resets lastClick. Only status "1" sends a praise request; any
		// other status shows a toast.
		viewHolder.lv_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFriendships.state(f_position);
				if ((System.currentTimeMillis() - lastClick) <= 2500) {
				} else {
					lastClick = System.currentTimeMillis();
					if (friend.getPraiseStatus().equals("1")) {
						final String rowIds = friend.getRowId();

						final String sum = friend.getPraiseSum();

						// On retcode "1" the count captured before the request goes up by one, so
						// "5" becomes "6". The status then becomes "2", so the icon changes and
						// later taps only toast. sum must be a decimal integer string, or parseInt
						// throws.
						netUtils.setResponseListener(new NetUtils.ResponseListener() {

							@Override
							public void onSuccess(String url, int statusCode,
									String retcode, String retmsg,
									JSONObject jsonObject) {
								if (!"1".equals(retcode)) {
									return;
								}
								Friendship friend = friendship.get(f_position);
								friend.setPraiseSum(Integer
										.parseInt(sum) + 1 + "");
								friend.setPraiseStatus("2");
								friendship.set(f_position, friend);
								notifyDataSetChanged();
							}

							@Override
							public void onFailure(String url,
									HttpException exception, String strMsg) {
							}
						});
						netUtils.postJsonDataFromServer(context,
								"/dynamic/praise.do", "userId=" + userId,
								"dynamicId=" + rowIds);
						// mPosition and praiseSum belong to the last bound row, which may not be
						// the tapped one.
						LogUtils.d("tv_praise=" + mPosition + "-------------"
								+ praiseSum);

					} else {
						CommonUtil.StartToast(context, "您已赞过");
					}

				}
			}
		});
		// Passes every field of the post in a Bundle to Quan_CommenActivity. "position" carries
		// company and position joined, as the row shows them.
		viewHolder.tv_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFriendships.state(f_position);
				intent = new Intent(context, Quan_CommenActivity.class);

				Bundle bundle = new Bundle();
				bundle.putString("praiseStatus", friend.getPraiseStatus());
				bundle.putString("rowId", friend.getRowId());
				bundle.putString("realName", friend.getRealName());
				bundle.putString("position",
						friend.getCompany() + friend.getPosition());
				bundle.putString("location", friend.getAddress());
				bundle.putString("business", friend.getBusiness());
				bundle.putString("content", friend.getContent());
				bundle.putString("publishTime", friend.getPublishTime());
				bundle.putString("commentSum", friend.getCommentSum());
				bundle.putString("praiseSum", friend.getPraiseSum());
				bundle.putString("userHeadUrl", friend.getUserHeadUrl());
				bundle.putString("visibleType", friend.getVisibleType());
				bundle.putString("imageList", friend.getImageList());
				bundle.putString("userId", friend.getUserId());
				LogUtils.d("list===" + friend.getImageList());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Must be called before any avatar, praise, image-grid or comment tap, because those handlers
	 * call mFriendships directly.
	 */
	public void setFriendState(Friendships friendships) {
		this.mFriendships = friendships;

	}

	/**
	 * Receives the position of the tapped row before the handler's own action runs.
	 */
	public interface Friendships {
		public void state(final int position);
	}
}
