/*
 * Shows a paged, pull-to-refresh list of activities fetched from /activity/getAll2.do and filtered
 * by one of three radio buttons. Pull-down, a filter click and the first visible appearance
 * request page 1, and pull-up requests the next page. Requests go through NetUtils with this
 * fragment as the response listener, so replies arrive in onSuccess or onFailure, which merge them
 * into totalList, the list the adapter shares. The fields videoStaus and pageIndex carry the
 * current filter and page between these calls, and must be set before initData runs.
 */
package com.melvenia.witfriend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.activity.DianDetail_Activity;
import com.melvenia.witfriend.adapter.DianLiveAdapter;
import com.melvenia.witfriend.demain.Videos;
import com.melvenia.witfriend.util.CommonDialog;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabBFragment extends BaseFragment {
    @ViewInject(R.id.dian_live_lv)
    private PullToRefreshListView live_lv;

    @ViewInject(R.id.dian_live_all)
    private RadioButton tv_all;

    @ViewInject(R.id.dian_live_now)
    private RadioButton tv_now;

    @ViewInject(R.id.dian_live_begain)
    private RadioButton tv_begain;

    private DianLiveAdapter liveAdapter;

    /**
     * Both are kept as strings because they are sent as form values; pageIndex is parsed and
     * formatted again on each page step, so "2" becomes "3".
     */
    private String videoStaus = "0", pageIndex = "1";

    /**
     * The adapter is built on this same list object, so it is only cleared and filled in place,
     * followed by notifyDataSetChanged, and never replaced.
     */
    private List<Videos> totalList;

    private String activeId;
    private String userId;

    /**
     * True from view creation until the first reply with code "1"; while true, becoming visible
     * triggers a load. Its default of false keeps setUserVisibleHint from requesting before
     * onCreateView has run.
     */
    private boolean init;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dian_live, null);
        totalList = new ArrayList<Videos>();
        // Injection must run before live_lv is used below, because the annotated fields are null
        // until then.
        ViewUtils.inject(this, view);
        userId = SharePrefUtil.getString(ct, "userId", "");
        init = true;
        liveAdapter = new DianLiveAdapter(ct, totalList);
        ListView actualListView = live_lv.getRefreshableView();
        actualListView.setAdapter(liveAdapter);
        live_lv.setMode(PullToRefreshBase.Mode.BOTH);
        live_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The pull-to-refresh list adds a header row to the wrapped ListView, so the
                // clicked position is one ahead of the index in totalList; position 1 is item 0.
                activeId = totalList.get(position - 1).getActiveId();
                Intent it = new Intent(ct, DianDetail_Activity.class);
                it.putExtra("activeId", activeId);
                startActivity(it);
            }
        });
        live_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                live_lv.getLoadingLayoutProxy().setPullLabel("正在载入…");
                live_lv.getLoadingLayoutProxy().setRefreshingLabel("正在载入…");
                live_lv.getLoadingLayoutProxy().setReleaseLabel("放开以刷新…");
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Reset before the request so onSuccess sees page "1" and replaces the list
                // instead of appending to it.
                pageIndex = "1";
                initData(String.valueOf(1), videoStaus);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Ends the pull indicator at once; onSuccess and onFailure call onRefreshComplete
                // again when the reply comes.
                live_lv.onRefreshComplete();
                // The field is advanced before the request so onSuccess and onFailure know which
                // page the reply belongs to; from "1" this sends "2".
                int i = Integer.parseInt(pageIndex);
                i++;
                pageIndex = String.valueOf(i);
                initData(pageIndex, videoStaus);
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first visible appearance after the view exists; later tab switches
        // keep the rows already shown.
        if (isVisibleToUser && init) {
            initData(pageIndex, videoStaus);
        }
    }

    /**
     * The parameter shadows the pageIndex field; callers pass the field or a literal "1" equal to
     * it, so the field matches the page when the reply arrives.
     */
    private void initData(String pageIndex, String activityStatus) {
        NetUtils.newInstance().setResponseListener(this);
        NetUtils.newInstance().postJsonDataFromServer(ct, "/activity/getAll2.do",
                "userId=" + userId,
                "activityStatus=" + activityStatus, "pageIndex=" + pageIndex);
    }

    @OnClick({R.id.dian_live_all, R.id.dian_live_now, R.id.dian_live_begain})
    public void click(View view) {
        // Each filter button sets its status value, returns to page 1 and empties the list before
        // the request, so rows from the previous filter do not stay on screen while waiting.
        switch (view.getId()) {
            case R.id.dian_live_all:
                videoStaus = "0";
                pageIndex = "1";
                totalList.clear();
                liveAdapter.notifyDataSetChanged();
                initData(pageIndex, videoStaus);
                break;
            case R.id.dian_live_now:
                videoStaus = "6";
                pageIndex = "1";
                totalList.clear();
                liveAdapter.notifyDataSetChanged();
                initData(pageIndex, videoStaus);
                break;
            case R.id.dian_live_begain:
                videoStaus = "5";
                pageIndex = "1";
                LogUtils.d("即将开始获取焦点");
                totalList.clear();
                liveAdapter.notifyDataSetChanged();
                initData(pageIndex, videoStaus);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {
        CommonDialog.closeProgressDialog();
        live_lv.onRefreshComplete();
        // Replies for other paths are ignored, and a code other than "1" leaves both the list and
        // init unchanged.
        if ("/activity/getAll2.do".equals(type)) {
            if ("1".equals(code)) {
                JSONArray jsonArray = data.optJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<Videos> temp = new ArrayList<Videos>();
                    temp.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Videos sch = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), Videos.class);
                        temp.add(sch);
                    }
                    // Page 1 replaces the list; later pages are appended to it.
                    if ("1".equals(pageIndex)) {
                        totalList.clear();
                    }
                    if (null != temp && temp.size() != 0) {
                        totalList.addAll(temp);
                        // Skipped when the fragment is detached; totalList then holds the new
                        // rows, but the adapter is not told.
                        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                liveAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    temp.clear();
                } else {
                    // An empty or missing "list" array changes only the labels of the bottom
                    // loading layout used by pull-up; the rows already shown stay.
                    live_lv.getLoadingLayoutProxy(false, true).setPullLabel("正在载入…");
                    live_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("已经到底了");
                    live_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新…");
                }
                // Cleared even when the page came back empty, so becoming visible no longer
                // triggers loads.
                init = false;
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        CommonDialog.closeProgressDialog();
        live_lv.onRefreshComplete();
        // Steps the page back after a failed next-page request so the following pull-up asks for
        // the same page again; a failed "3" returns the field to "2", and the next pull-up sends
        // "3". Page "1" is never lowered.
        if ("/activity/getAll2.do".equals(type) && !"1".equals(pageIndex)) {
            pageIndex = String.valueOf(Integer.parseInt(pageIndex) - 1);
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

}
