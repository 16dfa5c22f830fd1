/*
 * Shows business cards from /businesscard/getBusiness.do in a two-column pull-to-refresh grid,
 * filtered by the text of a search box. Typing, pull-down and the first visible appearance request
 * a page, and pull-up requests the next page. Each request sends the current key and pageIndex
 * fields through netUtils with this fragment as listener. onSuccess and onFailure then update
 * totalList, which the adapter shares, and keep pageIndex in step. The key field carries the
 * search text between the text watcher, the request and later paging.
 */
package com.melvenia.witfriend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.activity.BusinessDetailsActivity;
import com.melvenia.witfriend.adapter.DianBackAdapter;
import com.melvenia.witfriend.demain.BusinessName;
import com.melvenia.witfriend.util.ClearEditText;
import com.melvenia.witfriend.util.CommonDialog;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.NetUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabCFragment extends BaseFragment {
    @ViewInject(R.id.dian_wisdom_lv)
    private PullToRefreshGridView seeback_lv;
    /**
     * Scratch list for one reply; onSuccess clears and refills it, then copies its rows into
     * totalList.
     */
    private ArrayList<BusinessName> video;
    private String pageIndex = "1";
    /**
     * The adapter holds this same object, so it is only cleared and added to, never replaced.
     */
    private ArrayList<BusinessName> totalList;
    private DianBackAdapter backAdapter;
    private DisplayMetrics dm;

    @ViewInject(R.id.vedio_card_search)
    private ClearEditText clearEditText;
    /**
     * True from view creation until a reply adds rows; while true, becoming visible triggers a
     * load. Its default of false keeps setUserVisibleHint from requesting before onCreateView has
     * run.
     */
    private boolean init;

    /**
     * Sent as the businessName value. It is set to "" on creation when unset, because string
     * concatenation would otherwise send the text "null".
     */
    private String key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dian_wisdom, null);
        ViewUtils.inject(this, view);
        video = new ArrayList<BusinessName>();
        netUtils = NetUtils.newInstance();
        totalList = new ArrayList<BusinessName>();
        dm = new DisplayMetrics();
        // Fills dm with the screen size in pixels, which sets the column width below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (TextUtils.isEmpty(key)) {
            key = "";
        }
        init = true;
        seeback_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as the index into totalList, and -1 is skipped.
                if (position != -1) {
                    BusinessName businessName = totalList.get(position);
                    Intent it = new Intent(ct, BusinessDetailsActivity.class);
                    Bundle buld = new Bundle();
                    buld.putSerializable("businessName", businessName);
                    it.putExtras(buld);
                    startActivity(it);
                }
            }
        });
        backAdapter = new DianBackAdapter(ct, totalList);
        GridView actualListView = seeback_lv.getRefreshableView();
        actualListView.setNumColumns(2);
        // Each column gets half the screen width; on a screen 1080 pixels wide that is 540 pixels.
        actualListView.setColumnWidth(dm.widthPixels / 2);
        actualListView.setVerticalSpacing(20);
        actualListView.setHorizontalSpacing(15);
        actualListView.setAdapter(backAdapter);
        seeback_lv.setMode(PullToRefreshBase.Mode.BOTH);
        seeback_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                seeback_lv.getLoadingLayoutProxy().setPullLabel("正在载入…");
                seeback_lv.getLoadingLayoutProxy().setRefreshingLabel("正在载入…");
                seeback_lv.getLoadingLayoutProxy().setReleaseLabel("放开以刷新…");
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pageIndex = "1";
                // Cleared here at once; onSuccess clears it again when page 1 arrives.
                totalList.clear();
                initData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Ends the pull indicator at once; onSuccess and onFailure call onRefreshComplete
                // again when the reply comes.
                seeback_lv.onRefreshComplete();
                // The field is advanced before the request so onSuccess knows which page arrived;
                // from "1" this sends "2".
                int i = Integer.parseInt(pageIndex);
                i++;
                pageIndex = String.valueOf(i);
                initData(pageIndex);
            }
        });

        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit clears the list and requests again from the first page.
                key = clearEditText.getText().toString().trim();
                pageIndex = "1";
                // Both branches end the same way: an empty key reloads the unfiltered first page,
                // and a non-empty key reloads the filtered first page.
                if (TextUtils.isEmpty(key)) {
                    if (totalList.size() > 0) {
                        totalList.clear();
                    }
                    initData(pageIndex);
                } else {
                    totalList.clear();
                    initData(pageIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only while init is still true, which means on each visible appearance until a
        // reply has added rows.
        if (isVisibleToUser && init) {
            initData(pageIndex);
        }
    }


    /**
     * The parameter shadows the pageIndex field, and key is read from the field at call time, so
     * the text watcher must set key before calling.
     */
    private void initData(String pageIndex) {
        netUtils.setResponseListener(this);
        netUtils.postJsonDataFromServer(ct, "/businesscard/getBusiness.do", "businessName=" + key, "pageIndex=" + pageIndex);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {
        CommonDialog.closeProgressDialog();
        seeback_lv.onRefreshComplete();
        // Replies for other paths are ignored, and a code other than "1" leaves the list, init and
        // key unchanged.
        if ("/businesscard/getBusiness.do".equals(type)) {
            if ("1".equals(code)) {

                JSONArray jsonArray = data.optJSONArray("list");
                // Page 1 replaces the list, so a reply to an earlier search text leaves nothing in it.
                if ("1".equals(pageIndex)) {
                    totalList.clear();
                    backAdapter.notifyDataSetChanged();
                }

                // Each array element is parsed into one BusinessName through Gson, in reply order,
                // and the batch is appended after any rows of earlier pages.
                if (jsonArray != null && jsonArray.length() > 0) {
                    video.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BusinessName sch = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(),
                                BusinessName.class);
                        video.add(sch);
                    }
                    if (null != video && video.size() != 0) {
                        totalList.addAll(video);
                        // Skipped when the fragment is detached; totalList then holds the new
                        // rows, but the adapter is not told.
                        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                backAdapter.notifyDataSetChanged();

                            }
                        });
                        // Cleared only when a reply added rows, so an empty first result lets the
                        // next visible appearance request again.
                        init = false;
                    }
                } else {
                    // An empty or missing "list" array changes only the labels of the bottom
                    // loading layout used by pull-up; the rows already shown stay.
                    seeback_lv.getLoadingLayoutProxy(false, true).setPullLabel("正在载入…");
                    seeback_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("已经到底了");
                    seeback_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新…");
                }
                // Kept in step with the search box, so later page or refresh requests send the
                // same businessName until the text changes again.
                key = clearEditText.getText().toString().trim();
            }
        }

    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        CommonDialog.closeProgressDialog();
        seeback_lv.onRefreshComplete();
        // Steps the page back after a failure so the next pull-up retries the same page; a failed
        // "3" becomes "2", and page 1 is never lowered.
        if ("/businesscard/getBusiness.do".equals(type)) {
            int i = Integer.parseInt(pageIndex);
            if (i > 1) {
                pageIndex = String.valueOf(i - 1);
            }
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void refreshData() {

    }

}
