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
	 * support-v4 r7 has no child fragment manager: the pages of a tab (Fragment_Chat, Fragment_dian)
	 * are kept in the activity's manager, and their views live inside the tab's pager.
	 */
	public FragmentManager getChildFragmentManager() {
		return getFragmentManager();
	}

	protected abstract View initView(LayoutInflater inflater);

	public abstract void refreshData();
}
