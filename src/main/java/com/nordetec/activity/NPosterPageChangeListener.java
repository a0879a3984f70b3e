/*
 * Keeps NPosterActivity's currentPage and title in step with the pager; the scroll callbacks are
 * ignored.
 */
package com.nordetec.activity;

import android.support.v4.view.ViewPager;

class NPosterPageChangeListener implements ViewPager.OnPageChangeListener{

    final NPosterActivity activity;

    NPosterPageChangeListener(NPosterActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        // The title shows a one-based index over fragmentClassNames.length, e.g. position 0 of 3
        // pages gives (1/3).
        activity.setTitleText("制作海报(" + (activity.currentPage + 1) + "/" + activity.fragmentClassNames.length + ")");

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
