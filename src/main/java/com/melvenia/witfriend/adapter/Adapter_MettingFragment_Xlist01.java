/*
 * Binds a list of meeting records to rows that show the name, subject, start time and end time,
 * plus one launch button. The button's label depends on the constructor flag and on each record's
 * join status. A click parses the record's end time and shows a toast if that time has passed.
 * Otherwise it posts the stored userId and the meetingId through the adapter's single NetUtils
 * instance. A success code of "1" passes the returned roomId and classPwd to
 * CommonUtil.joinMeeting, and any other code shows a no-permission toast.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.MettingFragment_01;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class Adapter_MettingFragment_Xlist01 extends BaseAdapter {
	private Context context;
	private List<MettingFragment_01> beans;
	/**
	 * Created once in the constructor and shared by every row's click handler, so each click
	 * re-registers its response listener on this same object.
	 */
	private NetUtils netUtils;
	/**
	 * When true, the button label comes from each record's joinStatus. When false, every row reads
	 * "进入视频会议".
	 */
	private boolean flag;

	public Adapter_MettingFragment_Xlist01(Context context,
			List<MettingFragment_01> beans, boolean flag) {
		super();
		this.context = context;
		this.beans = beans;
		this.netUtils = NetUtils.newInstance();
		this.flag = flag;
	}

	@Override
	public int getCount() {
		// The beans list is kept by reference, so the row count follows whatever the list holds
		// when the view asks.
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A layout is inflated and its holder injected only when there is no recycled view to
		// reuse. A recycled view carries its holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mettingfragment_01, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MettingFragment_01 bean = beans.get(position);
		viewHolder.tv_videoname.setText(bean.getMeetingName());
		viewHolder.tv_theme.setText("会议主题: " + bean.getMeetingSubject());
		viewHolder.tv_starttime.setText("开始时间: " + bean.getStartTime());
		viewHolder.tv_stoptime.setText("结束时间: " + bean.getEndTime());
		if (flag) {
			// joinStatus must be a decimal integer string, otherwise parseInt throws from getView.
			// Only the values 1 and 2 set a label here.
			int i = Integer.parseInt(bean.getJoinStatus());
			if (i == 1) {
				viewHolder.bt_adpter_launch.setText("立即参加");
			}
			if (i == 2) {
				viewHolder.bt_adpter_launch.setText("继续参加");
			}
		} else {
			viewHolder.bt_adpter_launch.setText("进入视频会议");
		}
		viewHolder.bt_adpter_launch
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("bt_adpter_launch :" + v);
						String endTime = bean.getEndTime();
						// The end time is parsed with the default time zone into epoch
						// milliseconds and compared with the current time. An end time earlier
						// than now shows "活动已结束" and returns before any request is sent.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Date myDate = new Date(System.currentTimeMillis());
						try {
							Date date2 = sdf.parse(endTime);
							long longDate2 = date2.getTime();
							long longDate = myDate.getTime();
							LogUtils.d("结束时间=" + longDate2);
							LogUtils.d("当前时间=" + longDate);
							if (longDate2 < longDate) {
								CommonUtil.StartToast(context, "活动已结束");
								return;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// The userId comes from shared preferences and defaults to the empty
						// string when it is absent.
						netUtils
								.postJsonDataFromServer(context,
										"/liveuc/addmeeting.do",
										"userId="
												+ SharePrefUtil.getString(
														context, "userId", ""),
										"meetingId=" + bean.getMeetingId());
						netUtils
								.setResponseListener(new NetUtils.ResponseListener() {

									// Failures show nothing to the user.
									@Override
									public void onFailure(String type,
											HttpException error, String msg) {
									}

									@Override
									public void onSuccess(String type,
											int statusCode, String code, String msg,
											JSONObject data) {
										if ("1".equals(code)) {
											String RoomID = data
													.optString("roomId");
											String ClassPwd = data
													.optString("classPwd");
											LogUtils.d("RoomID=" + RoomID);
											// The name passed to joinMeeting is read from the same
											// "userId" preference that was sent in the request.
											String userName = SharePrefUtil
													.getString(context,
															"userId", "");
											CommonUtil.joinMeeting(context,
													userName, "123456", RoomID,
													ClassPwd);
										} else {
											CommonUtil.StartToast(context,
													"你没有权限参加");
										}
									}
								});
					}
				});
		return convertView;
	}

	/**
	 * Each field is filled by ViewUtils.inject from the view id in its annotation.
	 */
	static class ViewHolder {
		@ViewInject(R.id.tv_mettingname_01)
		TextView tv_videoname;
		@ViewInject(R.id.tv_mettingstarttime_01)
		TextView tv_starttime;
		@ViewInject(R.id.tv_mettingstoptime_01)
		TextView tv_stoptime;
		@ViewInject(R.id.tv_mettingtheme_01)
		TextView tv_theme;
		@ViewInject(R.id.bt_mettingbutton_01)
		Button bt_adpter_launch;

	}
}
