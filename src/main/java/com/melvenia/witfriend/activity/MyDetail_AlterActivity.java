/*
 * Edits the user's nickname. The field is filled from the "nickname" intent extra, and a counter
 * shows its length out of 10. Confirm, limited to one tap per 2000 ms, shows a progress dialog and
 * posts the trimmed text with the userId from shared preferences. The reply closes the dialog and
 * finishes the screen on code "1", and shows a failure toast otherwise.
 */
package com.melvenia.witfriend.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 修改昵称
 */
public class MyDetail_AlterActivity extends BaseActivity {

    @ViewInject(R.id.mine_alter_edit)
    private EditText et_Num;
    @ViewInject(R.id.mine_alter_editScale)
    private TextView tv_editScale;
    @ViewInject(R.id.register_text_top)
    private TextView tv_title;
    @ViewInject(R.id.register_text_confirm)
    private TextView tv_confirm;
    @ViewInject(R.id.register_button_top)
    private RelativeLayout image_back;
    private long lastClick;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter);
        ViewUtils.inject(this);
        userId =SharePrefUtil.getString(this,"userId","");
        tv_title.setText("修改昵称");
        tv_confirm.setText("保存");
        // The "nickname" extra must be present, because its length is read on the next lines.
        String str = getIntent().getStringExtra("nickname");
        et_Num.setText(str);
        // Puts the cursor after the existing text so that typing continues at the end.
        et_Num.setSelection(str.length());
        tv_editScale.setText(str.length() +"/10");
        et_Num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int content = s.length();
                tv_editScale.setText(content+"/10");
                // The warning starts at 10 characters (content > 9); the text itself is not
                // shortened.
                if (content > 9){
                    CommonUtil.StartToast(context,"昵称最大长度为10");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    public void AlterNickname()  {
       // The trimmed nickname is sent without a length or empty check.
       String nickName = et_Num.getText().toString().trim();
        netUtils.setResponseListener(this);
        netUtils.postJsonDataFromServer(this,"/user/updateNickName.do","userId="+userId,"nickName="+nickName);
    }

    @Override
    @OnClick({R.id.register_text_confirm,R.id.register_button_top})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_text_confirm:
                if(System.currentTimeMillis() - lastClick > 2000){
                    lastClick =System.currentTimeMillis();
                    // The dialog opened here is closed by onSuccess or onFailure.
                    showProgressDialog();
                    AlterNickname();
                }
                break;
            case R.id.register_button_top:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, final JSONObject data) {
        closeProgressDialog();
        if ("/user/updateNickName.do".equals(type)){
            // Only code "1" counts as saved and closes the screen; any other code keeps the user
            // on the form.
            if ("1".equals(code)){
                CommonUtil.StartToast(this,"保存成功");
               finish();
            }else {
                CommonUtil.StartToast(this,"保存失败");
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        // Every failed request shows the same save-failed toast, whatever its path.
        CommonUtil.StartToast(this,"保存失败");
    }
    }
