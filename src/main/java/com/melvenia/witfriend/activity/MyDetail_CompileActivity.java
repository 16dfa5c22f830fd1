/*
 * Profile editing screen: onCreate fetches the user's current profile and fills the form, and
 * every onResume refetches work experience and labels to refresh the two summary lines. Clicks
 * open sub-screens, set the gender, or request the industry, expert or company list, and each list
 * response becomes an action-sheet picker that stores the chosen id in busId, proId or comId.
 * Every server call goes through the inherited netUtils with this activity as listener, and
 * onSuccess routes each response by the endpoint path it gets back as type. Saving checks the
 * required fields before posting the form, and a separate flow picks a local video, checks its
 * length and uploads it.
 */
package com.melvenia.witfriend.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.GetDefaultInfo;
import com.melvenia.witfriend.demain.UserInfo;
import com.melvenia.witfriend.demain.Work;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.view.addresspicker.ActionSheetDialog;
import com.melvenia.witfriend.view.addresspicker.AddressPicker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyDetail_CompileActivity extends BaseActivity {

    private static final String TAG = "MyDetail_CompileActivity";
    @ViewInject(R.id.register_button_top)
    private RelativeLayout image_back;
    @ViewInject(R.id.register_text_confirm)
    private TextView tv_confirm;
    @ViewInject(R.id.register_text_top)
    private TextView tv_title;
    private Intent intent;
    @ViewInject(R.id.mine_editing_farme_personage)
    private RelativeLayout rl_personage;
    @ViewInject(R.id.mine_editing_farme_experience)
    private RelativeLayout rl_experience;
    /**
     * Time of the last accepted click, shared by save and the three list requests, so a click on
     * any of them within 1000 ms of another accepted one is ignored: save at t=5000 and then
     * industry at t=5800 gives 800, which is not above 1000, so the industry tap does nothing.
     */
    private long lastClick;
    @ViewInject(R.id.mine_man)
    private RadioButton man;
    @ViewInject(R.id.mine_woman)
    private RadioButton woman;
    /**
     * Sent as-is by save, and overwritten by the radio-button clicks and by the loaded profile.
     */
    private String sex = "女";
    @ViewInject(R.id.mine_farm_district)
    private TextView mine_farm_district;//地区设置
    private List<Work> workList; //获取个人职场
    @ViewInject(R.id.ray_editInfo_address)
    private RelativeLayout ray_editInfo_address;
    private AddressPicker addressPicker;//区域选择
    @ViewInject(R.id.mine_farm_phoneNum)
    private TextView ed_phoneNum;
    @ViewInject(R.id.mine_farm_name)
    private EditText ed_name;
    @ViewInject(R.id.mine_farm_companyName)
    private EditText ed_companyName;
    @ViewInject(R.id.mine_farm_position)
    private EditText ed_position;
    @ViewInject(R.id.mine_editing_Email)
    private EditText ed_Emai;
    @ViewInject(R.id.mine_farm_zyNum)
    private TextView ed_zyNum;
    @ViewInject(R.id.mine_farm_expect)
    private TextView ed_exp;
    @ViewInject(R.id.mine_farm_famous)
    private TextView ed_famous;
    @ViewInject(R.id.mine_farm_industry)
    private TextView ed_industry;
    @ViewInject(R.id.mine_farm_school)
    private EditText ed_school;
    @ViewInject(R.id.mine_editing_weChatNum)
    private EditText ed_weChat;
    @ViewInject(R.id.mine_farm_experience)
    private TextView tv_experience;
    @ViewInject(R.id.mine_farm_personage)
    private TextView tv_personage;
    /**
     * One backing list shared by all three pickers: each list response clears and refills it, and
     * item clicks read it when tapped, so it holds whichever list arrived last.
     */
    private List<GetDefaultInfo> getScholars;//获取的信息

    private ActionSheetDialog sheetDialog;
    /**
     * proId, comId and busId are seeded from the loaded profile, replaced by picker selections,
     * and all three are sent by save, but only busId is required.
     */
    private String proId;
    private String comId;
    private String busId;
    @ViewInject(R.id.mine_farm_lv_expect)
    private RelativeLayout rl_exp;
    @ViewInject(R.id.mine_farm_lv_famous)
    private RelativeLayout rl_famous;
    @ViewInject(R.id.mine_farm_lv_industry)
    private RelativeLayout rl_industry;
    private String userId;
    /**
     * Set by startChange from the media store's data column before the duration check.
     */
    private String path;//上传视频的地址
    @ViewInject(R.id.mine_editing_companyaddress)
    private EditText mine_editing_companyaddress;//公司地址
    /**
     * Created afresh for each picked video and released as soon as the duration has been read.
     */
    private MediaMetadataRetriever retriever;//获取本地视频时长
    @ViewInject(R.id.mine_farm_addApprove)
    private TextView mine_farm_addApprove;//视频上传
    /**
     * Created only in upload, which is why onFailure checks it for null before dismissing it.
     */
    private ProgressDialog pd;
    @ViewInject(R.id.mine_farm_inviter)
    private EditText ed_inviter;
    /**
     * Holds the inviter already on the profile; when it is set, save sends an empty inviter
     * instead of the field text.
     */
    private String tags;//邀请码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compile);
        // Injection must run before any annotated field is touched, such as tv_title on the next
        // line, or those fields are still null.
        ViewUtils.inject(this);
        addressPicker = new AddressPicker();
        tv_title.setText("编辑资料");
        tv_confirm.setText("保存");
        workList = new ArrayList<>();
        getScholars = new ArrayList<>();
        // Read once here with an empty default, and then used by every request except upload,
        // which reads it again.
        userId = SharePrefUtil.getString(this, "userId", "");
        initData();

    }

    /**
     * Opens the progress dialog that only the getEditMyinfo branch of onSuccess or onFailure
     * closes; the listener is set again before each post because every request here shares the one
     * netUtils.
     */
    private void initData() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        netUtils.postJsonDataFromServer(this, "/user/getEditMyinfo.do", "userId="+userId);
    }

    @OnClick({R.id.register_button_top, R.id.register_text_confirm, R.id.ray_editInfo_address, R.id.mine_editing_farme_personage, R.id.mine_editing_farme_experience, R.id.mine_man, R.id.mine_woman, R.id.mine_farm_lv_industry, R.id.mine_farm_lv_expect, R.id.mine_farm_lv_famous,R.id.mine_farm_addApprove})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_button_top:
                finish();
                break;
            case R.id.register_text_confirm:
                // Debounce against lastClick, so a double tap cannot post the form twice.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    save();
                }
                break;
            case R.id.mine_editing_farme_personage:
                intent = new Intent(MyDetail_CompileActivity.this, MyDetail_PersonageActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_editing_farme_experience:
                intent = new Intent(MyDetail_CompileActivity.this, MyDetail_ExperienceActivity.class);
                startActivity(intent);
                break;
            // Keeps sex in step with the chosen radio button, since save sends the field and not
            // the button state.
            case R.id.mine_man:
                man.setChecked(true);
                sex = "男";
                break;
            case R.id.mine_woman:
                woman.setChecked(true);
                sex = "女";
                break;
            case R.id.mine_farm_lv_industry:
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    netUtils.setResponseListener(this);
                    netUtils.postJsonDataFromServer(this, "/indirectindustry/getBusiness.do");
                    Log.i(TAG, "行业获取焦点");
                }
                break;
            case R.id.mine_farm_lv_expect:
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    netUtils.setResponseListener(this);
                    netUtils.postJsonDataFromServer(this, "/indirectindustry/getScholars.do");
                }
                break;
            case R.id.mine_farm_lv_famous:
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    netUtils.setResponseListener(this);
                    netUtils.postJsonDataFromServer(this, "/indirectindustry/getCompanies.do");
                }
                break;
            case R.id.ray_editInfo_address:
                // The picker writes the chosen region into mine_farm_district, and save later
                // reads its text as the address.
                addressPicker.selectAddressDialog(this, mine_farm_district);
                break;
            case R.id.mine_farm_addApprove:
                selectVideoDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initExp();
        initTabsList();
    }

    private void initTabsList() {
        netUtils.setResponseListener(this);
        netUtils.postJsonDataFromServer(this, "/user/getLabel.do", "userId="+userId);
    }

    private void initExp() {
        netUtils.setResponseListener(this);
        netUtils.postJsonDataFromServer(this, "/Userdetailrworkexperience/get.do", "userId="+userId);
    }

    /**
     * Checks name, company, position, school and then industry in that order; the first empty one
     * closes the progress dialog and shows a toast, so only one message appears per attempt. Only
     * name and school are trimmed before the check.
     */
    private void save() {
        showProgressDialog();
        String realName = ed_name.getText().toString().trim();
        String phone = ed_phoneNum.getText().toString().trim();
        String company = ed_companyName.getText().toString();
        String position = ed_position.getText().toString();
        String school = ed_school.getText().toString().trim();
        String friendNo = ed_zyNum.getText().toString().trim();
        String weixinNo = ed_weChat.getText().toString();
        String address = mine_farm_district.getText().toString();
        String email = ed_Emai.getText().toString();
        String inviter = ed_inviter.getText().toString();
        String companyAdress = mine_editing_companyaddress.getText().toString().trim();
        String sendInviter;
        // An inviter already on the profile is never sent again: a non-empty tags turns the field
        // text into an empty string.
        if(TextUtils.isEmpty(tags)){
            sendInviter = inviter;
        }else {
            sendInviter = "";
        }
        if (TextUtils.isEmpty(realName)) {
            closeProgressDialog();
            CommonUtil.StartToast(this, "姓名不可为空");
        } else if (TextUtils.isEmpty(company)) {
            closeProgressDialog();
            CommonUtil.StartToast(this, "公司不可为空");
        } else if (TextUtils.isEmpty(position)) {
            closeProgressDialog();
            CommonUtil.StartToast(this, "职位不可为空");
        } else if (TextUtils.isEmpty(school)) {
            closeProgressDialog();
            CommonUtil.StartToast(this, "学校不可为空");
        } else if (TextUtils.isEmpty(busId)) {
            closeProgressDialog();
            CommonUtil.StartToast(this, "行业不可为空");
        } else if(sendInviter.equals( SharePrefUtil.getString(this,"inviteCode",""))){
            closeProgressDialog();
            CommonUtil.StartToast(this,"邀请码不可以填自己哦..");
        }else {
            netUtils.setResponseListener(this);
            // Each parameter is passed as a "key=value" string built by plain concatenation, and
            // busId, proId and comId go out as whatever they currently hold.
            netUtils.postJsonDataFromServer(this, "/user/editMyinfo.do", "userId="+userId, "realName="+realName,
                    "sex="+sex, "phone="+phone, "company="+company, "position="+position, "professorId="+proId,
                    "businessId="+busId, "school="+school, "companiesId="+comId, "friendNo="+friendNo, "weixinNo="+weixinNo
                    , "address="+address,"email="+email,"companyAdress="+companyAdress,"inviter="+sendInviter);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        if ("/user/getEditMyinfo.do".equals(type)) {
            closeProgressDialog();
            if ("1".equals(code)) {
                // The profile JSON is mapped onto UserInfo, and the initData overload then fills
                // the form from it.
                UserInfo userInfo = GsonTools.gson2Bean(data.toString(), UserInfo.class);
                Log.i(TAG, "userInfo="+userInfo);
                initData(userInfo);
            } else {
                Log.i(TAG, "msg="+msg);
            }
        }
        if ("/user/editMyinfo.do".equals(type)) {
            closeProgressDialog();
            if ("1".equals(code)) {
                CommonUtil.StartToast(this, "保存成功");
                // After a successful save the screen closes, returning to whatever started it.
                finish();
            } else {
                Log.i(TAG, "msg="+msg);
            }
        }
        if ("/indirectindustry/getCompanies.do".equals(type)) {
            closeProgressDialog();
            if ("1".equals(code)) {
                // A fresh non-cancelable sheet is built for each response, so the old sheet's
                // items never carry over.
                sheetDialog = new ActionSheetDialog(this);
                sheetDialog.builder()
                        .setTitle("名企高管").setCancelable(false)
                        .setCanceledOnTouchOutside(false);
                JSONArray jsonArray = data.optJSONArray("list");
                // With no list or an empty one, the sheet still shows with only its title, and
                // getScholars keeps its earlier entries.
                if (jsonArray != null && jsonArray.length()>0) {
                    getScholars.clear();
                    for (int i=0; i<jsonArray.length(); i++) {
                        GetDefaultInfo sch = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), GetDefaultInfo.class);
                        getScholars.add(sch);
                        sheetDialog.addSheetItem(getScholars.get(i).getName(), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Treats which as 1-based, so tapping the third item gives
                                        // which 3 and reads index 2. comId receives that entry's
                                        // id for save.
                                        ed_famous.setText(getScholars.get(which-1).getName().toString());
                                        comId = getScholars.get(which-1).getId();
                                    }
                                });
                    }
                }
                sheetDialog.show();
            } else {
                Log.i(TAG, "GETCOMPANIES="+msg);
            }
        }
        if ("/indirectindustry/getScholars.do".equals(type)) {
            closeProgressDialog();
            if ("1".equals(code)) {
                sheetDialog = new ActionSheetDialog(this);
                sheetDialog.builder()
                        .setTitle("专家学者").setCancelable(false)
                        .setCanceledOnTouchOutside(false);
                // Same build as the company picker, but the choice fills ed_exp and proId.
                JSONArray jsonArray = data.optJSONArray("list");
                if (jsonArray != null && jsonArray.length()>0) {
                    getScholars.clear();
                    for (int i=0; i<jsonArray.length(); i++) {
                        GetDefaultInfo sch = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), GetDefaultInfo.class);
                        getScholars.add(sch);
                        sheetDialog.addSheetItem(getScholars.get(i).getName(), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        ed_exp.setText(getScholars.get(which-1).getName());
                                        proId = getScholars.get(which-1).getId();
                                    }
                                });
                    }
                }
                sheetDialog.show();
            } else {
                Log.i(TAG, "GETSCHOLARS="+msg);
            }
        }
        if ("/indirectindustry/getBusiness.do".equals(type)) {
            closeProgressDialog();
            if ("1".equals(code)) {
                LogUtils.d("行业列表");
                sheetDialog = new ActionSheetDialog(this);
                sheetDialog.builder()
                        .setTitle("行业列表").setCancelable(false)
                        .setCanceledOnTouchOutside(false);
                // Same build again, and the choice fills ed_industry and busId, the one id save
                // requires.
                JSONArray jsonArray = data.optJSONArray("list");
                if (jsonArray != null && jsonArray.length()>0) {
                    getScholars.clear();
                    for (int i=0; i<jsonArray.length(); i++) {
                        GetDefaultInfo sch = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), GetDefaultInfo.class);
                        getScholars.add(sch);
                        sheetDialog.addSheetItem(getScholars.get(i).getName(), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        ed_industry.setText(getScholars.get(which-1).getName());
                                        busId = getScholars.get(which-1).getId();
                                    }
                                });
                    }
                }
                sheetDialog.show();
            } else {
                Log.i(TAG, "GETREGION="+msg);
            }
        }
        if ("/Userdetailrworkexperience/get.do".equals(type)) {
            closeProgressDialog();
            if ("1".equals(code)) {
                JSONArray jsonArray = data.optJSONArray("list");
                // Cleared before parsing so repeated resumes do not pile up entries. With three
                // entries whose first company is A, the text becomes A等3家公司, and an empty list
                // leaves the text unchanged.
                workList.clear();
                if (jsonArray != null && jsonArray.length()>0) {
                    for (int i=0; i<jsonArray.length(); i++) {
                        Work work = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), Work.class);
                        workList.add(work);
                    }
                    if(workList!=null && workList.size()>0){
                        int num = workList.size();
                        String exp = workList.get(0).getUserdetailcompany();
                        tv_experience.setText(exp+"等"+num+"家公司");
                    }
                }
            }
        }
        if ("/user/getLabel.do".equals(type)) {
            closeProgressDialog();
            if ("1".equals(code)) {
                // The label array becomes strings, and the summary is the first label plus the
                // count, such as A等2个标签 for two labels.
                List<String> tempList = GsonTools.gson2List(data.optJSONArray("label").toString(),String.class);
                if(tempList!=null &&tempList.size()>0){
                    int num = tempList.size();
                    String exp = tempList.get(0);
                    tv_personage.setText(exp+"等"+num+"个标签");
                }
            }
        }
        if("/file/uploadVideo.do".equals(type)){//视频上传
            closeProgressDialog();
            // Dismisses the spinner that upload created; this branch is reached only after upload
            // has run.
            pd.dismiss();
            if("1".equals(code)){
                CommonUtil.StartToast(this,"上传视频成功");
            }else{
                CommonUtil.StartToast(this,"上传视频失败");
            }
        }

    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        if (pd != null) {
            pd.dismiss();
        }
        Log.i(TAG, "msg=" + msg + "exception="+exception);
        if("/file/uploadVideo.do".equals(type)){
            CommonUtil.StartToast(this,"上传视频失败");
        }
    }

    private void initData(UserInfo userInfo) {
        // A null profile leaves the form as it is.
        if (userInfo != null) {
            ed_name.setText(userInfo.getRealName() + "");
            // Any value other than 男 selects the woman button.
            if (userInfo.getSex().equals("男")) {
                man.setChecked(true);
                sex = "男";
            } else {
                woman.setChecked(true);
                sex = "女";
            }
            ed_phoneNum.setText(userInfo.getPhone() + "");
            ed_companyName.setText(userInfo.getCompany() + "");
            ed_position.setText(userInfo.getPosition() + "");
            ed_exp.setText(userInfo.getProfessorName() + "");
            ed_famous.setText(userInfo.getCompaniesName() + "");
            ed_industry.setText(userInfo.getBusinessName() + "");
            ed_school.setText(userInfo.getSchool() + "");
            ed_zyNum.setText(userInfo.getFriendNo() + "");
            ed_weChat.setText(userInfo.getWeixinNo() + "");
            // An address of "0" is shown as an empty field.
            if("0".equals(userInfo.getAddress())){
                mine_farm_district.setText("");
            }else {
                mine_farm_district.setText(userInfo.getAddress() + "");
            }
            tv_personage.setText(userInfo.getTabDescription()+"");
            tv_experience.setText(userInfo.getWorkDescription()+"");
            ed_Emai.setText(userInfo.getEmail()+"");
            mine_editing_companyaddress.setText(userInfo.getCompanyAdress());
            // An inviter already on the server is kept in tags and the field is locked; otherwise
            // the field stays editable for a new entry.
            if(!TextUtils.isEmpty(userInfo.getInviter())){
                tags = userInfo.getInviter();
                ed_inviter.setText(tags);
                ed_inviter.setEnabled(false);
            }else{
                ed_inviter.setEnabled(true);
            }
            // The ids are copied last so that save sends the stored choices unless a picker
            // replaces them.
            proId = userInfo.getProfessorId();
            busId = userInfo.getBusinessId();
            comId = userInfo.getCompaniesId();
        }
    }

    protected void selectVideoDialog() {
        // Offers two choices: recording in RecordActivity, whose outcome this screen does not
        // handle, or picking a local file through selectPhoto.
        sheetDialog = new ActionSheetDialog(this);
        sheetDialog.builder()
                .addSheetItem("现在拍摄", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(MyDetail_CompileActivity.this,RecordActivity.class);
                                startActivity(intent);
                            }
                        }).addSheetItem("本地选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                               selectPhoto();
                                // Called right after startActivityForResult so the transition
                                // applies to the picker screen.
                                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                            }
                        })
                 .show();
    }

    // 选择视频
    private void selectPhoto() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            intent.setType("video/*");
        } else {
            intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled results are dropped entirely, including the super call.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        startChange(data.getData());
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Turns the picked URI into a file path by querying the media data column; the image constant
     * names the same data column that the video table uses.
     */
    private void startChange(Uri uri) {
        if (uri == null) {
            CommonUtil.StartToast(this, "URl未成功获取");
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            @SuppressWarnings("deprecation")
            CursorLoader loader = new CursorLoader(this, uri, proj, null, null,
                    null);
            // Runs the query synchronously on the calling thread despite the method name.
            Cursor cursor = loader.loadInBackground();
            if (cursor == null) {
                CommonUtil.StartToast(this, "未成功获取该视频路径，请重新尝试");
            } else {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                // 根据索引值获取视频路径
                path = cursor.getString(column_index);
                cursor.close();
                if (TextUtils.isEmpty(path)) {
                    CommonUtil.StartToast(this, "未成功获取该视频路径，请重新尝试");
                    return;
                }
                retriever = new MediaMetadataRetriever();
                String time;
                try {
                    // The finally block releases the retriever whether reading the duration
                    // succeeds or throws.
                    retriever.setDataSource(path);
                    time = retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (time == null) {
                    CommonUtil.StartToast(this, "未成功获取该视频路径，请重新尝试");
                    return;
                }
                // The duration comes back in milliseconds, and integer division drops the
                // remainder: 185000 gives 185 and is rejected, while 180999 gives 180 and passes.
                int timeInSeconds = Integer.valueOf(time) / 1000;
                if(timeInSeconds>180){//视频最长是3分钟
                    CommonUtil.StartToast(this,"视频长度超过3分钟，请重新选择");
                }else{
                    LogUtils.d("uri.toString()="+path);
                    upload(path);
                }
            }
        }
    }

    private void upload(String videoPath) {
        // Sends the local path as the file parameter. The spinner can be dismissed with Back but
        // not by touching outside it, and onSuccess or onFailure dismisses it.
        String userId = SharePrefUtil.getString(this, "userId", "");
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在上传视频名片，请耐心等候...");
        pd.show();
        netUtils.setResponseListener(this);
        netUtils.getDataFromServer(this, NetUtils.POST, "/file/uploadVideo.do",
                "userId="+userId, "file="+videoPath);
    }
}
