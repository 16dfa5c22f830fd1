/*
 * Shows a pull-to-refresh list of activity entries that the user can narrow by a search key and by
 * a type chosen in a drop-down popup, and opens a detail screen for a tapped row. Every list load
 * goes through initData, which sends userId, typeId, key and pageIndex to postJsonDataFromServer;
 * that method wraps the pairs into an encoded, signed JSON body, and its callback replaces or
 * extends totalList depending on pageIndex. The search box, the popup and the pull gestures all
 * change typeId, key and pageIndex, so each of them sets these fields before calling initData.
 * Carousel images are fetched separately on resume, and the popup's type list arrives through this
 * fragment's own onSuccess via netUtils.
 */
package com.melvenia.witfriend.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.activity.DianDetail_Activity;
import com.melvenia.witfriend.adapter.DianVideoAdapter;
import com.melvenia.witfriend.adapter.PopupwindowAdapter;
import com.melvenia.witfriend.demain.TypeData;
import com.melvenia.witfriend.demain.Videos;
import com.melvenia.witfriend.util.AESUtil;
import com.melvenia.witfriend.util.ClearEditText;
import com.melvenia.witfriend.util.CommonDialog;
import com.melvenia.witfriend.util.CommonUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabAFragment extends BaseFragment {	
	private HttpUtils httpUtils;
	public static String GET = "get";
	public static String POST = "post";
	public static int TIMEOUT = 30 * 1000;
	@ViewInject(R.id.vedio_card_searchaaaa)
	private ClearEditText dian_select_et;   //输入框
	@ViewInject(R.id.vedio_card_gridview)
	private PullToRefreshListView wisdom_lv;//listview
	@ViewInject(R.id.relativelayout)
	private RelativeLayout relativelayout;  //帅选图层
	@ViewInject(R.id.dian_select_text)
	private TextView tv_text; 		        //帅选类型内容    

	/**
	 * True from view creation until a list or type request succeeds; while true, onResume reloads
	 * the current page.
	 */
	private boolean init;
	private String userId;
	/**点列表所有数据**/
	private ArrayList<Videos> totalList;
	/**
	 * Scratch list for one response page, which is cleared and refilled before being appended to
	 * totalList.
	 */
	private List<Videos> video;
	/**分类id,默认值为0**/
	private String typeId = "0";
	/**分页页数，默认值为1**/
	private String pageIndex = "1";
	/**基本搜索关键字**/
	private String key;
	private DianVideoAdapter wisdomAdapter;     //paly适配器
	public NetUtils.ResponseListener responseListener;
	/**
	 * Carousel entries; getCarouselDate swaps in a fresh list and passes it to the adapter
	 * explicitly.
	 */
	private List<Videos> imgUrlList = new ArrayList<Videos>();
	private PopupWindow popupWindow;
	private ListView pop_lv;
	/**
	 * Entry 0 is the synthetic "全部" type with id "0", so popup positions index this list directly.
	 */
	private List<TypeData> typeData;
	private PopupwindowAdapter popAdapter;
	private DisplayMetrics dm;
	private String activeId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.vedio_card, null);
		ViewUtils.inject(this,view);
		userId = SharePrefUtil.getString(ct, "userId", "");
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		init = true;	
		// Keeps the first request from sending the literal text "key=null", because string
		// concatenation with a null key would produce it.
		if (TextUtils.isEmpty(key)) {
			key = "";
		}
		netUtils = NetUtils.newInstance();
		totalList = new ArrayList<Videos>();
		typeData = new ArrayList<TypeData>();
		video = new ArrayList<Videos>();
		relativelayout.setOnClickListener(new View.OnClickListener() {  //帅选数据	
				
			@Override
			public void onClick(View arg0) {
				getPopupWindow();
				// When the popup already exists, getPopupWindow only dismisses it, and this call
				// shows it again anchored under the type label.
				popupWindow.showAsDropDown(tv_text);
			}
		});
		
		
		wisdom_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View theView, int position, long rowId) {
				// The code takes the list index as position minus one, so position 1 maps to the
				// first entry of totalList.
				if (position != -1) {
					activeId = totalList.get(position - 1).getActiveId();
					Intent intent = new Intent(ct,DianDetail_Activity.class);
					intent.putExtra("activeId", activeId);
					startActivity(intent);
				}
			}
		});
		wisdom_lv.setMode(PullToRefreshBase.Mode.BOTH);
		wisdom_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {//刷新监听器

			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
				wisdom_lv.getLoadingLayoutProxy().setPullLabel("正在载入…");
				wisdom_lv.getLoadingLayoutProxy().setRefreshingLabel("正在载入…");
				wisdom_lv.getLoadingLayoutProxy().setReleaseLabel("放开以刷新…");
				String label = DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down always restarts at page 1, which makes the response callback clear
				// totalList before adding rows.
				pageIndex = "1";
				initData(pageIndex);
			}
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载更多
				wisdom_lv.onRefreshComplete();
				// The page number is kept as a string, so it is parsed, incremented and stored
				// back; for example "2" becomes "3" before the request.
				int index = Integer.parseInt(pageIndex);
				index = index + 1;
				pageIndex = String.valueOf(index);
				initData(pageIndex);
			}
		});
		
		dian_select_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing restarts paging with the new key while keeping the current typeId.
				key = s.toString().trim();
				pageIndex = "1";
				if (!s.equals("") && s.length() > 0) {
					initData(pageIndex);
				}else{
					totalList.clear();          // 清除列表数据
					typeId = "0";
					initData(pageIndex);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		ListView actualListView = wisdom_lv.getRefreshableView();
		// The adapter receives the same totalList instance that the callbacks mutate, which is why
		// they only need notifyDataSetChanged.
		wisdomAdapter = new DianVideoAdapter(ct, totalList, imgUrlList);
		actualListView.setAdapter(wisdomAdapter);
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * 获取轮播图
	 * 
	 */
	private void getCarouselDate() {
		httpUtils = new HttpUtils();
		// A fresh list per call means repeated resumes do not duplicate carousel entries.
		imgUrlList = new ArrayList<Videos>();
		if (CommonUtil.hasNetwork(ct)) {
			httpUtils.send(HttpRequest.HttpMethod.POST, NetUtils.BASEURL+ "/activity/getShufflingFigure.do", new RequestCallBack<Object>() {
						@Override
						public void onFailure(HttpException exception, String msg) {}
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							try {
							JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
							String code = jsonObject.optString("code");
							JSONObject data = jsonObject.optJSONObject("data");
							// Only code "1" is treated as success; any other code shows a toast
							// and leaves the carousel unchanged.
							if("1".equals(code)){
								JSONArray array = data.optJSONArray("list");
								for (int i = 0; i < array.length(); i++) {                 			
									Videos videos = GsonTools.gson2Bean(array.optJSONObject(i).toString(), Videos.class);
									imgUrlList.add(videos);
								}
								wisdomAdapter.setCarosueData(imgUrlList);
								// Skipped when the fragment is detached, since getActivity then
								// returns null.
								if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										wisdomAdapter.notifyDataSetChanged();
									}
								});
							}else{
								CommonUtil.StartToast(ct, "Not found");
							}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
				});
		} else {
			CommonUtil.StartToast(ct, "网络异常");
		}
	}
		
		@Override
		public void onResume() {
			super.onResume();
			// Loads only when the fragment is the visible tab, so hidden tabs do not fetch on
			// resume.
			if (getUserVisibleHint()) {
				getdata();
				getCarouselDate();
			}
		}
		
		private void getdata() {
			// After the first successful response sets init to false, resuming no longer reloads
			// the list.
			if (init) {
				initData(pageIndex);
			}
		}
		
		/**
		 * 获取网络数据
		 */
		private void initData(String pageIndex) {
			postJsonDataFromServer(ct, "/activity/getAll1.do", "userId="+userId, "typeId="+typeId,"key="+key,"pageIndex="+pageIndex);
		}	
		
		//获取popupwidow实例
		private void getPopupWindow() {
			// Calling dismiss keeps the instance, so the next show reuses it; only the touch
			// listener below nulls it, forcing a rebuild and a new type request.
			if(null != popupWindow) {
				popupWindow.dismiss();
			} else {
				initPopuptWindow();
			}
		}
		
		protected void initPopuptWindow() {
			View popupWindow_view = ((Activity) ct).getLayoutInflater().inflate(R.layout.popupwindow_item, null, false);
			pop_lv = (ListView) popupWindow_view.findViewById(R.id.popupwindow_lv);
			// The popup takes a third of the screen width; for example, 1080 px gives 360 px.
			int screenWidth = dm.widthPixels / 3;
			popupWindow = new PopupWindow(popupWindow_view, screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// Routes the getActivity.do result through netUtils to this fragment's onSuccess and
			// onFailure, which fill typeData.
			netUtils.setResponseListener(this);
			netUtils.postJsonDataFromServer(ct, "/activity/getActivity.do");
			popupWindow_view.setOnTouchListener(new View.OnTouchListener() {                           // 设置监听
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						// Nulling the field makes the next tap on the filter layer rebuild the
						// popup from scratch.
						popupWindow = null;
					}
					return false;
				}
			});
			pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {                      
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {                         	
					// A type pick resets key and pageIndex and clears the list before reloading,
					// so results from the old filter are not mixed in.
					tv_text.setText(typeData.get(position).getTypeName());
					typeId = typeData.get(position).getTypeId();
					pageIndex = "1";
					key = "";
					LogUtils.d("typeId="+typeId);
					popupWindow.dismiss();                        //关闭popupWindow	
					totalList.clear();                  //清除列表数据
					// Marks the chosen row in the popup adapter.
					popAdapter.setCurrentIndex(position);
					popAdapter.notifyDataSetChanged();
					wisdomAdapter.notifyDataSetChanged();
					initData(pageIndex);
				}
			});
			
			// The adapter wraps the same typeData list that onSuccess later fills, so
			// notifyDataSetChanged there is enough to show the types.
			popAdapter = new PopupwindowAdapter(ct, typeData);
			pop_lv.setAdapter(popAdapter);
		}

		@Override
		public void onSuccess(String type, int statusCode, String code,String msg, JSONObject data) {
			CommonDialog.closeProgressDialog();
			// Handles only the type list; other request types reaching this listener are ignored
			// apart from closing the dialog.
			if ("/activity/getActivity.do".equals(type) && "1".equals(code)) {
				JSONArray jsonArray = data.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					typeData.clear();
					// Builds the "全部" entry with typeId "0" through the same Gson path as server
					// entries so it has the same TypeData shape.
					JSONObject obj1 = new JSONObject(); 
					try {
						obj1.put("typeName", "全部");
						obj1.put("typeId", "0");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					TypeData sch3 = GsonTools.gson2Bean(obj1.toString(), TypeData.class);
					typeData.add(sch3);
					
					for (int i = 0; i < jsonArray.length(); i++) {
						TypeData sch = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), TypeData.class);
						typeData.add(sch);
					}
					popAdapter.notifyDataSetChanged();
					// A loaded type list also stops onResume from reloading the main list.
					init = false;
				}
			}
		}
		
		@Override
		public void onFailure(String type, HttpException exception, String msg) {
			CommonDialog.closeProgressDialog();
		}
		@Override
		protected View initView(LayoutInflater inflater) {
			return null;
		}
		@Override
		public void refreshData() {}
		
		
		
		private RequestCallBack<String> requestCallBack;

		/**
		 * Each argument is a "name=value" string; all pairs go into one JSON object that is
		 * encoded and signed before posting to BASEURL plus url.
		 */
		public void postJsonDataFromServer(final Context context,final String url, String... content) {
			boolean b = CommonUtil.hasNetwork(context);
			// A new HttpUtils per call, shared with getCarouselDate through the httpUtils field.
			httpUtils = new HttpUtils();
			if (b) {
				// The callback field is replaced on every call; each request keeps the instance
				// created for it.
				requestCallBack = new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception,String error) {
						CommonUtil.StartToast(context, "网络异常");
						wisdom_lv.onRefreshComplete();
						// Rolls back the page counter of a failed list request so the next pull-up
						// asks for the same page again; for example, a failed "3" becomes "2" and
						// the next pull-up requests 3.
						if ("/activity/getAll1.do".equals(url) && !"1".equals(pageIndex)) {
							pageIndex = String.valueOf(Integer.parseInt(pageIndex) - 1);
						}
						if (responseListener != null) {
							responseListener.onFailure(url, exception, "网络异常");
						} else {
							LogUtils.d("0000请先实现ResponseListener接口");
						}
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(url + "接口返回的数据" + responseInfo.result);
						// Stops the refresh spinner before parsing, so a malformed response still
						// ends the refresh.
						wisdom_lv.onRefreshComplete();
						String result = responseInfo.result;
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(result);
							String code = jsonObject.optString("code");
							JSONObject data = jsonObject.optJSONObject("data");					
							if ("1".equals(code)) {  		
								// This reads the pageIndex field when the response arrives,
								// not the value sent. Page 1 replaces the list, also when it is
								// empty, and later pages append to it.
								if("1".equals(pageIndex)) {
									totalList.clear();
									wisdomAdapter.notifyDataSetChanged();
								}
								JSONArray jsonArray = data.optJSONArray("list");
								// A missing or empty list changes only the footer labels and
								// leaves totalList untouched, apart from the page-1 clear above.
								if(jsonArray != null && jsonArray.length() > 0) {
									video.clear();
									for(int i=0;i<jsonArray.length();i++){
										Videos sch = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(),Videos.class);
										video.add(sch);
									}				
									if(video != null && video.size()!=0) {
										totalList.addAll(video);	
										if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												wisdomAdapter.notifyDataSetChanged();
											}
										});								
									}
								} else {
									// An empty page changes the pull-up footer to the end-of-list
									// text.
									wisdom_lv.getLoadingLayoutProxy(false, true).setPullLabel("正在载入…");
									wisdom_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("已经到底了");
									wisdom_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新…"); 
								}
								// Set only on code "1", so an error code keeps init true and the
								// next resume retries.
								init = false;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogUtils.d(url + "接口返回的数据格式不对！" + result);
						}
					}
				};
				StringBuffer buffer = new StringBuffer();
				buffer.append(NetUtils.BASEURL).append(url);
				String absoluteUrl = buffer.toString();
				LogUtils.d(url + "的接口url=" + absoluteUrl);
				RequestParams requestParams = new RequestParams();
				JSONObject jsonObject = new JSONObject();
				JSONObject obj = new JSONObject();
				String MD5_params;
				String sign;
				for (int i = 0; i < content.length; i++) {
					String value=null;
					String contentString = content[i];
					// Entries that are empty or lack "=" are skipped without ending the loop.
					if (!TextUtils.isEmpty(contentString)&& contentString.contains("=")) {
						String[] strings = contentString.split("=", 2);
						String key = strings[0];
						// Only the first '=' splits the pair. "a=" sends an empty value and "a=b=c"
						// sends "b=c".
						if(strings.length==2){
							value = strings[1];
						}
						// An empty name such as "=x" ends the loop, so no later pairs are sent.
						if (TextUtils.isEmpty(key)) {break;}
						if (TextUtils.isEmpty(value)) {value="";}
						LogUtils.d("key=" + key + ";value=" + value);
						try {
							jsonObject.put(key, value);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				
				// The JSON of all pairs is encoded into params, and sign is the digest of params'
				// digest plus a fixed suffix string, so both must be computed from the same params
				// text.
				String params =AESUtil.encode(jsonObject.toString());
				MD5_params = StringUtil.digest(params);
				sign = StringUtil.digest(MD5_params + "YOUR_SIGN_KEY");
				try {
					obj.put("params", params);
					obj.put("sign", sign);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtils.d("jsonObject=" + jsonObject.toString());
				LogUtils.d("json=" + obj.toString());
				// The server receives one form field named json holding {"params": ..., "sign":
				// ...}.
				requestParams.addBodyParameter("json", obj.toString());
				try {
					httpUtils.send(HttpRequest.HttpMethod.POST, absoluteUrl,requestParams, requestCallBack);
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.StartToast(context, "网络异常");
				}
			} else {
				// Without a network, the failure goes to the listener held by netUtils with the
				// net_error string, and no request is sent.
				netUtils.responseListener.onFailure(url, null,context.getResources().getString(R.string.net_error));
			}
		}

	}
