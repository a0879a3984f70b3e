/*
 * Keeps the banner title, the indicator dots and the scroll position in step with the page the
 * pager shows, whether it was reached by a swipe or by auto-scroll. It relies on banners and
 * dotViews being indexed the same way as the pager's pages.
 */
package com.nordetec.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.nordetec.R;
import com.nordetec.utils.ValueUtil;

class BannerPageChangeListener implements OnPageChangeListener {

	final BrokerHomePageFragment fragment;
	
	BannerPageChangeListener(BrokerHomePageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		fragment.titleView.setText(ValueUtil.firstNonEmptyOrEmpty(fragment.banners.get(position).getPName()));
		fragment.dotViews.get(position).setBackgroundResource(R.color.blue_text_color);
		// currentPage still holds the previous page at this point, so its dot is reset before the
		// field moves on.
		fragment.dotViews.get(fragment.currentPage).setBackgroundResource(R.color.background_white);
		fragment.currentPage = position;
		// Syncing bannerPosition lets auto-scroll continue from a swiped page. For example, after
		// a swipe to page 2 of 3, the next tick moves to (2+1)%3 = 0.
		fragment.bannerPosition = position;
	}

}
