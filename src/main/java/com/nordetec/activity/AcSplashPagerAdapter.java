/*
 * Supplies a fixed list of ready-made views to a ViewPager, one page per view. instantiateItem
 * adds the view for a position to the pager and returns that same view as the page key, so
 * isViewFromObject can match a page by identity.
 */
package com.nordetec.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class AcSplashPagerAdapter extends PagerAdapter {
	final AcSplash splash;
	/**
	 * Pages in display order. The constructor stores the caller's list itself, without copying it.
	 */
	private ArrayList<View> views;

	public AcSplashPagerAdapter(AcSplash splash,ArrayList views) {
		this.splash = splash;
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup contanier, int position) {
		int count = this.views.size();
		try {
			((ViewPager) contanier).addView(this.views.get(position % count), 0);
		} catch (Exception e) {
		}
		// The modulo keeps the index in range; since getCount is the list size, any position the
		// pager asks for is already below count, e.g. 2 of 3 gives index 2.
		return this.views.get(position % count);
	}

	@Override
	public boolean isViewFromObject(View view,
			Object object) {
		return view == object;
	}
}
