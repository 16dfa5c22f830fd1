/*
 * Shows a feed of friendship posts in a pull-to-refresh list, loading pages from
 * "/dynamic/get.do". Pull-down, the first load and a flagged onResume send type "1" with rowId
 * "-1" and replace the list. Pull-up sends type "3" with the last item's rowId and appends the
 * results. Each request turns "key=value" strings into a JSON object, encrypts it with AESUtil,
 * signs it with two StringUtil digests and posts it as one "json" body field. The response
 * callback parses the "list" array into the shared friendship list that the adapter displays.
 */
package com.melvenia.witfriend.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.activity.Quan_SendActivity;
import com.melvenia.witfriend.adapter.FriendshipAdapter;
import com.melvenia.witfriend.demain.Friendship;
import com.melvenia.witfriend.util.AESUtil;
import com.melvenia.witfriend.util.Bimp;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.Config;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * 
 */
public class Fragment_4 extends BaseFragment implements FriendshipAdapter.Friendships {

	/**
	 * Root view; it is also the target of the ViewUtils injection.
	 */
	private View view;
	@ViewInject(R.id.quan_lv)
	private PullToRefreshListView xlistview;
	// 标题
	@ViewInject(R.id.tv_titlebar_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_titlebar_right2)
	private TextView tv_right2;
	private ListView actualListView;
	/**
	 * The one list the adapter shows; the response callback clears it or adds to it and then calls
	 * notifyDataSetChanged.
	 */
	private List<Friendship> friendship;
	private FriendshipAdapter friendshipAdapter;

	@ViewInject(R.id.tv_titlebar_left)
	private TextView tv_left;
	@ViewInject(R.id.tv_titlebar_right1)
	private TextView tv_right1;

	/**
	 * Sent unchanged as the "role" parameter on every request.
	 */
	private String role = "1";
	/**
	 * Paging cursor: "-1" asks for the first page, and any other value is the rowId of the last
	 * loaded item.
	 */
	private String rowId = "-1";
	/**
	 * Request kind: "1" replaces the list and "3" appends to it; the callback also handles "2" by
	 * putting new items first.
	 */
	private String type = "1";
	private String userId;

