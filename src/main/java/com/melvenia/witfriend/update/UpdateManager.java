package com.melvenia.witfriend.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.Constant;
import com.melvenia.witfriend.util.NetUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the newest version and offers it when it is newer than this one. The
 * listener is always called back, whatever the answer, so that the start goes on: at once, or
 * once the offer is closed.
 */
public class UpdateManager {

	public interface UpdateListener {
		void update(boolean isUpdate);
	}

	private final Context context;
	private UpdateListener updateListener;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void setUpdateListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	/**
	 * @param type "0" at the start (silent when up to date), "1" when the user asks
	 */
	public void checkUpdate(final Context context, final String type) {
		new HttpUtils().send(HttpRequest.HttpMethod.POST, NetUtils.BASEURL + Constant.UPDATE,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						boolean isUpdate = false;
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							JSONObject data = json.optJSONObject("data");
							if ("1".equals(json.optString("code")) && data != null) {
								int versionCode = Integer.parseInt(data.optString("versionCode", "0"));
								isUpdate = versionCode > currentVersionCode();
								if (isUpdate) {
									showUpdateDialog(data.optString("versionName"), data.optString("url"));
									return;
								} else if ("1".equals(type)) {
									CommonUtil.StartToast(context, "已是最新版本");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						callBack(isUpdate);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if ("1".equals(type)) {
							CommonUtil.StartToast(context, "检查更新失败");
						}
						callBack(false);
					}
				});
	}

	private void callBack(boolean isUpdate) {
		if (updateListener != null) {
			updateListener.update(isUpdate);
		}
	}

	private int currentVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private void showUpdateDialog(String versionName, final String url) {
		new AlertDialog.Builder(context).setTitle("发现新版本 " + versionName)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).setNegativeButton("以后再说", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						callBack(true);
					}
				}).show();
	}
}
