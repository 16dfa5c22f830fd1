package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.FacePageAdapter;
import com.melvenia.witfriend.util.SharePrefUtil;

import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide of the first start: two pages, then the login. Once seen, the start skips it.
 */
public class GuideActivity extends BaseActivity {

	private List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		LayoutInflater inflater = LayoutInflater.from(this);
		views.add(inflater.inflate(R.layout.guide_one, null));
		View last = inflater.inflate(R.layout.guide_two, null);
		last.findViewById(R.id.guide_button_start).setOnClickListener(this);
		views.add(last);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_viewpager);
		FacePageAdapter adapter = new FacePageAdapter(this);
		adapter.resetData(views);
		pager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.guide_button_start) {
			SharePrefUtil.saveBoolean(this, "first_pref", true);
			goActivity(this, new Intent(this, LoginActivity.class));
			finish();
		}
	}

	@Override
	public void onSuccess(String url, int statusCode, String code, String msg, JSONObject data) {
	}

	@Override
	public void onFailure(String url, HttpException e, String msg) {
	}
}
