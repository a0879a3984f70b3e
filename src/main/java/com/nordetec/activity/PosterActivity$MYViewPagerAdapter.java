package com.nordetec.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Serves a fixed list of already inflated page views, and each view is its own key object.
 */
public class PosterActivity$MYViewPagerAdapter extends PagerAdapter {
        final PosterActivity activity;

        public PosterActivity$MYViewPagerAdapter(PosterActivity activity) {
            this.activity = activity;
        }

        public void setPages(ArrayList<View> pages) {
            this.pages = pages;
        }

        private ArrayList<View> pages;

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

    }
