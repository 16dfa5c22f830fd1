/*
 * Builds the chat tab: a two-page pager holding the conversation-history list and a second page,
 * with two tab labels and a sliding underline. initMenuTab creates both child fragments, sizes the
 * underline from the screen width and wires the pager; the adapter adds each child fragment
 * through the child FragmentManager and puts its view into the pager on demand. Tab clicks, page
 * changes and the underline animation all key off the same index, 0 or 1. Resuming, becoming
 * visible or touching the pager refreshes the history page.
 */
package com.melvenia.witfriend.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.view.MainViewPager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_Chat extends BaseFragment {
	/**
	 * 显示碎片的接口
	 */
	public interface IPagerDisplay {
		void onDisplay(final int index);
	}

	/* 导航栏 */
	private TextView tv_tab1;
	private TextView tv_tab2;
	/* Viewpager */
	public MainViewPager viewPager;
	/* 导航栏滑动条 */
	private ImageView mTabImg; // 动画
	/**
	 * Half the screen width is how far the underline moves between the two tabs.
	 */
	private int one;
	private int zero = 0;
	private FragmentManager fragmentManager;
	public String hello = "hello ";

	/**
	 * The list order sets the page order and must match the tab indexes, with history at 0.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private ChatAllHistoryFragment chatAllHistoryFragment;
	private int displayWidth;
	private int displayHeight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_chat, null);
		initMenuTab();
		return view;
	}

	public void initMenuTab() {
		chatAllHistoryFragment = new ChatAllHistoryFragment();
		fragments.add(chatAllHistoryFragment);
		fragments.add(new MeettingFragment());
		final Display currDisplay = ((Activity) ct).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		// For example, a screen 1080 wide gives one = 540.
		one = displayWidth / 2;
		fragmentManager = getChildFragmentManager();
		viewPager = (MainViewPager) view.findViewById(R.id.pvr_user_pager);
		// A limit of 2 keeps both pages' views attached, so switching never triggers destroyItem.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setAdapter(new MyPagerAdapter());
		initMenuTabViews();
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops parent views from taking the touch stream. Returning false still lets the
				// pager itself handle the swipe, and each touch also refreshes the history list.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				refresh();
				return false;
			}
		});
	}

	/**
	 * This does nothing until initMenuTab has created the history fragment, so an early onResume
	 * call is harmless.
	 */
	public void refresh() {
		if (chatAllHistoryFragment != null) {
			chatAllHistoryFragment.refresh();
			LogUtils.d("chatFragment_Chat  刷新");
		}
	}

	/**
	 * 初始化导航栏
	 */
	public void initMenuTabViews() {
		tv_tab1 = (TextView) view.findViewById(R.id.text1);
		tv_tab1.setSelected(true);
		tv_tab2 = (TextView) view.findViewById(R.id.text2);
		mTabImg = (ImageView) view.findViewById(R.id.cursor);
		tv_tab1.setOnClickListener(new MyOnClickListener(0));
		tv_tab2.setOnClickListener(new MyOnClickListener(1));

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabImg
				.getLayoutParams();
		int location[] = new int[2];
		tv_tab1.getLocationInWindow(location);
		LogUtils.d("displayWidth=" + displayWidth);
		// 滑动条初始位于第一个标签的中间
		int marginLeft = (displayWidth / 2) / 2 - 15;
		lp.setMargins(marginLeft, 0, 0, 0);
		mTabImg.setLayoutParams(lp);
		mTabImg.setVisibility(View.VISIBLE);
	}

	/**
	 * 导航栏点击事件的切换
	 */
	private class MyOnClickListener implements View.OnClickListener {

		/**
		 * Holds the page index this label switches to: 0 for history, 1 for the second page.
		 */
		private int index = 0;

		public MyOnClickListener(int tabIndex) {
			this.index = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// Selection is also set in onPageSelected, which setCurrentItem triggers, so the
			// states stay in step.
			viewPager.setCurrentItem(index);
			if (index == 0) {
				tv_tab1.setSelected(true);
				tv_tab2.setSelected(false);

			} else {
				tv_tab1.setSelected(false);
				tv_tab2.setSelected(true);
			}
		}
	}

	/**
	 * 导航栏动画效果的切换
	 */
	public class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			switch (position) {
			case 0:
				// Slides the underline from x = one back to 0; the translation is relative to the
				// margin set in initMenuTabViews.
				animation = new TranslateAnimation(one, zero, 0, 0);
				tv_tab1.setSelected(true);
				tv_tab2.setSelected(false);
				break;
			case 1:
				animation = new TranslateAnimation(zero, one, 0, 0);
				tv_tab1.setSelected(false);
				tv_tab2.setSelected(true);
				break;
			}

			// setFillAfter keeps the underline at its end position after the 50 ms animation,
			// since the layout margin itself is never changed.
			animation.setFillAfter(true);
			animation.setDuration(50);
			mTabImg.startAnimation(animation);
			// 显示出当前页面的数据
			fragments.get(position).setUserVisibleHint(true);

		}
	}

	/** 内部类 PagerAdapter */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		/**
		 * Removes only the view; the fragment stays added to the child manager, so instantiateItem
		 * can attach it again.
		 */
		@Override
		public void destroyItem(View v, int position, Object obj) {
			((MainViewPager) v).removeView(fragments.get(position).getView());
		}

		@Override
		public Object instantiateItem(ViewGroup v, int position) {
			final Fragment fragment = fragments.get(position);
			// Adds the fragment with no container, tagged by its simple class name, so it exists
			// only through the manager; its view is placed into the pager by hand below.
			if (!fragment.isAdded()) { // 如果未被初始化--开始初始化
				FragmentTransaction ft = fragmentManager
						.beginTransaction();
				ft.add(fragment, fragment.getClass().getSimpleName());
				ft.commit();

				/**
				 * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
				 * 会在进程的主线程中,用异步的方式来执行。 如果想要立即执行这个等待中的操作,就要调用这个方法
				 * (只能在主线程中调用)。 要注意的是,所有的回调和相关的行为都会在这个调用中被执行完成,因此要仔细确认这个方法的调用位置
				 **/
				fragmentManager.executePendingTransactions();
			}

			// getView() is non-null here because the pending add was executed synchronously just
			// above. The parent check stops the same view from being added twice, which Android
			// rejects for a child that already has a parent.
			if (fragment.getView().getParent() == null) {
				v.addView(fragment.getView()); // 为viewpager增加对应的fragment
			}

			// The page key is the fragment's view, which isViewFromObject compares by identity.
			return fragment.getView();
		}
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public void refreshData() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the history list each time the tab resumes.
		refresh();
		LogUtils.d("chatFragment_Chat  onResume刷新");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refresh();
			LogUtils.d("chatFragment_Chat       onHiddenChanged");
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code,
			String msg, JSONObject data) {

	}

	@Override
	public void onFailure(String type, HttpException exception, String msg) {

	}
}
