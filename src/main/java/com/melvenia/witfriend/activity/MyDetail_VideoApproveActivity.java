/*
 * Lets the user scan a business card, check or edit the recognized fields in a form, and save them
 * to the server. The scan button and the rescan link both start PreviewActivity for a result.
 * onActivityResult reads the recognition status and result from the DataTruck.get() instance, then
 * copies matching items into the form and reveals the form and the confirm button. Confirm reads
 * every field and posts it with the stored userId to /businesscard/saveBusinesscard.do. The shared
 * response callbacks then toast the outcome, and on code "1" open MyDetail_CompileActivity and
 * close this screen.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selnoren.common.DataTruck;
import com.selnoren.common.cardcapture.PreviewActivity;
import com.selnoren.common.util.ContactData;
import com.selnoren.common.util.Item;
import com.selnoren.common.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 名片识别
 */
public class MyDetail_VideoApproveActivity extends BaseActivity {

	/**
	 * Shared by both scan entry points, so onActivityResult handles a first scan and a rescan in
	 * the same branch.
	 */
	private static final int REQUESTCODE_RYSDK = 1;

	@ViewInject(R.id.register_text_top)
	private TextView tv_title;

	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;

	@ViewInject(R.id.register_text_restar)
	private TextView register_text_restar;

	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;// 退出

	@ViewInject(R.id.card_approve_names)
	private EditText card_approve_names;

	@ViewInject(R.id.card_approve_last)
	private EditText card_approve_last;

	@ViewInject(R.id.card_approve_frist)
	private EditText card_approve_frist;

	@ViewInject(R.id.card_approve_address)
	private EditText card_approve_address;

	@ViewInject(R.id.card_approve_postcard)
	private EditText card_approve_postcard;

	@ViewInject(R.id.card_approve_workphone)
	private EditText card_approve_workphone;

	@ViewInject(R.id.card_approve_mobile)
	private EditText card_approve_mobile;

	@ViewInject(R.id.card_approve_homephone)
	private EditText card_approve_homephone;

	@ViewInject(R.id.card_approve_company)
	private EditText card_approve_company;

	@ViewInject(R.id.card_approve_fox)
	private EditText card_approve_fox;

	@ViewInject(R.id.card_approve_email)
	private EditText card_approve_email;

	@ViewInject(R.id.card_approve_web)
	private EditText card_approve_web;

	@ViewInject(R.id.card_approve_notes)
	private EditText card_approve_notes;

	@ViewInject(R.id.card_approve_position)
	private EditText card_approve_position;

	@ViewInject(R.id.card_approve_qq)
	private EditText card_approve_qq;

	@ViewInject(R.id.card_approve_size)
	private EditText card_approve_size;

	@ViewInject(R.id.card_approve_btn)
	private ImageView card_approve_btn;// 识别按钮

	@ViewInject(R.id.card_approve_rl)
	private RelativeLayout card_approve_rl;

	/**
	 * Hold the trimmed text of each form field; postData overwrites all of them on every save, so
	 * the "" defaults only matter before the first save.
	 */
	private String name = "";
	private String last_name = "";
	private String first_name = "";
	private String address = "";
	private String postcode = "";
	private String worktel = "";
	private String mobile = "";
	private String company = "";
	private String fax = "";
	private String email = "";
	private String web = "";
	private String note = "";
	private String jobtitle = "";
	private String qq = "";
	private String size = "";
	private String hometel = "";

