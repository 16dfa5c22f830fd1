/*
 * Fetches a list from "/indirectindustry/getmsgLook.do" behind a progress dialog when the screen
 * opens. It parses each item of the response's "list" array into a Filtrate with GsonTools and
 * shows the items in an expandable list with every group expanded. Group clicks are consumed, so
 * the groups stay open. The keyboard search action with non-empty trimmed text opens
 * ZhaoIndirect_friendActivity with the text as "parentKey" and "tagssss" set to true.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.MyFiltrateAdapter;
import com.melvenia.witfriend.demain.Filtrate;
import com.melvenia.witfriend.util.GsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhaoAll_friendActivity extends BaseActivity{

	@ViewInject(R.id.query)private EditText ed_text;//搜索智友
	@ViewInject(R.id.zhao_filtrate_explv_all)private ExpandableListView exp_lv;
	@ViewInject(R.id.register_button_top)private RelativeLayout image_back;//返回
	@ViewInject(R.id.register_text_top)private TextView title;//标题
	/**
	 * Created before initData runs and cleared on each successful non-empty response, so repeated
	 * responses do not duplicate entries.
	 */
	private List<Filtrate> listFiltrates;
	private Intent intent;
	private MyFiltrateAdapter myAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhao_filtrate);
		ViewUtils.inject(this);
		listFiltrates = new ArrayList<Filtrate>();
		ed_text.setHint("搜索公司、学校、职位...");
		title.setText("搜索智友");
		initData();
		// Returning true consumes the click, so the default collapse never happens and groups
		// expanded in onSuccess stay open.
		exp_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				//点击一级条目 什么也不做 采用默认展开的属性
				return true;
			}
		});
		
		
		//键盘搜索键监听
		ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other action returns false and gets the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	String parentKey = ed_text.getText().toString().trim();
                    
        			// Empty or whitespace-only text starts nothing, but the search action is still
        			// consumed by returning true.
        			if(!TextUtils.isEmpty(parentKey)){
        				intent = new Intent(ZhaoAll_friendActivity.this,ZhaoIndirect_friendActivity.class);
        				intent.putExtra("parentKey", parentKey);
        				intent.putExtra("tagssss", true);
        				LogUtils.d(parentKey);
        				startActivity(intent);
        			}
                    return true;
                }
                return false;
            }
        });
	}
	
	/**
	 * 获取数据
	 */
	private void initData(){
		// The dialog shown here is closed in both onSuccess and onFailure.
		showProgressDialog();
		netUtils.setResponseListener(this);
		netUtils.postJsonDataFromServer(ZhaoAll_friendActivity.this, "/indirectindustry/getmsgLook.do");
	}


	@OnClick({R.id.register_button_top})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button_top://返回
			finish();
			break;
		}
	}



	@Override
	public void onSuccess(String url, int code, String result_code,
			String message, JSONObject json) {
		closeProgressDialog();
		if("/indirectindustry/getmsgLook.do".equals(url)){
			if("1".equals(result_code)){
				JSONArray jsonArray = json.optJSONArray("list");
				// A missing or empty array leaves the previous list and adapter untouched.
				if(jsonArray!=null&&jsonArray.length()>0){
					listFiltrates.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						Filtrate filtrates = GsonTools.gson2Bean(jsonArray.optJSONObject(i).toString(), Filtrate.class);
						listFiltrates.add(filtrates);
					}
					// A new adapter is built for each successful response rather than updating the
					// old one.
					myAdapter = new MyFiltrateAdapter(ZhaoAll_friendActivity.this, listFiltrates);
					exp_lv.setAdapter(myAdapter);
					// Groups can only be expanded after setAdapter, since the list view learns its
					// groups from the adapter.
					for (int i = 0; i < listFiltrates.size(); i++) {
						exp_lv.expandGroup(i);
					}
					myAdapter.notifyDataSetChanged();
				}
			}
		}
	}



	@Override
	public void onFailure(String url, HttpException e, String result) {
		// A failure only closes the dialog; the list stays as it was and no retry is made.
		closeProgressDialog();
	}


	
}