	private HttpUtils httpUtils;
	private RequestCallBack<String> requestCallBack;
	/**
	 * When "1", the next append first cuts the list back; the callback resets it to "0" after any
	 * append.
	 */
	private String tagString = "0";
	private Intent intent;
	/**
	 * Row position reported by the adapter through state(); onResume redraws only that row.
	 */
	private int index;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_4, null);
		// Must run before setTitle and before xlistview is used, because the annotated views are
		// null until they are injected.
		ViewUtils.inject(this, view);
		userId = SharePrefUtil.getString(ct, "userId", "");
		friendship = new ArrayList<Friendship>();
		setTitle();
		type = "1";
		rowId = "-1";
		// Starts loading before the adapter exists; the adapter is built on the following lines,
		// before the response callback needs it.
		getData(type, rowId);
		friendshipAdapter = new FriendshipAdapter(ct, friendship, userId);
		actualListView = xlistview.getRefreshableView();
		actualListView.setAdapter(friendshipAdapter);
		xlistview.setMode(PullToRefreshBase.Mode.BOTH);// 既可以下拉又可以上拉
		// 设置事件
		xlistview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新
						xlistview.getLoadingLayoutProxy().setPullLabel(
								"正在载入…");// 下拉时
						xlistview.getLoadingLayoutProxy().setRefreshingLabel(
								"正在载入…");// 正在刷新时
						xlistview.getLoadingLayoutProxy().setReleaseLabel(
								"放开以刷新…");// 拉到一定阀值到释放时的标签
						// 更新显示的label
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// 显示最后更新的时间
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						type = "1";
						rowId = "-1";
						getData(type, rowId);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Closes the footer spinner at once; the request then runs in the
						// background.
						xlistview.onRefreshComplete();
						type = "3";
						if (friendship != null && friendship.size() > 0) {
							// Uses the last item's rowId as the cursor, so the server returns rows
							// after it.
							rowId = friendship.get(friendship.size() - 1).getRowId();
						}else {
							rowId = "-1";
						}
						getData(type, rowId);
					}
				});
		friendshipAdapter.setFriendState(this);
		return view;
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	@OnClick({ R.id.tv_titlebar_right2 })
	public void click(View view) {
		switch (view.getId()) {
		// 发送
		case R.id.tv_titlebar_right2:
			// Empties the static Bimp.tempSelectBitmap selection before Quan_SendActivity opens.
			Bimp.tempSelectBitmap.clear();
			intent = new Intent(ct, Quan_SendActivity.class);
			ct.startActivity(intent);
			break;
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// A tag of "1" in Config forces a full reload; it is reset to "0" so the reload happens
		// only once.
		if ("1".equals(Config.getTagString())) {
			type = "1";
			rowId = "-1";
			getData(type, rowId);
			Config.setTagString("0");
			
		}else if (Config.isUpdate) {
			// Redraws only the row at index instead of reloading the whole list, then clears the
			// flag.
			friendshipAdapter.updateItemView(actualListView, index);
			Config.isUpdate = false;
		}
	}

	private void getData(String type, String rowId) {
		LogUtils.d("2");
		postJsonDataFromServer(ct, "/dynamic/get.do",
				"userId=" + userId, "role=" + role, "rowId=" + rowId, "type="
						+ type);
	}

	private void setTitle() {
		tv_left.setCompoundDrawables(null, null, null, null);
		tv_right2.setVisibility(View.VISIBLE);
		tv_right2.setBackgroundResource(R.drawable.u774);
		tv_title.setText(ct.getString(R.string.fragment4_title));
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public void refreshData() {

	}

	/**
	 * Only stops the refresh animation; responses are handled by the RequestCallBack built in
	 * postJsonDataFromServer.
	 */
	@Override
	public void onSuccess(String resulttype, int statusCode, String code,
			String msg, JSONObject data) {
		xlistview.onRefreshComplete();
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Hides the fragment's root view while its menu is not visible.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFailure(String type, HttpException exception, String error) {
		xlistview.onRefreshComplete();
	}

	@SuppressWarnings("unchecked")
	public void postJsonDataFromServer(final Context context, final String url,
			String... prams) {
		/**
		 * 1.数据准备 json1=params+sign params:是json2字符串格式经过aes加密的字符串 sign:是 1）先对params做MD5,在和秘钥拼接做MD5 2.发送，解析
		 */
		boolean hasnet = CommonUtil.hasNetwork(context);
		// Reads the field type, not the argument passed to getData. Every caller sets the field
		// first, so they match, and capturing it keeps a later pull from changing how this
		// response is merged.
		final String reqType = type;
		httpUtils = new HttpUtils();
		if (hasnet) {
			requestCallBack = new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException exception, String error) {
					CommonUtil.StartToast(context, "网络异常");
					xlistview.onRefreshComplete();
					LogUtils.d("error=" + error);

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtils.d(url + "接口返回的数据" + responseInfo.result);
					xlistview.onRefreshComplete();
					String result = responseInfo.result;
					try {
						JSONObject json = new JSONObject(result);
						String code = json.optString("code");
						JSONObject data = json
								.optJSONObject("data");
						// Only a code of "1" changes the list; any other code is ignored after the
						// spinner has been closed.
						if ("1".equals(code)) {
							// 处理数据
							JSONArray jsonArray = data.optJSONArray("list");
							if (jsonArray != null && jsonArray.length() > 0) {
								// 解析数据，放到adapter
								List<Friendship> tempList = new ArrayList<Friendship>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray
											.optJSONObject(i);
									Friendship friend = GsonTools.gson2Bean(
											object.toString(),Friendship.class);
									tempList.add(friend);
								}
								// This local shadows the field index and reads the position held
								// by the adapter.
								int index = friendshipAdapter.getIndex_position();
								List<Friendship> ship = new ArrayList<Friendship>();
								if ("3".equals(reqType)) {
									if ("1".equals(tagString)) {
										// Keeps the first index-2 items before appending; for
										// example, index 5 keeps items 0, 1 and 2.
										for (int i = 0; i < index - 2; i++) {
											ship.add(friendship.get(i));
										}
										friendship.clear();
										friendship.addAll(ship);
										ship.clear();
									} 
									friendship.addAll(tempList);
									tagString = "0";
								} else if ("2".equals(reqType)) {
									friendship.addAll(0, tempList);
								} else if ("1".equals(reqType)) {
									// Resets the cursor field so the next pull-up starts from the
									// reloaded first page.
									rowId = "-1";
									friendship.clear();
									friendship.addAll(tempList);
								}

								friendshipAdapter.notifyDataSetChanged();
							} else {
								// An empty result for a full reload empties the list; for a
								// pull-up it leaves the items in place.
								if ("1".equals(reqType)) {
									friendship.clear();
									friendshipAdapter.notifyDataSetChanged();
								}
								// The (false, true) proxy changes only the footer labels, so the
								// bottom shows "已经到底了" when nothing more came back.
								xlistview.getLoadingLayoutProxy(false, true)
										.setPullLabel("正在载入…");// 下拉时
								xlistview.getLoadingLayoutProxy(false, true)
										.setRefreshingLabel("已经到底了");// 刷新时
								xlistview.getLoadingLayoutProxy(false, true)
										.setReleaseLabel("放开以刷新…");// 松开刷新
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtils.d(url + "接口返回的数据格式不对！" + result);
					}
				}

			};

			StringBuffer sb = new StringBuffer();
			sb.append(NetUtils.BASEURL);
			sb.append(url);
			String url2 = sb.toString();
			LogUtils.d(url + "的接口url=" + url2);

			RequestParams params = new RequestParams();

			JSONObject jsonObject = new JSONObject();
			// 拼装RequestParams
			JSONObject obj = new JSONObject();
			String key;
			String value;
			for (int i = 0; i < prams.length; i++) {
				key = null;
				value = null;
				String content = prams[i];
				if (!TextUtils.isEmpty(content) && content.contains("=")) {
					// Only an entry with exactly one "=" keeps its value. "rowId=" splits to one
					// part, and "a=b=c" splits to three, so both send an empty value.
					String strs[] = content.split("=");
					key = strs[0];
					if (strs.length == 2) {
						value = content.split("=")[1];
					}

					if (TextUtils.isEmpty(key)) {
						// An empty key stops the loop, so no later parameters are added.
						break;
					}
					if (TextUtils.isEmpty(value)) {
						value = "";
					}
					LogUtils.d("key=" + key + ";value=" + value);
					try {
						jsonObject.put(key, value);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}

			// 加密
			String params1 = AESUtil.encode(jsonObject.toString());
			// The sign is the digest of the encrypted text, then the digest of that result joined
			// with a fixed key string.
			String MD5_params = StringUtil.digest(params1);
			String sign = StringUtil.digest(MD5_params + "YOUR_SIGN_SECRET");
			try {
				obj.put("params", params1);
				obj.put("sign", sign);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			LogUtils.d("jsonObject=" + jsonObject.toString());
			LogUtils.d("json=" + obj.toString());
			// The server receives one form field, "json", that holds both params and sign.
			params.addBodyParameter("json", obj.toString());
			try {
				httpUtils.send(HttpRequest.HttpMethod.POST, url2, params,
						requestCallBack);
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.StartToast(context, "网络异常");
			}

		} else {
			// 没网时结束刷新
			xlistview.onRefreshComplete();
		}
	}

	@Override
	public void state(int postion) {
		// Called by the adapter through the Friendships interface to record which row onResume
		// should refresh.
		index = postion;
	}
}
