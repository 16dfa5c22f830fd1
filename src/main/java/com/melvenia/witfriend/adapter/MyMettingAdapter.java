/*
 * Feeds an expandable list in which each group entry supplies header text through getKey and its
 * child rows through getValue. Each child is bound as a MettingFragment_01 showing name, subject,
 * start time and end time, plus a button whose text depends on the join status. Clicking the
 * button first compares the end time with the current time, and blocks the join if the end has
 * passed. Otherwise it posts the user id and meeting id through the shared NetUtils instance. A
 * success reply with requestNo "1" hands the returned room id and class password to
 * CommonUtil.joinMeeting; any other reply shows a no-permission toast.
 */
package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.MeAddMettingBean;
import com.melvenia.witfriend.demain.MettingFragment_01;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MyMettingAdapter extends BaseExpandableListAdapter{
    private Context context;
    /**
     * Groups in order. Every child of every group must be a MettingFragment_01, because
     * getChildView casts to that type.
     */
    private List<MeAddMettingBean> list;
	/**
	 * One NetUtils instance is used by every button click in this adapter.
	 */
	private NetUtils netUtils;

    public MyMettingAdapter(Context context, List<MeAddMettingBean> list){
    	this.context = context;
    	this.list = list;
        netUtils = NetUtils.newInstance();//初始化xutils网络访问服务
    }
    
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the child object without casting. getChildView casts the same element.
		return list.get(groupPosition).getValue().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, so ids repeat across groups. hasStableIds
		// reports false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mettingfragment_01, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			// Saves the button text from the freshly inflated layout once. A recycled row can then
			// be reset to it before any state-specific text is applied.
			viewHolder.launchText = viewHolder.bt_adpter_launch.getText();
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final MettingFragment_01 bean = (MettingFragment_01)list.get(groupPosition).getValue().get(childPosition);
		viewHolder.tv_videoname.setText(bean.getMeetingName());
		viewHolder.tv_theme.setText("会议主题: "+bean.getMeetingSubject());
		viewHolder.tv_starttime.setText("开始时间: "+bean.getStartTime());
		viewHolder.tv_stoptime.setText("结束时间: "+bean.getEndTime());
		// joinStatus must be integer text. Integer.parseInt throws NumberFormatException on null
		// or non-numeric input.
		int meetingstate = Integer.parseInt(bean.getJoinStatus());
		// Only states 1 and 2 set their own button text; any other state shows the layout's
		// original text.
		viewHolder.bt_adpter_launch.setText(viewHolder.launchText);
		if(meetingstate==1){
			viewHolder.bt_adpter_launch.setText("立即参加");
		}
		if(meetingstate==2){
			viewHolder.bt_adpter_launch.setText("继续参加");
		}
		// A new listener is attached on every bind, replacing the one left by the row's previous
		// item. The click therefore acts on the bean captured in this call.
		viewHolder.bt_adpter_launch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String endstamp = bean.getEndTime();
				// An end time that does not match this pattern throws ParseException. The
				// exception is only printed, and the join request is still sent.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date myDate = new Date(System.currentTimeMillis());
				Date date2;
				try {
					date2 = sdf.parse(endstamp);
					long time2 = date2.getTime();
					long time = myDate.getTime();
					// Only an end time strictly before now blocks the join. An end time equal to
					// now goes on to the request.
					if(time2<time){
						CommonUtil.StartToast(context, "活动已结束");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
		        //请求服务器，验证是否允许加入
		        String url = "/liveuc/addmeeting.do";
		        // userId goes in the query part and meetingId goes in the POST body.
		        String getString = "userId="+ SharePrefUtil.getString(context, "userId", "");
		        String postString = "meetingId="+bean.getMeetingId();
		        netUtils.postJsonDataFromServer(context, url, getString, postString);
		        netUtils.setResponseListener(new NetUtils.ResponseListener() {
					@Override
					public void onSuccess(String type, int stateCode, String requestNo, String returnMessage, JSONObject dataItem) {
						// requestNo "1" is taken as permission to join. The stored userId is
						// passed as the user name, along with the room id and class password read
						// from the reply data.
						if("1".equals(requestNo)){
				        	String RoomID = dataItem.optString("roomId");
				        	String ClassPwd = dataItem.optString("classPwd");
				        	String userName = SharePrefUtil.getString(context, "userId", "");
				        	CommonUtil.joinMeeting(context, userName, "123456", RoomID, ClassPwd);	        	
				        }else{
				        	CommonUtil.StartToast(context, "你没有权限参加");
				        }							
					}
					@Override
					public void onFailure(String type, HttpException arg0, String arg1) {
						
					}
		        });
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the size of the group's value list, so that list must be non-null.
		return list.get(groupPosition).getValue().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		ViewHolder1 viewHolder1;
		if(convertView==null){
			viewHolder1 = new ViewHolder1();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mettingfragment_02, null);
			ViewUtils.inject(viewHolder1, convertView);
			convertView.setTag(viewHolder1);
		}else{
			viewHolder1 = (ViewHolder1) convertView.getTag();
		}		
		// The group header shows only the group's key text.
		viewHolder1.tv.setText(list.get(groupPosition).getKey());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Holder for group header rows. Child rows use ViewHolder.
	 */
	static class ViewHolder1 {
		@ViewInject(R.id.list_parent_tv)
        TextView tv;
    }
	static class ViewHolder {
		@ViewInject(R.id.tv_mettingname_01)
		TextView tv_videoname;
		@ViewInject(R.id.tv_mettingtheme_01)
		TextView tv_theme;
		@ViewInject(R.id.tv_mettingstarttime_01)
		TextView tv_starttime;
		@ViewInject(R.id.tv_mettingstoptime_01)
		TextView tv_stoptime;
		@ViewInject(R.id.bt_mettingbutton_01)
        Button bt_adpter_launch;
		/**
		 * Not injected. Holds the layout's original button text so getChildView can restore it on
		 * recycled rows.
		 */
		CharSequence launchText;
    }
}
