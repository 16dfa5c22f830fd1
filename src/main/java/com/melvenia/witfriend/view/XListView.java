package com.melvenia.witfriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.witfriend.R;

/**
 * A ListView with pull-down refresh and load-more. Its header is always the first row, so row
 * positions are one ahead of the adapter's. Pulling down at the top refreshes; tapping the footer
 * (or pulling up at the end) loads more. The listener is told once until stopRefresh or
 * stopLoadMore.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float PULL_DISTANCE = 60;

	private final View headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	private final View footer;
	private final TextView footerHint;
	private IXListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private float downY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header, null, false);
		footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footer.setVisibility(View.GONE);
		addFooterView(footer, null, false);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerContent.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0) {
				float dy = ev.getY() - downY;
				if (dy > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
					startRefresh();
				} else if (-dy > PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		if (pullRefreshEnable && !refreshing && listener != null) {
			refreshing = true;
			headerContent.setVisibility(View.VISIBLE);
			headerHint.setText(R.string.xlistview_header_hint_loading);
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			footerHint.setText(R.string.xlistview_header_hint_loading);
			listener.onLoadMore();
		}
	}
}
