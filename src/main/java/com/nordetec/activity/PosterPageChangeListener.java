/*
 * Keeps PosterActivity's currentPage in step with the ViewPager and sets the title to the 1-based
 * page number over the page count.
 */
package com.nordetec.activity;

import android.support.v4.view.ViewPager;

class PosterPageChangeListener implements ViewPager.OnPageChangeListener {

    final PosterActivity activity;

    PosterPageChangeListener(PosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        // Example: position 0 with 5 page views gives the suffix (1/5).
        activity.setTitleText("制作海报(" + (activity.currentPage + 1) + "/" + activity.pageViews.size() + ")");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
