package com.melvenia.witfriend.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.melvenia.witfriend.util.NetUtils;

/**
 * The main screen's tabs and pages: the hosting activity, the root view and the shared NetUtils.
 */
public abstract class BaseFragment extends Fragment implements NetUtils.ResponseListener {

	protected Context ct;
	protected View view;
	protected NetUtils netUtils = NetUtils.newInstance();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ct = activity;
	}

	/**
	 * The manager a tab puts its pages in. This support library has no nested fragments, so the
	 * pages go in the activity's manager; they live inside the tab's own view all the same.
	 */
	public FragmentManager getChildFragmentManager() {
		return getFragmentManager();
	}

	protected abstract View initView(LayoutInflater inflater);

	public abstract void refreshData();
}
