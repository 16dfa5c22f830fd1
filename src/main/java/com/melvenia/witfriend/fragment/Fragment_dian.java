/*
 * Shows three child fragments in a swipeable pager under a row of three text tabs, with a cursor
 * image that slides under the selected tab. onCreateView gets the input method manager and calls
 * initMenuTab, which fills the fragment list, works out tab widths from the screen width, wires
 * the pager and binds the tab views before selecting the middle page. After that, tab clicks and
 * swipes both pass through the pager. Its page-change listener marks the selected tab, animates
 * the cursor from the previous tab's offset to the new one, marks the page visible to the user and
 * hides the keyboard.
 */
package com.melvenia.witfriend.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.view.MainViewPager;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_dian extends BaseFragment {
	public  MainViewPager viewPager ;//ViewPager放置每一个选项卡的内容框
	public  interface IPagerDisplay{void onDisplay(int i);}//委托接口
	public  List<Fragment> fragments = new ArrayList<Fragment>();//存放页卡
	private FragmentManager fragmentManager;//ViewPager管理器
	public  String hello= "hello ";
	private TextView tv_tab1, tv_tab2, tv_tab3;//滑动选项卡的文字
	private ImageView mTabImg;
	private int currIndex = 0;//当前页面
	private int one,two,zero=0;
	private int displayWidth;
	private InputMethodManager manager;//输入法管理器

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		    view = inflater.inflate(R.layout.fragment_dian, null);
	        this.manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);//输入法管理
			initMenuTab();//初始化页面
		return view;
	}

	// 初始化选项卡页面
	public void initMenuTab() {
	    	//添加选项卡
	    	fragments.add(new TabCFragment());
		    fragments.add(new TabAFragment());
		    fragments.add(new TabBFragment());
			//定义屏幕宽度
			DisplayMetrics dm = getResources().getDisplayMetrics();
			displayWidth = dm.widthPixels;
		    // Each tab is one third of the screen; for a 1080 px width, one is 360 and two is 720,
		    // which are the cursor's x offsets for the second and third tabs.
		    one    = displayWidth/3; // 设置初始位置
			two     = one*2;
			this.fragmentManager = getChildFragmentManager();
			//获取ViewPager实例，并添加选择卡片切换监听事件
			viewPager = (MainViewPager)view.findViewById(R.id.pvr_user_pager);
			// With three pages, a limit of one keeps both neighbours of the middle page alive.
			viewPager.setOffscreenPageLimit(1);
			viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
			viewPager.setAdapter(new MyPagerAdapter()); //为viewPager 添加适配器
			// This must run before any page is selected, because onPageSelected uses the tab text
			// views and the cursor bound here.
			initMenuTabViews();//初始化选项卡
			viewPager.setCurrentItem(1);//设置中间选项卡得到焦点
			//添加viewPager触摸监听事件
			viewPager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// 通知父类不要拦截子视图事件
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// The view is null before onCreateView, so the fragment's root is hidden or shown only
		// once it exists.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}

	// 初始化选项卡
	public void initMenuTabViews() {
		tv_tab1 = (TextView) view.findViewById(R.id.text1);
		tv_tab2 = (TextView) view.findViewById(R.id.text2);
		tv_tab3 = (TextView) view.findViewById(R.id.text3);
		this.mTabImg = (ImageView) view.findViewById(R.id.cursor);//选项卡下的游标

		tv_tab1.setOnClickListener(new MyOnClickListener(0));//0 为index 游标位置最左第一个
		tv_tab2.setOnClickListener(new MyOnClickListener(1));//1 为index 第二个
		tv_tab3.setOnClickListener(new MyOnClickListener(2));//2 为index 第三个

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabImg.getLayoutParams();//得到游标布局参数
	    int[] location = {0,0};
		tv_tab1.getLocationInWindow(location);
		Log.d("displayWidth=",""+displayWidth);
		// Centres the cursor under the first tab, less 15 px; for a width of 1080 this is 1080/3/2
		// - 15 = 165.
		int x = displayWidth / 3 / 2 - 15;//置于第一个选项卡中间位置
		lp.setMargins(x, 0, 0, 0);
		mTabImg.setLayoutParams(lp);
		mTabImg.setVisibility(View.VISIBLE);
	}

	//设置选项卡的点击事件
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;//index用于标志游标点击的位置
		public MyOnClickListener(int i) {
			index = i;
		}
		public void onClick(View v) {
			viewPager.setCurrentItem(index);//选中选项卡
			//为除选中选项卡外文字图标状态重置
			if (index == 0) {
				tv_tab1.setSelected(true);
				tv_tab2.setSelected(false);
				tv_tab3.setSelected(false);
			} else if (index == 1) {
				tv_tab1.setSelected(false);
				tv_tab2.setSelected(true);
				tv_tab3.setSelected(false);
			} else {
				tv_tab1.setSelected(false);
				tv_tab2.setSelected(false);
				tv_tab3.setSelected(true);
			}
		}
	}

	//viewpager 选项卡滑动监听事件，滑动viewpager 滑动选项卡
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
        //验证选中页面
		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
				case 0:
					tv_tab1.setSelected(true);
					tv_tab2.setSelected(false);
					tv_tab3.setSelected(false);
					if (currIndex == 1) {
						// TranslateAnimation offsets are relative to the cursor's laid-out
						// position, so moving from tab 2 to tab 0 runs from 360 px back to 0.
						animation = new TranslateAnimation(one, 0, 0, 0);
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(two, 0, 0, 0);
					}
					break;
				case 1: 
					tv_tab1.setSelected(false);
					tv_tab2.setSelected(true);
					tv_tab3.setSelected(false);
					if (currIndex == 0) {
						animation = new TranslateAnimation(zero, one, 0, 0);
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(two, one, 0, 0);
					}
					break;
				case 2:
					tv_tab1.setSelected(false);
					tv_tab2.setSelected(false);
					tv_tab3.setSelected(true);
					if (currIndex == 0) {
						animation = new TranslateAnimation(zero,two, 0, 0);
					} else if (currIndex == 1) {
						animation = new TranslateAnimation(one,two, 0, 0);
					}
					break;
			}
			// currIndex must be updated after the animation is chosen, since each case reads the
			// previous page from it.
			currIndex = arg0;
			// Without fill-after, the cursor would jump back to the first tab when the 150 ms
			// animation ends.
			animation.setFillAfter(true);  // True:图片停在动画结束的位置
			animation.setDuration(150);
			mTabImg.startAnimation(animation);

			fragments.get(arg0).setUserVisibleHint(true);//当前卡片获取视图

			hideKeyboard();//隐藏键盘
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {}
	}
	
	// 内容页适配器
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {return arg0 == arg1;}//判断是否为选中视图
		@Override
		public int getCount() {return fragments.size();}//获取图层数量
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {//移除页面视图
			((MainViewPager) arg0).removeView((fragments.get(arg1)).getView());
		}
		//初始化fram
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment)fragments.get(position);//获得卡片
			// Adding the same fragment twice would fail, so it is added only once, tagged with its
			// class name and with no container; the adapter attaches its view by hand below.
			if (!fragment.isAdded()) {//卡片尚未添加时添加到管理器
				FragmentTransaction ft = fragmentManager.beginTransaction();//设置一个事务（FragmentTransaction ）
				ft.add(fragment, fragment.getClass().getSimpleName());
				ft.commit();
				// 立即执行已提交的事务，使卡片视图在添加到容器前已创建
				fragmentManager.executePendingTransactions();
			}
			// addView throws if the view already has a parent, so a view that is still attached is
			// not added again.
			if (fragment.getView().getParent() == null) {
				container.addView(fragment.getView());
			}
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
	public void onSuccess(String url, int responseCode, String state, String msg, JSONObject response) {

	}

	@Override
	public void onFailure(String url, HttpException error, String msg) {

	}

	private void hideKeyboard() {//隐藏软键盘
		// The flag 2 passed to hideSoftInputFromWindow is InputMethodManager.HIDE_NOT_ALWAYS.
		if(this.getActivity().getWindow().getAttributes().softInputMode != 2) { // WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
			if(this.getActivity().getCurrentFocus() != null)//当前有获得焦点的视图
				manager.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), 2);//收起键盘
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
