package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import cn.com.lanrator.vo.Request;

import com.gallelor.android.util.ResourceUtil;
import com.melvenia.witfriend.util.NetUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/**
 * The module's screen skeleton: onCreate loads the layout, finds the views, sets the listeners,
 * then runs the screen's logic. getDataFromServer calls the meeting platform's HTTP API, which the
 * app's server serves (NetUtils.BASEURL + the method's path).
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/** Gets a parsed reply on the main thread; a failed call shows iactive_net_error instead. */
	public interface DataCallback<T> {
		void processData(T result, boolean fromServer);
	}

	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();

	/** Posts the request's fields to its method and hands the parsed reply to the callback. */
	@SuppressWarnings("unchecked")
	protected <T> void getDataFromServer(final Request request, final DataCallback<T> callback) {
		final String url = NetUtils.BASEURL + getString(request.requestUrl);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				T result = null;
				boolean ok = false;
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> e : request.requestDataMap.entrySet()) {
						form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
					HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
					try {
						http.setDoOutput(true);
						http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = http.getOutputStream();
						try {
							out.write(form.toString().getBytes("UTF-8"));
						} finally {
							out.close();
						}
						Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A");
						try {
							result = (T) request.jsonParser.parseJSON(in.hasNext() ? in.next() : "");
						} finally {
							in.close();
						}
					} finally {
						http.disconnect();
					}
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final T parsed = result;
				final boolean done = ok;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (done) {
							callback.processData(parsed, true);
						} else {
							failed();
						}
					}
				});
			}
		}.start();
	}

	private void failed() {
		Toast.makeText(this, getString(ResourceUtil.getStringId(this, "iactive_net_error")), Toast.LENGTH_SHORT).show();
	}
}
