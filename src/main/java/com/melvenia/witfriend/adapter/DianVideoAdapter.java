package com.melvenia.witfriend.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.demain.Videos;
import com.melvenia.witfriend.util.IonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity list: DianWisdomAdapter's rows, with the carousel of featured activities above the
 * first row (inside it, so list positions stay those of the activities).
 */
public class DianVideoAdapter extends DianWisdomAdapter {

	private List<Videos> carousel;

	public DianVideoAdapter(Context context, ArrayList<Videos> list, List<Videos> carousel) {
		super(context, list);
		this.carousel = carousel;
	}

	public void setCarosueData(List<Videos> carousel) {
		this.carousel = carousel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		ViewPager pager = (ViewPager) row.findViewById(R.id.dian_wisdom_carousel);
		if (position == 0 && carousel != null && !carousel.isEmpty()) {
			pager.setVisibility(View.VISIBLE);
			pager.setAdapter(new CarouselAdapter(carousel));
		} else {
			pager.setVisibility(View.GONE);
		}
		return row;
	}

	private class CarouselAdapter extends PagerAdapter {
		private final List<Videos> pages;

		CarouselAdapter(List<Videos> pages) {
			this.pages = new ArrayList<Videos>(pages);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Context context = container.getContext();
			View page = LayoutInflater.from(context).inflate(R.layout.dian_videoplan, container, false);
			Videos v = pages.get(position);
			IonUtils.loadImageView(context, v.getActiveUrl(), (ImageView) page.findViewById(R.id.dian_videoplan_img), R.drawable.dian_default);
			((TextView) page.findViewById(R.id.dian_videoplan_name)).setText(v.getActiveName());
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
