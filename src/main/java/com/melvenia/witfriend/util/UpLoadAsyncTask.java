package com.melvenia.witfriend.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.melvenia.witfriend.activity.UpdateContactActivity;
import com.melvenia.witfriend.demain.Contacts;
import com.melvenia.witfriend.demain.Contacts2;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the phone book as the user's contacts: the contacts are read in the background (one
 * entry per contact with a number, its first number), then sent to /phoneAddress/update.do. The
 * number sent is kept in Config.phoneNum, and a successful upload is told to UpdateContactActivity
 * by its broadcast.
 */
public class UpLoadAsyncTask extends AsyncTask<Void, Void, List<Contacts2>> implements NetUtils.ResponseListener {

	private final Context context;
	private final String userId;

	public UpLoadAsyncTask(Context context, String userId) {
		this.context = context;
		this.userId = userId;
	}

	@Override
	protected void onPreExecute() {
		CommonDialog.showProgressDialog(context);
	}

	@Override
	protected List<Contacts2> doInBackground(Void... params) {
		List<Contacts2> list = new ArrayList<Contacts2>();
		for (Contacts contacts : ContactUtils.getContacts(context)) {
			if (contacts.getPhoneNumbers() != null && contacts.getPhoneNumbers().size() > 0) {
				Contacts2 contacts2 = new Contacts2();
				contacts2.setRealName(contacts.getContactName());
				contacts2.setPhone(contacts.getPhoneNumbers().get(0));
				contacts2.setPosition("未知");
				list.add(contacts2);
			}
		}
		return list;
	}

	@Override
	protected void onPostExecute(List<Contacts2> list) {
		if (list.isEmpty()) {
			CommonDialog.closeProgressDialog();
			CommonUtil.StartToast(context, "没有通讯录信息");
			return;
		}
		Config.setPhoneNum(list.size());
		NetUtils netUtils = NetUtils.newInstance();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(context, Constant.updateContact, "userId=" + userId,
				"list=" + GsonTools.list2GsonString(list));
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		CommonDialog.closeProgressDialog();
		if (Constant.updateContact.equals(type)) {
			CommonUtil.StartToast(context, msg);
			if (Constant.RESULT_OK.equals(code)) {
				Intent intent = new Intent(UpdateContactActivity.ACTION);
				intent.putExtra("send", "1");
				context.sendBroadcast(intent);
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		CommonDialog.closeProgressDialog();
		CommonUtil.StartToast(context, message);
	}
}
