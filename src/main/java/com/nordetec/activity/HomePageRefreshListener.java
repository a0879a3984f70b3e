/*
 * A pull-down on the home page closes the refresh indicator at once and re-requests banners and
 * articles, whose results arrive later through their callbacks. A pull-up has nothing more to load
 * and simply closes the load-more indicator.
 */
package com.nordetec.activity;

import com.nordetec.R;
import com.nordetec.view.pull.PullToRefreshLayout;
import com.nordetec.view.pull.PullToRefreshListener;

class HomePageRefreshListener implements PullToRefreshListener {

	final BrokerHomePageFragment fragment;
	
	HomePageRefreshListener(BrokerHomePageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		((PullToRefreshLayout) fragment.rootView.findViewById(R.id.fragment_home_page_refresh_view))
			.finishRefresh(0);
		fragment.loadBanners();
		fragment.loadArticles();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		((PullToRefreshLayout) fragment.rootView.findViewById(R.id.fragment_home_page_refresh_view))
			.finishLoadMore(0);
	}

}
