package com.nordetec.view.xlist;

/**
 * Called by XListView when the list is pulled down past its header or its footer asks for more.
 */
public interface XListViewListener {
	/**
	 * Runs once per refresh; the header stays open until stopRefresh.
	 */
	void onRefresh();

	void onLoadMore();
}
