/*
 * Adds a header and a footer view, neither selectable, and drives them from touches and scroll
 * state. Pulling down while the first row shows grows the header by the drag divided by 1.8.
 * Letting go past the full header height sets refreshing and calls onRefresh; otherwise the header
 * collapses. Tapping the footer, or coming to rest with the last row visible, sets loading and
 * calls onLoadMore. The caller ends each with stopRefresh or stopLoadMore, and a load cannot start
 * while either is running.
 */
package com.nordetec.view.xlist;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;

/**
 * ListView with a pull-down header that refreshes (showing when it was last refreshed) and a
 * footer that loads more when tapped or when the list is scrolled to its end. The header is
 * item 0, so item positions start at 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	private final View headerContent, footer, footerContent, footerProgress;
	private final TextView headerHint, headerTime, footerHint;
	private XListViewListener listener;
	private boolean refreshEnabled = true, loadEnabled = true, refreshing, loading;
	/**
	 * Raw Y of the last touch event; -1 means no gesture yet, so a move arriving without its down
	 * starts from its own position.
	 */
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = inflate(context, R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		footer = inflate(context, R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progress);
		footer.setOnClickListener(this);
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		// The header starts collapsed; its height is the state that records how far it has been
		// pulled.
		setHeaderHeight(0);
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	/** Shows or hides the load-more footer. */
	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		footerContent.setVisibility(enable ? VISIBLE : GONE);
		stopLoadMore();
	}

	/** Marks the list as never refreshed; stopRefresh later shows the time of the last refresh. */
	public void setNoRefreshTime() {
		headerTime.setText("尚未刷新");
	}

	public void stopRefresh() {
		if (refreshing)
			headerTime.setText("上次刷新 " + DateFormat.format("MM-dd kk:mm", System.currentTimeMillis()));
		refreshing = false;
		headerHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerHint.setText("点击加载更多");
		footerProgress.setVisibility(GONE);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// An upward drag can ask for a negative height; it is clamped to 0, the collapsed state.
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}

	private int headerFullHeight() {
		return getResources().getDimensionPixelSize(R.dimen.widget_pull_head_height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN || lastY == -1)
			lastY = ev.getRawY();
		if (action == MotionEvent.ACTION_MOVE) {
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = headerContent.getLayoutParams().height;
			// Takes over the move only while the list is at its top and the header is already open
			// or being pulled down, so ordinary scrolling passes through.
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				// Dividing by 1.8 gives the pull resistance: a 90 px drag opens the header 45 px
				// more.
				setHeaderHeight(height + (int) (dy / 1.8f));
				headerHint.setText(height > headerFullHeight() ? "松开刷新" : "下拉刷新");
				// Keeps the list pinned to the header while it grows.
				setSelection(0);
				return true;
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			lastY = -1;
			if (!refreshing && headerContent.getLayoutParams().height > 0) {
				if (refreshEnabled && headerContent.getLayoutParams().height > headerFullHeight()) {
					refreshing = true;
					headerHint.setText("正在刷新...");
					setHeaderHeight(headerFullHeight());
					if (listener != null)
						listener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		// A load never starts on top of another load or a refresh.
		if (!loadEnabled || loading || refreshing)
			return;
		loading = true;
		footerHint.setText("正在加载...");
		footerProgress.setVisibility(VISIBLE);
		if (listener != null)
			listener.onLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		// getCount includes header and footer, so more than 2 means at least one data row; coming
		// to rest with the footer as last visible position loads more, the same as a tap.
		if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && getCount() > 2)
			onClick(footer);
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
