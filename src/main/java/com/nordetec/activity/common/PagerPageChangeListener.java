package com.nordetec.activity.common;

import android.support.v4.view.ViewPager;

import com.nordetec.R;

/**
 * Keeps the image pager's indicator text in step with the selected page.
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final ImagePagerActivity activity;

    PagerPageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based position to a one-based number, so page 0 of 4 is shown with
        // arguments 1 and 4.
        CharSequence text = this.activity.getString(R.string.viewpager_indicator, position + 1, this.activity.pager.getAdapter().getCount());
        this.activity.indicator.setText(text);
    }
}
