/*
 * Shows two lists of the user's meetings, switched by a radio group: meetings the user started, in
 * a ListView, and meetings the user joined, in an ExpandableListView grouped by key. Each list is
 * requested by posting the stored userId to a server path through NetUtils. The reply arrives in
 * onSuccess, which uses the path to choose the branch, drops meetings whose end time has passed
 * and rebuilds the adapter. Results are appended to beans2 and mettingBeans_list, so every caller
 * clears those lists before making a new request. The launch button asks the server whether live
 * streaming is allowed, and onResume reloads the started list when the shared Config flag is "1".
 */
package com.melvenia.witfriend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.activity.LaunchVideo_Activity;
import com.melvenia.witfriend.adapter.Adapter_MettingFragment_Xlist01;
import com.melvenia.witfriend.adapter.MyMettingAdapter;
import com.melvenia.witfriend.demain.MeAddMettingBean;
import com.melvenia.witfriend.demain.MettingFragment_01;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.Config;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MeettingFragment extends BaseFragment {
    private View view;
    private String userId;
    @ViewInject(R.id.rg_mettingfragment)
    private RadioGroup mRadioGroup;
    @ViewInject(R.id.lv_content_faqi)
    private LinearLayout ll_content_faqi;//展示发起会议的linearlayout
    @ViewInject(R.id.rb_one)
    private RadioButton rb_cj;//参加的会议
    @ViewInject(R.id.rb_two)
    private RadioButton rb_fq;//发起的会议
    @ViewInject(R.id.lv_mettingframent)
    private ListView mListView;//发起会议的listview
    @ViewInject(R.id.list_yc_explv)
    private ExpandableListView listView_by;//参加会议的expandlistview
    @ViewInject(R.id.bt_fragmentmeeting_lauchvideo)
    private Button bt_launch;
    private List<MettingFragment_01>  beans;
    private List<MettingFragment_01>  beans2;
    private Adapter_MettingFragment_Xlist01 adapter;
    private List<MettingFragment_01> list_join, list_invit;
    private List<MeAddMettingBean> mettingBeans;
    private List<MeAddMettingBean> mettingBeans_list;
    private MyMettingAdapter  adapter2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_meeting, null);
        // Injection must happen before init(), which uses the injected views.
        ViewUtils.inject(this, view);

        // The lists are created before init() because onSuccess appends to beans2 and
        // mettingBeans_list instead of replacing them.
        list_join = new ArrayList<>();
        list_invit = new ArrayList<>();
        beans2    = new ArrayList<>();
        beans     = new ArrayList<>();
        mettingBeans = new ArrayList<>();
        mettingBeans_list = new ArrayList<MeAddMettingBean>();
        init();
        listView_by.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so the groups expanded in onSuccess cannot
                // be collapsed by tapping.
                return true;
            }
        });
        return view;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        //展示我发起的会议
        if("/liveuc/startmeetingList.do".equals(type))
        {
            // Only code "1" is treated as success; any other code leaves the list unchanged.
            if("1".equals(code)) {
                // beans is replaced on each reply, while beans2 only grows, which is why beans2 is
                // cleared before each request.
                beans = GsonTools.jsonArray2List(data.optJSONArray("list"), MettingFragment_01.class);
                // Resetting the flag to "0" keeps onResume from reloading again until the flag is
                // set back to "1".
                Config.setSendMetteing("0");
                //筛选：去除已过期的会议
                SimpleDateFormat  sdf     =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date myDate = new Date(System.currentTimeMillis());
                long now = myDate.getTime();
                // Keeps only meetings whose end time is strictly after now. A meeting whose end
                // time does not parse is skipped, and the loop goes on.
                for (int i = 0; i < beans.size(); i++) {
                    try {
                        Date date_end = sdf.parse(beans.get(i).getEndTime());
                        long longDate_end = date_end.getTime();
                        // The comparison is strict, so a started meeting that ends at this exact
                        // millisecond is dropped.
                        if(now < longDate_end)
                        {
                            beans2.add(beans.get(i));
                        }
                    }catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                adapter = new Adapter_MettingFragment_Xlist01(ct, beans2,false);
                // The adapter is attached only while the started panel is showing; if the user has
                // switched to the joined tab, the result is kept in the adapter field but not
                // displayed.
                if(ll_content_faqi.getVisibility()==View.VISIBLE)
                {
                    mListView.setAdapter(adapter);
                }

            }
        }
        //展示我参加的会议
        if("/liveuc/addmeetingList.do".equals(type))
        {
            if("1".equals(code))
            {
                mettingBeans = GsonTools.jsonArray2List(data.optJSONArray("list"), MeAddMettingBean.class);
                //筛选：去除已过期的会议
                SimpleDateFormat  sdf     =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date myDate = new Date(System.currentTimeMillis());
                long now = myDate.getTime();

                for (int i = 0; i < mettingBeans.size(); i++) {
                    // Each group gets a fresh list holding only its unexpired meetings; an end
                    // time that does not parse skips only that meeting.
                    ArrayList<MettingFragment_01> mettingBeans3 = new ArrayList<MettingFragment_01>();
                    for(int j=0;j<mettingBeans.get(i).getValue().size();j++) {
                        Date date_end = null;
                        try {
                            date_end = sdf.parse(mettingBeans.get(i).getValue().get(j).getEndTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            continue;
                        }
                        long longDate_end = date_end.getTime();
                        // Unlike the started list, a joined meeting ending exactly now is kept.
                        if (longDate_end >= now) {
                            mettingBeans3.add(mettingBeans.get(i).getValue().get(j));
                        }
                    }
                    // A new group bean is built rather than changing the parsed one; a group whose
                    // meetings have all expired is still added, with an empty list.
                    MeAddMettingBean my = new MeAddMettingBean();
                    my.setKey(mettingBeans.get(i).getKey());
                    my.setValue(mettingBeans3);
                    mettingBeans_list.add(my);
                }
                adapter2 = new MyMettingAdapter(ct, mettingBeans_list);
                listView_by.setAdapter(adapter2);
                // 展开expandListView的所有组
                for(int i=0;i<mettingBeans_list.size();i++)
                {
                    listView_by.expandGroup(i);
                }
                adapter2.notifyDataSetChanged();
            }
        }
        if ("/liveuc/isliveuc.do".equals(type)) {
            // The code must be numeric: 0 shows the server's message as a toast, and any other
            // number opens LaunchVideo_Activity.
            int result = Integer.parseInt(code);
            if (result == 0) {
                CommonUtil.StartToast(getActivity(), msg);
            } else {
                Intent intent = new Intent(getActivity(), LaunchVideo_Activity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    private void init()
    {
        userId = SharePrefUtil.getString(getActivity(), "userId", "");
        netUtils = NetUtils.newInstance();
        // Registers this fragment so that NetUtils replies reach onSuccess and onFailure.
        netUtils.setResponseListener(this);
        //根据当前选中的选项请求对应的会议列表
        if(rb_fq.isChecked())
        {
            listView_by.setVisibility(View.GONE);
            ll_content_faqi.setVisibility(View.VISIBLE);
            beans=new ArrayList<MettingFragment_01>();
            getdate();
        }else {
            listView_by.setVisibility(View.VISIBLE);
            ll_content_faqi.setVisibility(View.GONE);
            mettingBeans=new ArrayList<MeAddMettingBean>();
            getDataCanjia();
        }
        bt_launch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check();
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // rb_one shows the joined meetings; the lists are cleared and the adapter
                    // notified so old rows disappear before the new reply arrives.
                    case R.id.rb_one:
                        listView_by.setVisibility(View.VISIBLE);
                        ll_content_faqi.setVisibility(View.GONE);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                beans2.clear();
                                list_invit.clear();
                                list_join.clear();
                                // This list must be cleared because the joined-meetings branch of
                                // onSuccess appends groups to it.
                                mettingBeans_list.clear();
                                if (null != adapter2) {
                                    adapter2.notifyDataSetChanged();
                                }
                                getDataCanjia();
                            }
                        });
                        break;
                    // rb_two shows the started meetings; clearing beans2 stops the next reply from
                    // being added after the old rows.
                    case R.id.rb_two:
                        listView_by.setVisibility(View.GONE);
                        ll_content_faqi.setVisibility(View.VISIBLE);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                beans2.clear();
                                list_invit.clear();
                                list_join.clear();
                                if (null != adapter) {
                                    adapter.notifyDataSetChanged();
                                }
                                getdate();
                            }
                        });
                        break;
                }
            }
        });
    }
    private void  getdate(){
        // Each request registers the listener again before posting, so replies reach this
        // fragment.
        netUtils.setResponseListener(this);
        netUtils.postJsonDataFromServer(this.getActivity(), "/liveuc/startmeetingList.do", "userId="+ userId);

    }
    private void getDataCanjia() {
        netUtils.setResponseListener(this);
        netUtils.postJsonDataFromServer(this.getActivity(), "/liveuc/addmeetingList.do", "userId="+userId);
    }
    private void Check(){
        netUtils.setResponseListener(this);
        netUtils.postJsonDataFromServer(this.getActivity(), "/liveuc/isliveuc.do", "userId="+userId);
    }
    @Override
    public void onResume() {
        super.onResume();
        // When the flag is "1", beans2 is cleared and the adapter notified before getdate(), so
        // the reloaded list does not repeat old rows.
        if(Config.getSendMetteing().equals("1"))
        {
            beans2.clear();
            if(null!=adapter)
            {
                adapter.notifyDataSetChanged();
            }
            getdate();
        }
    }
}
