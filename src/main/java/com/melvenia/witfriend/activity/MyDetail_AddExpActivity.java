/*
 * Collects one work-experience entry and posts it to the server, filling the form first when
 * editing. onCreate requests the company labels, and onSuccess checks the request path it gets
 * back to decide which block runs. The label response builds the grid adapter over companyLabels.
 * The industry row fetches an industry list into an action sheet, and picking an item sets
 * businessId. The confirm button is limited to one tap per 3000 ms and calls submit. submit reads
 * the adapter's checked flags, the text fields and the dates, checks them, and posts them together
 * with type and workid.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.MyCompanyLabelAdapter;
import com.melvenia.witfriend.demain.Business;
import com.melvenia.witfriend.demain.CompanyLabel;
import com.melvenia.witfriend.demain.GetDefaultInfo;
import com.melvenia.witfriend.demain.Work;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.view.MyGridView;
import com.melvenia.witfriend.view.addresspicker.ActionSheetDialog;
import com.melvenia.witfriend.view.datepicker.DatePicker2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for entering one work-experience entry. It loads the company labels first. When the
 * intent's "type" extra is "2", it fills the fields from the intent extras once the label request
 * has finished.
 */
public class MyDetail_AddExpActivity extends BaseActivity {
    private Intent intent;
    /**
     * Time of the last confirm tap that was accepted, so that further taps within 3000 ms are
     * ignored.
     */
    private long lastClick;
    @ViewInject(R.id.register_text_confirm)
    private TextView tv_confirm;
    @ViewInject(R.id.register_text_top)
    private TextView tv_title;
    @ViewInject(R.id.register_button_top)
    private RelativeLayout image_back;
    @ViewInject(R.id.lay_work_endtime)
    private LinearLayout lay_work_endtime;
    @ViewInject(R.id.lay_work_starttime)
    private LinearLayout lay_work_starttime;
    @ViewInject(R.id.lay_work_industry)
    private LinearLayout lay_work_industry;
    @ViewInject(R.id.mine_detail_experience_company)
    private EditText mine_detail_experience_company;
    @ViewInject(R.id.mine_detail_experience_duty)
    private EditText my_position;
    @ViewInject(R.id.mine_detail_experience_industry)
    private TextView my_industry;
    private ArrayList<Work> workList;
    private ArrayList<ArrayList<CompanyLabel>> companyLab;
    private ArrayList<CompanyLabel> companyLabe;
    @ViewInject(R.id.mine_farm_text_starttime)
    private TextView tv_start;
    @ViewInject(R.id.mine_farm_text_endtime)
    private TextView tv_end;
    private DatePicker2 datePicker2;
    private String userId;
    private String starttime;
    private String endtime;
    private String company;
    private String position;
    private Work work;
    private String businessId;
    private ActionSheetDialog sheetDialog;
    private List<GetDefaultInfo> getScholars;
    public static List<Business> tabs;
    @ViewInject(R.id.mine_farm_gv)
    private MyGridView my_gv;
    /**
     * Labels loaded from getCompanyLabel.do, in the same order as the grid, so one index refers to
     * the same label here, in the adapter and in the adapter's checked vector.
     */
    private List<CompanyLabel> companyLabels;
    /**
     * Gets a label id added on every grid tap and every name match in initData, including repeats;
     * submit does not read it and builds its label ids from the adapter's checked flags instead.
     */
    private List<String> labs;
    private CompanyLabel comLabel;
    private MyCompanyLabelAdapter labelAdapter;
    private String labelIds;
    /**
     * Sent as "type" in the save request; it stays "1" unless initData replaces it with the
     * intent's "type" extra.
     */
    private String type = "1";
    /**
     * Both are set only in initData; workid is sent as "workId" when saving.
     */
    private String business,workid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compile_experience_add);
        ViewUtils.inject(this);
        userId = SharePrefUtil.getString(this, "userId","");
        tv_title.setText("工作经历");
        tv_confirm.setText("保存");
        workList = new ArrayList<>();
        datePicker2 = new DatePicker2(this);
        getScholars = new ArrayList<>();
        companyLabels = new ArrayList<>();
        companyLab = new ArrayList<>();
        companyLabe = new ArrayList<>();
        labs = new ArrayList<>();
        // Only starts the label request; the edit-mode fill waits for the response or failure
        // callback, because initData matches against companyLabels.
        initLabel();
        intent = getIntent();

        my_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter receives the tapped position, and its getChecked vector later
                // decides which labels submit sends.
                labelAdapter.changeState(position);
                labelIds = String.valueOf(companyLabels.get(position).getId());
                labs.add(labelIds);
                LogUtils.d("labs"+labs.toString());
            }
        });
    }

    private void initLabel() {
        netUtils.setResponseListener(this);
        netUtils.postJsonDataFromServer(this, "/indirectindustry/getCompanyLabel.do");
    }

    //回显数据
    private void initData() {
        final Bundle bundle1 = new Bundle();
        final Bundle bundle = intent.getExtras();
        // The "work" extra must hold at least one inner list, because only get(0) is read and it
        // throws on an empty outer list.
        companyLab = (ArrayList<ArrayList<CompanyLabel>>) intent.getSerializableExtra("work");
        companyLabe = companyLab.get(0);
        // Saved labels are matched to loaded labels by name, not by id. For example, loaded [A, B,
        // C] and saved [C] calls changeState(2) once.
        for (int i = 0; i < companyLabels.size(); i++) {
            for (int k = 0 ; k < companyLabe.size(); k++) {
                LogUtils.d("companyLabels="+companyLabels.get(i).getName());
                LogUtils.d("companyLab="+companyLab.get(0).get(k).getName());
                if (companyLabels.get(i).getName().equals(companyLabe.get(k).getName())){
                    LogUtils.d("i="+i);
                    labelAdapter.changeState(i);
                    labelIds = String.valueOf(companyLabe.get(k).getId());
                    labs.add(labelIds);
                }
            }
        }
        // When label loading failed, companyLabels is empty, so the loop above never uses
        // labelAdapter, which may still be null here.
        if (labelAdapter != null) {
            labelAdapter.notifyDataSetChanged();
        }
        // These extra keys must match the ones the opening screen puts in; type here replaces the
        // default "1".
        type = bundle.getString("type");
        endtime = bundle.getString("endtime");
        starttime = bundle.getString("starttime");
        company = bundle.getString("userdetailcompany");
        position = bundle.getString("position");
        business = bundle.getString("business");
        businessId = bundle.getString("businessId");
        workid = bundle.getString("workId");
        mine_detail_experience_company.setText(company);
        tv_end.setText(endtime);
        tv_start.setText(starttime);
        my_position.setText(position);
        my_industry.setText(business);
    }

    @Override
    @OnClick({R.id.register_text_confirm, R.id.register_button_top, R.id.lay_work_starttime, R.id.lay_work_endtime, R.id.lay_work_industry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_text_confirm:
                // Taps on the confirm button within 3000 ms of the last accepted tap are dropped,
                // so one save is not posted twice.
                if (System.currentTimeMillis() - lastClick > 3000) {
                    lastClick = System.currentTimeMillis();
                    submit();
                }
                break;
            case R.id.register_button_top:
                finish();
                break;
            case R.id.lay_work_industry:
                // The listener is set again before every request so that this activity receives
                // the reply.
                netUtils.setResponseListener(this);
                netUtils.postJsonDataFromServer(this, "/indirectindustry/getBusiness.do");
                break;
            case R.id.lay_work_starttime:
                datePicker2.selectDateDialog(tv_start, "2010-01-01");
                break;
            case R.id.lay_work_endtime:
                datePicker2.selectDateDialog(tv_end, "2010-01-01");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // The request path arrives as type, and each following if handles one path independently.
        if ("/Userdetailrworkexperience/saveAndUpdate.do".equals(type)) {
            if ("1".equals(code)) {
                finish();
                CommonUtil.StartToast(this, "保存成功");
            } else {
                CommonUtil.StartToast(this, "保存失败");
                LogUtils.d("msg=" + msg);
            }
        }
        JSONArray jsonArray;
        // In edit mode the form is still filled on every outcome: labels loaded, an empty list, or
        // a code other than "1". onFailure covers a failed request.
        if ("/indirectindustry/getCompanyLabel.do".equals(type)) {
            jsonArray = null;
            if ("1".equals(code)) {
                jsonArray = data.optJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    companyLabels.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each list item is turned back into JSON text and then mapped to a
                        // CompanyLabel with Gson.
                        CompanyLabel Work = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), CompanyLabel.class);
                        companyLabels.add(Work);
                    }
                        // A new adapter replaces any earlier one, so all grid selection state
                        // starts again from this list.
                        labelAdapter = new MyCompanyLabelAdapter(MyDetail_AddExpActivity.this, companyLabels);
                        my_gv.setAdapter(labelAdapter);
                        labelAdapter.notifyDataSetChanged();
                  if ("2".equals(intent.getStringExtra("type"))){
                      initData();
                  }
                } else {
                    CommonUtil.StartToast(this, "获取公司标签失败");
                    LogUtils.d("msg=" + msg);
                    if ("2".equals(intent.getStringExtra("type"))){
                        initData();
                    }
                }
            } else if ("2".equals(intent.getStringExtra("type"))){
                initData();
            }
        }
        if ("/indirectindustry/getBusiness.do".equals(type)) {
            if ("1".equals(code)) {
                // A new sheet is built on every successful reply, and it can be closed only by
                // choosing an item.
                sheetDialog = new ActionSheetDialog(this).builder().setTitle("行业列表").setCancelable(false).setCanceledOnTouchOutside(false);
                jsonArray = data.optJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    getScholars.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GetDefaultInfo sch = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), GetDefaultInfo.class);
                        getScholars.add(sch);
                        sheetDialog.addSheetItem(getScholars.get(i).getName(),
                                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // which is treated as 1-based, so the first sheet item
                                        // (which = 1) reads getScholars.get(0).
                                        my_industry.setText(getScholars.get(which - 1).getName());

                                        // This replaces any businessId that initData set, and
                                        // submit sends the new one.
                                        businessId = getScholars.get(which - 1).getId();
                                    }
                                });
                    }
                }
                sheetDialog.show();
            } else {
                LogUtils.d("GETREGION=" + msg);
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        // Only a failed label request in edit mode still fills the form; other failures just close
        // the dialog.
        if ("/indirectindustry/getCompanyLabel.do".equals(type) && "2".equals(intent.getStringExtra("type"))) {
            initData();
        }
    }

    //保存
    public void submit() {
        // The flags come from the adapter, or an empty vector if no adapter was ever built, in
        // which case no label ids are sent. Flag i matches companyLabels.get(i).
        Vector<Boolean> mImage_bs = labelAdapter != null ? labelAdapter.getChecked() : new Vector<Boolean>();
        List<String> list = new ArrayList<>();
        company = mine_detail_experience_company.getText().toString().trim();
        String busId = businessId;
        position = my_position.getText().toString().trim();
        starttime = tv_start.getText().toString();
        endtime = tv_end.getText().toString();
        for (int i = 0; i < mImage_bs.size(); i++) {
            if (mImage_bs.get(i)) {
                list.add(String.valueOf(companyLabels.get(i).getId()));
            }
        }
        // The checks run in order, and the first one that fails shows its toast and stops the
        // save.
        if (TextUtils.isEmpty(company)) {
            CommonUtil.StartToast(this, "请输入公司");
            closeProgressDialog();
        } else if (TextUtils.isEmpty(position)) {
            CommonUtil.StartToast(this, "请输入职务");
            closeProgressDialog();
        } else if ("至今".equals(starttime)) {
            CommonUtil.StartToast(this, "开始时间不能为至今");
            closeProgressDialog();
        } else if (TextUtils.isEmpty(starttime)) {
            CommonUtil.StartToast(this, "请选择开始时间");
            closeProgressDialog();
        } else if (TextUtils.isEmpty(endtime)) {
            CommonUtil.StartToast(this, "请选择结束时间");
            closeProgressDialog();
        } else {
            Date myDate;
            Date date1;
            long longDate;
            long longDate1;
            long longDate2;
            // Only year and month are parsed. For example, "2015-03" becomes 1 March 2015 at
            // midnight in the device time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            myDate = new Date(System.currentTimeMillis());
            try {
                date1 = sdf.parse(starttime);
                longDate = myDate.getTime();
                longDate1 = date1.getTime();
                // An end time of "至今" is set to the current time, so the end-after-now check
                // cannot fail.
                if ("至今".equals(endtime)) {
                    longDate2 = longDate;
                } else {
                    longDate2 = sdf.parse(endtime).getTime();
                }
                // Example: start 2015-03 and end 2014-06 passes the first check and fails the
                // second, start later than end.
                if (longDate1 > longDate) {
                    CommonUtil.StartToast(MyDetail_AddExpActivity.this, "工作开始时间应早于当前时间");
                    return;
                } else if (longDate1 > longDate2) {
                    CommonUtil.StartToast(MyDetail_AddExpActivity.this, "工作开始时间应早于结束时间");
                    return;
                } else if (longDate2 > longDate) {
                    CommonUtil.StartToast(MyDetail_AddExpActivity.this, "工作结束时间应早于当前时间");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //拼接labels
            StringBuffer buffer = new StringBuffer();
            for (int j = 0; j < list.size(); j++) {
                buffer.append(list.get(j));
                buffer.append(",");
            }
            String label = "";
            // The buffer is non-empty only when at least one label was checked; otherwise label
            // stays "".
            if (!TextUtils.isEmpty(buffer.toString() + "")) {
                label = buffer.toString().substring(0, buffer.length() - 1);
            }
            // The progress dialog is shown only here, once all checks pass; onSuccess and
            // onFailure close it.
            showProgressDialog();
            netUtils.setResponseListener(this);
            // Each parameter is a "key=value" string. type and workId keep their defaults unless
            // the edit-mode fill set them.
            netUtils.postJsonDataFromServer(this, "/Userdetailrworkexperience/saveAndUpdate.do", "userId=" + userId, "company=" + company,
                    "businessId=" + busId, "position=" + position, "startTime=" + starttime,
                    "companyLabelIds=" + label, "endTime=" + endtime, "type=" + type, "workId=" + workid,"userId="+userId);
        }
    }
}
