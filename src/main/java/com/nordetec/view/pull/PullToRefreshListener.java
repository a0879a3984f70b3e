package com.nordetec.view.pull;

/**
 * Called by PullToRefreshLayout when it is pulled down (refresh) or up (load more) and released.
 */
public interface PullToRefreshListener {
	/**
	 * Each call has to be ended with finishRefresh or finishLoadMore, or the layout stays busy.
	 */
	void onRefresh(PullToRefreshLayout pullToRefreshLayout);

	void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
