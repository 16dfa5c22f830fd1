/*
 * Asks the server how many contact entries it holds for the stored userId and compares that count
 * with Config.getPhoneNum() to decide whether the update button may be pressed. While the server
 * count is below that value, the button stays disabled and onSuccess schedules another count
 * request 5 seconds later through the handler, so the screen keeps polling. A broadcast with
 * ACTION and a non-empty "send" extra also triggers a new count request. Pressing the button
 * starts UpLoadAsyncTask. The back key and onDestroy clear pending handler messages, and onDestroy
 * also unregisters the receiver registered in onCreate.
 */
package com.melvenia.witfriend.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.Config;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.util.UpLoadAsyncTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 功能描述:更新通讯录
 */
@SuppressLint("HandlerLeak")
public class UpdateContactActivity extends BaseActivity {

    @ViewInject(R.id.btn_contacts_update)private Button btn_contacts_update;
    @ViewInject(R.id.register_button_top)private RelativeLayout register_button_top;
    @ViewInject(R.id.register_text_top)private TextView register_text_top;

    /**
     * Read from shared preferences in onCreate, falling back to an empty string; sent with every
     * count request and handed to the upload task.
     */
    private String userId;

    private static final int GETCODE = 0;
    /**
     * Only GETCODE is acted on, and each such message re-runs the count request; the field is set
     * to null on back key or destroy, so every use checks for null first.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETCODE:
                    getPhoneData();
                    break;

                default:
                    break;
            }
        }
    };

    public static final String ACTION = "com.witfriend.broadcastreceiverregister.SENDBROADCAST";
    /**
     * Registered in onCreate and unregistered in onDestroy; a broadcast without a "send" value, or
     * with an empty one, is ignored.
     */
    private BroadcastReceiver myReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String str  = intent.getStringExtra("send");
            LogUtils.d("接收到数据");
            LogUtils.d("接收到数据     str"+str);
            if(!TextUtils.isEmpty(str)){
                getPhoneData();
            }
        }};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatecontactsl);
        ViewUtils.inject(this);
        register_text_top.setText("更新智友");
        userId = SharePrefUtil.getString(UpdateContactActivity.this, "userId", "");
        // The button stays disabled until the first count response decides its state in onSuccess.
        btn_contacts_update.setClickable(false);
        btn_contacts_update.setEnabled(false);
        btn_contacts_update.setText("立即更新");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(myReceiver, filter);
        // First count request runs at once; the button state comes from its response.
        getPhoneData();
    }

    /**
     * 得到上传的通信录数量
     */
    private void getPhoneData() {
        // The listener is set before each request so the response reaches this activity's
        // onSuccess or onFailure.
        netUtils.setResponseListener(this);
        netUtils.postJsonDataFromServer(UpdateContactActivity.this, "/phoneAddress/getAllPhoneAdress.do", "userId="+userId);

    }

    @OnClick({R.id.btn_contacts_update, R.id.register_button_top})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_contacts_update:
                new UpLoadAsyncTask(UpdateContactActivity.this, userId).execute();
                break;
            case R.id.register_button_top:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String url, int code, String result_code,
                          String message, JSONObject json) {
        if ("/phoneAddress/getAllPhoneAdress.do".equals(url)) {
            if ("1".equals(result_code)) {
                // optInt yields 0 when "count" is missing, so a reply without it is treated as an
                // empty server list.
                long numString = json.optInt("count");
                LogUtils.d("num="+Config.getPhoneNum());
                // When Config.getPhoneNum() returns 0, the button is enabled whatever the server
                // count is.
                if (Config.getPhoneNum() == 0) {
                    btn_contacts_update.setClickable(true);
                    btn_contacts_update.setEnabled(true);
                    btn_contacts_update.setText("立即更新");
                } else if (numString >= Config.getPhoneNum()) {
                    btn_contacts_update.setClickable(true);
                    btn_contacts_update.setEnabled(true);
                    btn_contacts_update.setText("立即更新");
                } else {
                    btn_contacts_update.setText("智友汇正在处理中，请稍候...");
                    btn_contacts_update.setClickable(false);
                    btn_contacts_update.setEnabled(false);
                    if (handler != null) {
                        // Each response that is still short schedules exactly one more request
                        // 5000 ms later, so polling goes on until the count catches up or the
                        // screen closes.
                        handler.sendEmptyMessageDelayed(GETCODE, 5*1000);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String url, HttpException e, String result) {
        // Every failure, including a count request, shows the same toast, and no retry is
        // scheduled, so polling stops here.
        CommonUtil.StartToast(UpdateContactActivity.this, "网络异常");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (handler != null) {
                // Dropping queued GETCODE messages keeps a delayed poll from firing after
                // finish().
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
        // The handler may already be null if the back key cleared it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
