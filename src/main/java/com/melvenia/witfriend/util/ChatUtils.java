package com.melvenia.witfriend.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melvenia.witfriend.activity.SelectContactor_Activity;
import com.melvenia.witfriend.demain.AddSta;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 添加好友工具类
 */
public class ChatUtils implements NetUtils.ResponseListener {
	private static ChatUtils chatUtils;
	private AlertDialog.Builder dialog = null;
	private static NetUtils netUtils;
	private static String userId;
	private WeakReference<Context> contextRef;
	private Intent intent;
	private String friendId;
	/**
	 * The first call creates the instance and its NetUtils together; later calls reuse both.
	 */
	public static ChatUtils newInstance() {
		if (chatUtils == null) {
			chatUtils = new ChatUtils();
			netUtils = NetUtils.newInstance();
			
		}
		return chatUtils;
	}

	public void addFriend(Context context,final String friendId) {
		this.contextRef = new WeakReference<Context>(context);
		this.friendId = friendId;
		userId = SharePrefUtil.getString(context, Constant.SHARE_USERID, "");
		// This object is registered as the response listener before each post, so onSuccess below
		// handles the reply.
		netUtils.setResponseListener(this);
		CommonDialog.showProgressDialog(context);
		netUtils.postJsonDataFromServer(context, Constant.ADDFRIEND, "userId=" + userId
				, "friendId=" + friendId);
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		CommonDialog.closeProgressDialog();
		final Context context = contextRef.get();
		if (context == null) {
			return;
		}
		// Replies of other types only close the progress dialog.
		if (Constant.ADDFRIEND.equals(type)) {
			if (Constant.RESULT_OK.equals(code)) {
				AddSta add = GsonTools.gson2Bean(data.toString(), AddSta.class);
				// addStatus "1" means the request was sent, "2" and "3" open dialogs, and any
				// other value shows the server msg.
				String addStatus = add.getAddStatus();
				if (Constant.RESULT_OK.equals(addStatus)) {
					CommonUtil.StartToast(context, "好友请求已发送给对方，正在等待对方同意");
				} else if ("2".equals(addStatus)) {
					dialog = new AlertDialog.Builder(context);
					dialog.setMessage("非好友的好友");
					dialog.create().show();
				} else if ("3".equals(addStatus)) {
					dialog();
				} else {
					CommonUtil.StartToast(context, msg);
				}

			} else {
				CommonUtil.StartToast(context, msg);
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		CommonDialog.closeProgressDialog();
	}

	/**
	 * Uses the context and friendId stored by the latest addFriend call. Confirm hands friendId to
	 * SelectContactor_Activity.
	 */
	private void dialog() {
		final Context context = contextRef.get();
		dialog = new AlertDialog.Builder(context);
		dialog.setMessage("当前用户仅接受好友引荐，确认引荐？");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				intent= new Intent(context, SelectContactor_Activity.class);
				intent.putExtra("friendId", friendId);
				context.startActivity(intent);
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.cancel();
			}
		});
		dialog.create().show();
	}

}
