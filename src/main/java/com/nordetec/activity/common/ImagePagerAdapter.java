/*
 * Supplies one ImageDetailFragment per image URL to the pager. FragmentStatePagerAdapter keeps
 * only nearby fragments and saves the state of the others.
 */
package com.nordetec.activity.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 图片分页适配器
 * 
 */
class ImagePagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<String> imageUrls;
    final ImagePagerActivity activity;

    public ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm, ArrayList imageUrls) {
        super(fm);
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A missing URL list yields zero pages instead of a NullPointerException.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment carrying the URL at that position.
        return ImageDetailFragment.newInstance(imageUrls.get(position));
    }
}
