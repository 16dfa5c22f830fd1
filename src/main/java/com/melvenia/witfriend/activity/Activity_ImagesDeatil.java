/*
 * Shows a swipeable gallery of images whose URLs come from the launching intent, opening at a
 * given index, and can save the visible image to storage. onCreate runs init, which builds one
 * zoomable view per URL, hands the list to an inner pager adapter, then wires the title bar. The
 * "current/total" counter is kept in step by setCurView and onPageSelected, both deriving it from
 * the pager position. The save button downloads the current full-size image with Ion and writes it
 * through FileUtils.
 */
package com.melvenia.witfriend.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.BitmapUtil;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.FileUtils;
import com.melvenia.witfriend.util.Logger;
import com.melvenia.witfriend.view.TouchImageView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_ImagesDeatil extends  BaseActivity implements ViewPager.OnPageChangeListener{
	private static final String TAG = "ImagesDeatilActivity";
	private ViewPager vp;
	private ViewPagerAdapter vpAdapter;
	private TextView showNum;
	/** 记录当前选中图片位置 */
	private int currentIndex;
	private List<View> views;
	private TextView tv_title;
	private TextView tv_right;
	private TextView tv_left;
	/** 用来存放图片的URL地址 */
	private List<String> imagesUrlList;
	/**
	 * Total shown in the counter; forced to at least 1 so an empty list displays "1/1" rather than
	 * "1/0".
	 */
	private int imagesNum;
	private LinearLayout.LayoutParams mParams;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagedetail);
		init();
	}

	@Override
	protected void init() {	
		findViewById();
		// setTitle must run before setListner, because setListner attaches listeners to the title
		// bar views that setTitle looks up.
		setTitle();
		setListner();
	}

	@Override
	protected void findViewById() {
		views = new ArrayList<View>();
		mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// 获取传递过来的图片位置数据和图片url地址
		Intent intent = getIntent();
		currentIndex = intent.getIntExtra("currentIndex", 0);
		Logger.d(TAG, "currentIndex=" + currentIndex);
		imagesUrlList = intent.getStringArrayListExtra("imagesUrl");
		
		Log.v(TAG, "imagesUrlList-size="+imagesUrlList.size());
		
		showNum = (TextView) this.findViewById(R.id.shownum_tv);
		vp = (ViewPager) this.findViewById(R.id.images_vp);
		
		vp.setOnPageChangeListener(this);
		
		Log.v(TAG, "imagesUrlList-size="+imagesUrlList.size());
		imagesNum = imagesUrlList.size();
		if(imagesNum == 0){
			imagesNum = 1;
		}
		// Initial counter text; setCurView overwrites it when the requested index is within range.
		showNum.setText("1" + "/" + imagesNum);
		/** 清空集合数据 */
		views.clear();
		for (int i = 0; i < imagesUrlList.size(); i++) {
			// Strips the thumbnail marker to load the full image, e.g. ".../a-thumbnail.jpg"
			// becomes ".../a.jpg".
			String  imageUrl = imagesUrlList.get(i).replace("-thumbnail", "");
			LogUtils.d("imageUrl="+imageUrl);
			TouchImageView iv = new TouchImageView(Activity_ImagesDeatil.this);
            iv.setLayoutParams(mParams);
          	// Picasso loads asynchronously and shows the same drawable while loading and on error.
          	Picasso.with(Activity_ImagesDeatil.this).load(imageUrl)
  			.placeholder(R.drawable.notitle)
  			.error(R.drawable.notitle)
  			.into(iv);
          	views.add(iv);
		}
		vpAdapter = new ViewPagerAdapter(views);
		vp.setAdapter(vpAdapter);
		// An out-of-range index is ignored, so the pager stays on page 0.
		setCurView(currentIndex);
	}
	
	private void setCurView(int position) {
		// Guards the pager and counter against indexes outside the URL list.
		if (position < 0 || position >= imagesUrlList.size()) {
			return;
		}
		vp.setCurrentItem(position);
		// Counter is 1-based; for position 2 of 5 images this shows "3/5", and the modulo leaves
		// in-range positions unchanged.
		showNum.setText(((position % imagesUrlList.size())+1 )+ "/" + imagesNum);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		showNum.setText(((position % imagesUrlList.size())+1 )+ "/" + imagesNum);
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		
	}

	@Override
	public void onFailure(String type, HttpException exce, String error) {

	}

	/**
	 * Pages are the views built up front: instantiateItem attaches the existing view and returns
	 * it, and destroyItem detaches it, so no views are created while swiping.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Identity match works because instantiateItem returns the page view itself as its key
			// object.
			return view == obj;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so the page position is not restored through the adapter.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/* 顶部图片标题处理 */
	@Override
	protected void setListner(){
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the page on screen and the same thumbnail-stripping rule as the gallery
				// views.
				final String url = imagesUrlList.get(vp.getCurrentItem()).replace("-thumbnail", "");
				if(TextUtils.isEmpty(url)){
					CommonUtil.StartToast(Activity_ImagesDeatil.this,"下载失败");
				}else{
					Ion.with(Activity_ImagesDeatil.this)
					.load(url)
					.asBitmap()
					.setCallback(new FutureCallback<Bitmap> () {
						@Override
						public void onCompleted(Exception e, Bitmap bitmap) {
							// Any exception from naming, saving or adding to the gallery ends in
							// the failure toast.
							try {
								// File name is the text between the last "/" and the last ".";
								// ".../photos/abc.jpg" gives "abc", and a URL with no "." after
								// the last "/" makes substring throw, which the catch handles.
								String path = FileUtils.saveBitmap(bitmap,url.substring(url.lastIndexOf("/")+1,url.lastIndexOf(".") ));
								// Registers the saved file with the system gallery so it shows up
								// there.
								BitmapUtil.galleryAddPic(Activity_ImagesDeatil.this, path);
								CommonUtil.StartToast(Activity_ImagesDeatil.this,"已成功保存至" + FileUtils.SDPATH + "文件夹下");
							} catch (Exception e1) {
								e1.printStackTrace();
								CommonUtil.StartToast(Activity_ImagesDeatil.this,"下载失败");
							}
						}
	                });
				}
			}
		});
	}
	
	private void setTitle() {
		tv_left = (TextView) findViewById(R.id.tv_titlebar_left);
		tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
		tv_right = (TextView) findViewById(R.id.tv_titlebar_right3);
		tv_title.setText("图片浏览");
		// The right-hand title button is hidden by default and is shown here as the save action.
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("保存");
	}
	@Override
	public void onClick(View v) {
		// Expects the clicked view to carry an Integer tag holding a page index.
		int position = (Integer) v.getTag();
		setCurView(position);
	}

}
