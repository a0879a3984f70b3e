/*
 * Serves the fragment's prebuilt banner views to the ViewPager and uses each view itself as the
 * page key. That makes isViewFromObject an identity check, and the page count follows bannerViews.
 */
package com.nordetec.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class BannerPagerAdapter extends PagerAdapter {

	final BrokerHomePageFragment fragment;
	
	BannerPagerAdapter(BrokerHomePageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view lets it be added again later, because a View that still has a parent
		// cannot be added to another container.
		container.removeView(fragment.bannerViews.get(position));
	}

	@Override
	public int getCount() {
		return fragment.bannerViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(fragment.bannerViews.get(position));
        return fragment.bannerViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