	/**
	 * Read once in onCreate; it is "" if no userId is stored, and it is sent as-is with every
	 * save.
	 */
	private String userId;
	private ArrayList<Item> list;
	/**
	 * Collects the key and value of every recognized item, but is only logged; it is never
	 * cleared, so keys from an earlier scan stay until a later scan returns the same key.
	 */
	private Map<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoapprove);
		ViewUtils.inject(this);

		tv_title.setText("名片认证");
		tv_confirm.setText("确定");
		// Kept hidden until a successful recognition in onActivityResult shows it, so a save
		// cannot be started before a scan.
		tv_confirm.setVisibility(View.GONE);
		userId = SharePrefUtil.getString(this, "userId", "");
		list = new ArrayList<Item>();
		map = new HashMap<String, String>();
	}

	/**
	 * xUtils routes clicks on these four ids here; each case starts a scan, closes the screen, or
	 * saves.
	 */
	@OnClick({ R.id.card_approve_btn, R.id.register_text_restar,R.id.register_button_top, R.id.register_text_confirm })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.card_approve_btn:
			startActivityForResult(new Intent(this, PreviewActivity.class), REQUESTCODE_RYSDK);
			break;
		case R.id.register_text_restar:

			// Hidden while a rescan runs; onActivityResult shows it again on success, or on
			// failure when the scan button is already gone.
			register_text_restar.setVisibility(View.GONE);
			startActivityForResult(new Intent(this, PreviewActivity.class), REQUESTCODE_RYSDK);
			break;
		
		case R.id.register_button_top:
			finish();
			break;
		case R.id.register_text_confirm:
			
			postData();
			
			break;
		}
	}
	
	// 保存数据
	private void postData(){
		
		// Every field is read fresh at save time, so edits the user made after recognition are
		// what gets sent.
		name = card_approve_names.getText().toString().trim();
		last_name = card_approve_last.getText().toString().trim();
		first_name = card_approve_frist.getText().toString().trim();
		address = card_approve_address.getText().toString().trim();
		postcode = card_approve_postcard.getText().toString().trim();
		worktel = card_approve_workphone.getText().toString().trim();
		mobile = card_approve_mobile.getText().toString().trim();
		company = card_approve_company.getText().toString().trim();
		fax = card_approve_fox.getText().toString().trim();
		email = card_approve_email.getText().toString().trim();
		web = card_approve_web.getText().toString().trim();
		note = card_approve_notes.getText().toString().trim();
		jobtitle = card_approve_position.getText().toString().trim();
		qq = card_approve_qq.getText().toString().trim();
		size = card_approve_size.getText().toString().trim();
		hometel = card_approve_homephone.getText().toString().trim();

		if (TextUtils.isEmpty(name)) {
			name = "";
		} else if (TextUtils.isEmpty(last_name)) {
			last_name = "";
		} else if (TextUtils.isEmpty(first_name)) {
			first_name = "";
		} else if (TextUtils.isEmpty(address)) {
			address = "";
		} else if (TextUtils.isEmpty(worktel)) {
			worktel = "";
		} else if (TextUtils.isEmpty(mobile)) {
			mobile = "";
		} else if (TextUtils.isEmpty(company)) {
			company = "";
		} else if (TextUtils.isEmpty(fax)) {
			fax = "";
		} else if (TextUtils.isEmpty(email)) {
			email = "";
		} else if (TextUtils.isEmpty(web)) {
			web = "";
		} else if (TextUtils.isEmpty(note)) {
			note = "";
		} else if (TextUtils.isEmpty(qq)) {
			qq = "";
		} else if (TextUtils.isEmpty(size)) {
			size = "";
		} else if (TextUtils.isEmpty(hometel)) {
			hometel = "";
		} else if (TextUtils.isEmpty(jobtitle)) {
			jobtitle = "";
		} else if (TextUtils.isEmpty(postcode)) {
			postcode = "";
		}
		// Registers this activity so the response comes back to onSuccess or onFailure, with type
		// set to the posted path.
		netUtils.setResponseListener(this);
		// Each parameter is a plain "key=value" string built by concatenation, e.g. a mobile field
		// of "13800000000" becomes "mobile=13800000000"; an empty field still sends its key with
		// nothing after "=".
		netUtils.postJsonDataFromServer(this, "/businesscard/saveBusinesscard.do", "userId="+userId,"name="+name,"last_name="+last_name,"first_name="+first_name,
				"address="+address,"postcode="+postcode,"worktel="+worktel,"mobile="+mobile,"company="+company,"fax="+fax,"email="+email,
				"web="+web,"note="+note,"jobtitle="+jobtitle,"qq="+qq,"size="+size,"hometel="+hometel);
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// Compares type against the same path string that postData posted, so both must change
		// together.
		if("/businesscard/saveBusinesscard.do".equals(type)){
			// Only code "1" counts as saved; any other code leaves the form as filled so the user
			// can edit and confirm again.
			if("1".equals(code)){
				CommonUtil.StartToast(MyDetail_VideoApproveActivity.this,"保存成功");
				Intent intent  = new Intent(MyDetail_VideoApproveActivity.this,MyDetail_CompileActivity.class);
				startActivity(intent);
				finish();	
			}else{
				CommonUtil.StartToast(MyDetail_VideoApproveActivity.this,"保存失败");
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException error, String message) {
		// Any request failure lands here; the form keeps its values, although the toast suggests
		// scanning again.
		closeProgressDialog();
		CommonUtil.StartToast(MyDetail_VideoApproveActivity.this,  "保存失败，请重新扫描");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The status is read from DataTruck rather than from resultCode, so this branch runs even
		// if the user backs out of PreviewActivity.
		switch (requestCode) {
		case REQUESTCODE_RYSDK:
			DataTruck.RecogStatus recog_status = DataTruck.get().getRecogStatus();
			// Any status other than succ leaves the form as it was, but restores the rescan link
			// once the scan button is gone.
			switch (recog_status) {
			case succ:
				// 识别成功
				tv_confirm.setVisibility(View.VISIBLE);
				// Shows the rescan link and the form, and hides the scan button; the default case
				// relies on the hidden button to tell that a scan has already happened.
				register_text_restar.setVisibility(View.VISIBLE);
				card_approve_rl.setVisibility(View.VISIBLE);
				card_approve_btn.setVisibility(View.GONE);
				// 读取识别结果
				ContactData recogResult = DataTruck.get().getrResult();
				// With a null result the form is still shown, but no fields are filled.
				if (recogResult != null) {
					
					L.t(getApplicationContext(), "识别成功");
					LogUtils.d("recogResult="+recogResult.toString());
					
					// Asks the result only for these sixteen keys; items for other keys are not
					// returned.
					ArrayList<Item> resultList = recogResult.getByKeys(new String[] { "NAME", "FIRST_NAME","LAST_NAME","WORKTEL","HOMETEL","FAX","MOBILE","EMAIL","WEB","JOBTITLE","COMPANY","ADDRESS","POSTCODE","NOTE","QQ","SIZE"});
					for(Item i : resultList){
						map.put(i.getKey(), i.getValue());
					}
					// Each item is matched against lower-case key names, and an item whose key
					// matches none of them is skipped. If two items share a key, the later one
					// sets the field.
					for(int i = 0 ; i < resultList.size();i++){
						if("name".equals(resultList.get(i).getKey())){
							card_approve_names.setText(resultList.get(i).getValue());
						}else if("last_name".equals(resultList.get(i).getKey())){
							card_approve_last.setText(resultList.get(i).getValue());
						}else if("first_name".equals(resultList.get(i).getKey())){
							card_approve_frist.setText(resultList.get(i).getValue());
						}else if("address".equals(resultList.get(i).getKey())){
							card_approve_address.setText(resultList.get(i).getValue());
						}else if("postcode".equals(resultList.get(i).getKey())){
							card_approve_postcard.setText(resultList.get(i).getValue());
						}else if("worktel".equals(resultList.get(i).getKey())){
							card_approve_workphone.setText(resultList.get(i).getValue());
						}else if("mobile".equals(resultList.get(i).getKey())){
							card_approve_mobile.setText(resultList.get(i).getValue());
						}else if("company".equals(resultList.get(i).getKey())){
							card_approve_company.setText(resultList.get(i).getValue());
						}else if("fax".equals(resultList.get(i).getKey())){
							card_approve_fox.setText(resultList.get(i).getValue());
						}else if("email".equals(resultList.get(i).getKey())){
							card_approve_email.setText(resultList.get(i).getValue());
						}else if("web".equals(resultList.get(i).getKey())){
							card_approve_web.setText(resultList.get(i).getValue());
						}else if("note".equals(resultList.get(i).getKey())){
							card_approve_notes.setText(resultList.get(i).getValue());
						}else if("jobtitle".equals(resultList.get(i).getKey())){
							card_approve_position.setText(resultList.get(i).getValue());
						}else if("qq".equals(resultList.get(i).getKey())){
							card_approve_qq.setText(resultList.get(i).getValue());
						}else if("size".equals(resultList.get(i).getKey())){
							card_approve_size.setText(resultList.get(i).getValue());
						}else if("hometel".equals(resultList.get(i).getKey())){
							card_approve_homephone.setText(resultList.get(i).getValue());
						}
					}
					// Logs the raw items and the accumulated map for debugging; nothing below
					// reads them.
					LogUtils.d("resultList="+resultList.toString());
					LogUtils.d("map="+map.toString());
					LogUtils.d("list="+list.toString());
				}
				// 清空识别结果
				DataTruck.get().cleanrResult();
				break;
			default:
				// The scan button is gone only after an earlier successful scan, so the rescan
				// link reappears only when there is already a filled form to return to.
				if (card_approve_btn.getVisibility() == View.GONE) {
					register_text_restar.setVisibility(View.VISIBLE);
				}
				break;
			}
			break;
		}
	}
}
