/*
 * Shows the user's personal tags in a multi-select grid, lets the user add new tags on a separate
 * screen, and saves the selected tags to the server. The shared tabs list normally ends with the
 * "添加标签" placeholder, and tapping that last cell launches the add screen for a result. initLabel
 * builds the grid and then requests the stored tags; the reply arrives in onSuccess, which routes
 * it by request path. onActivityResult inserts each returned tag at the front. save reads the
 * adapter's checked flags by index against tabs and posts the chosen tags as one comma-joined
 * string.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.TabGridViewAdapter;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.GsonTools;
import com.melvenia.witfriend.util.Logger;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class MyDetail_PersonageActivity extends BaseActivity {

	@ViewInject(R.id.mine_detail_personage_label)
	private GridView my_gv;
	private TabGridViewAdapter tabGridViewAdapter;
	@ViewInject(R.id.register_button_top)
	private RelativeLayout image_back;
	@ViewInject(R.id.register_text_top)
	private TextView tv_title;
	@ViewInject(R.id.register_text_confirm)
	private TextView tv_confirm;

	// 标签结果字符串
	public static String result;
	/**
	 * Replaced with a fresh list on every initLabel call. It is handed to the adapter, and the
	 * click handler, onActivityResult, onSuccess and save all index into it, so its order must
	 * match the grid's cells.
	 */
	public static List<String> tabs;
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personage);
		ViewUtils.inject(this);

		userId = SharePrefUtil.getString(this, "userId", "");
		
		tv_title.setText("编辑标签");
		tv_confirm.setText("保存");
		initLabel();
	}

	
	private void initLabel() {
		tabs = new ArrayList<String>();
		tabs.add("添加标签");
		tabGridViewAdapter = new TabGridViewAdapter(my_gv, this, tabs);
		my_gv.setAdapter(tabGridViewAdapter);
		my_gv.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);// 设置为可多选的模式
		
		// A tap on the last cell opens the add screen only while there are fewer than 11 entries
		// and that cell is still the placeholder; every other tap toggles selection. Example: with
		// [A, B, 添加标签], position 2 starts the add screen and position 0 flips A's checked state.
		my_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 由于添加标签占了一个空间
				if ((tabs.size() - 1) == position && tabs.size() < 11 && tabs.get(tabs.size()-1).equals("添加标签")) {
					Intent intent = new Intent(MyDetail_PersonageActivity.this,
							MyDetail_AddPersonageActivity.class);
					startActivityForResult(intent,1000);
				} else {
					tabGridViewAdapter.changeState(position);
				}
			}
		});
		// Called after the adapter is set, because onSuccess updates tabGridViewAdapter with the
		// loaded tags.
		getTabsList();
	}

	/**
	 * 返回到标签页面时，直接将标签增加到标签的位置第一位
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the add screen's request code 1000 paired with result code 1001 is handled. The tag
		// from the "result" extra goes to index 0, so the newest tag shows first.
		if(requestCode==1000 && resultCode==1001){
			
			String result_value = data.getStringExtra("result");
			Logger.d("MyDetail_PersonageActivity","回传结果："+result_value);
			tabs.add(0, result_value);
			tabGridViewAdapter.addTab();
			//最大支持10个标签,如果超过，移除最后一个元素
			if(tabGridViewAdapter.getCount()>10){
				// The removed element is the list's last one, which is the placeholder while it is
				// still there. Once the placeholder is gone, the equals check in the click handler
				// stops the last cell from opening the add screen.
				tabs.remove(tabs.size()-1);
			}
		}
	}
	
	/**
	 * Time of the last accepted save tap in milliseconds; it starts at 0, so the first tap always
	 * passes.
	 */
	private long lastClick;
	@Override
	@OnClick({ R.id.register_button_top, R.id.register_text_confirm })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top:
			finish();
			break;
		// Taps within 2000 ms of the last accepted one return early, so a quick double tap sends
		// only one save request.
		case R.id.register_text_confirm:
			// 防止重复点击
			if (System.currentTimeMillis() - lastClick <= 2000) {
				return;
			}
			lastClick = System.currentTimeMillis();
			save();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		// Replies are told apart by the request path passed to postJsonDataFromServer, and only
		// code "1" counts as success.
		if("/user/getLabel.do".equals(type)){
			if("1".equals(code)){
				// optJSONArray returns null when "label" is absent, so toString throws and the
				// catch shows the data-format toast.
				try
				{
					//获取标签
					List<String> tempList = GsonTools.gson2List(data.optJSONArray("label").toString(), String.class);
					// A null or empty list leaves the single placeholder from initLabel. Otherwise
					// addAll at index 0 puts the server tags before the placeholder: ["x","y"]
					// becomes ["x","y","添加标签"].
					if(tempList!=null &&tempList.size()>0){
						//清空
						tabs.clear();
						//添加"添加标签“
						tabs.add("添加标签");
						//新增
						tabs.addAll(0, tempList);
						//最新添加的排在最前面
						
						//更新GridView
						tabGridViewAdapter.update(tabs);
						
						//最大支持10个标签,如果超过，移除最后一个元素
						if(tabGridViewAdapter.getCount()>10){
							tabs.remove(tabs.size()-1);
						}
					}
				}catch(Exception e){
					CommonUtil.StartToast(this, "后台返回数据格式不对");
				}
			}else{
				LogUtils.d("msg="+msg);
			}
		}else if("/user/saveIndividuallabel.do".equals(type)){
			if("1".equals(code)){
				CommonUtil.StartToast(this, "保存成功");
				finish();
			}else{
				LogUtils.d("msg="+msg);
			}
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String message) {
		closeProgressDialog();
	}
	
	

	/**
	 * 该方法用于获取标签列表
	 */
	private void getTabsList()
	{
		// Registers this activity before posting so the reply comes back to onSuccess. No progress
		// dialog is shown for this load.
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(this, "/user/getLabel.do", "userId="+userId);
	}

	
	/**
	 * 获取选择的标签，然后保存到后台
	 */
	private void save()
	{
		netUtils.setResponseListener(this);
		// Flag i is read against tabs.get(i), so the flags must stay aligned with tabs. Selected
		// tags keep their grid order.
		Vector<Boolean> mImage_bs = tabGridViewAdapter.getChecked();
		List<String> selectList = new ArrayList<String>();
		for (int i = 0; i < mImage_bs.size(); i++) {
			if(mImage_bs.get(i)==true){
				selectList.add(tabs.get(i));
			}
		}
		
		// Returning here also keeps the substring below from running on an empty buffer, where
		// length minus one would be -1.
		if(selectList.size()==0){
			CommonUtil.StartToast(this, "请先选择标签");
			return;
		}else{
			StringBuffer buffer = new StringBuffer();

			for(int i = 0 ; i < selectList.size() ; i++)
			{
				buffer.append(selectList.get(i));
				buffer.append(",");
			}
			// Drops the trailing comma: selecting A and C builds "A,C," and sends "A,C".
			String label = buffer.toString().substring(0,buffer.length()-1);
			LogUtils.d("selectList.get(i)="+selectList.size());
			LogUtils.d("label="+label);
			// The dialog is closed again in onSuccess or onFailure.
			showProgressDialog();
			netUtils.postJsonDataFromServer(this, "/user/saveIndividuallabel.do", "userId="+userId, "label="+label);
		}
		
	}
}
