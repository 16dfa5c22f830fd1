package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the face panel, one view each.
 */
public class FacePageAdapter extends PagerAdapter {

	private final List<View> views = new ArrayList<View>();

	public FacePageAdapter(Context context) {
	}

	public void resetData(List<View> pages) {
		views.clear();
		views.addAll(pages);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
