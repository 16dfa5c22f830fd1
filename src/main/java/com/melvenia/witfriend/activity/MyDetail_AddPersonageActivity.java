/*
 * Lets the user type a new label and hands it back to the calling screen without any network
 * request. A counter shows the current length out of 6. The confirm button, limited to one tap per
 * 2000 ms, trims the input, refuses an empty value, and otherwise finishes with the text as the
 * result.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class MyDetail_AddPersonageActivity extends BaseActivity {

    @ViewInject(R.id.mine_alter_editScale)
    private TextView tv_editScale;
    @ViewInject(R.id.register_text_top)
    private TextView tv_title;
    @ViewInject(R.id.register_text_confirm)
    private TextView tv_confirm;
    @ViewInject(R.id.register_button_top)
    private RelativeLayout image_back;
    @ViewInject(R.id.mine_alter_edit)
    private EditText et_Num;
    private long lastClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addpersonage);
        ViewUtils.inject(this);
        tv_title.setText("添加新标签");
        tv_confirm.setText("保存");
        et_Num.requestFocus();
        et_Num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows any length. Above 6 characters a toast is shown, but the text
                // is not shortened here.
                int content = s.length();
                tv_editScale.setText(content + "/6");
                if (content > 6) {
                    CommonUtil.StartToast(context, "昵称最大长度为10");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    @OnClick({R.id.register_text_confirm, R.id.register_button_top})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_text_confirm:
                // Taps on the confirm button within 2000 ms of the last accepted tap are ignored.
                if (System.currentTimeMillis() - lastClick > 2000) {
                    lastClick = System.currentTimeMillis();
                    save();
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
    protected void setListner() {
        super.setListner();

    }

    /**
     * This screen sends no request, so both response callbacks are left empty.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {

    }

    //添加
    private void save() {
        String label = et_Num.getText().toString().trim();
        // Input made only of spaces is empty after trimming and is refused here.
        if (TextUtils.isEmpty(label)) {
            CommonUtil.StartToast(this, "请先输入标签");
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", label);
            // The caller gets result code 1001 and the trimmed label under the "result" extra.
            setResult(1001, intent);
            finish();
        }
    }
}
