/*
 * Shows a four-page swipeable introduction in a ViewPager and records in AppPreferences that it
 * has been shown. onCreate sets the layout, then initViews inflates the pages, gives only the last
 * page a click listener, and hands the list to the pager adapter. The page-change callbacks do
 * nothing.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.nordetec.R;
import com.nordetec.utils.AppPreferences;

import java.util.ArrayList;

public class AcSplash extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager pager = null;
    private ArrayList<View> pageViews;

    /**
     * Inflates with a null parent, so the view is not attached here; the adapter places it in the
     * pager.
     */
    private View inflatePage(int resourceId) {
        LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(resourceId, null);
    }

    /**
     * 初始化
     */
    private void initViews() {
        // 绑定ViewPager
        pager = (ViewPager) findViewById(R.id.splash_viewpager);
        pageViews = new ArrayList<View>();// 将要分页显示的View装入数组中
        pageViews.add(inflatePage( R.layout.n_unit_splash01));
        pageViews.add(inflatePage( R.layout.n_unit_splash02));
        pageViews.add(inflatePage( R.layout.n_unit_splash03));

        // The fourth page is inflated on its own because it alone gets a SplashClickListener bound
        // to this activity.
        View v04 = getLayoutInflater().inflate(R.layout.n_unit_splash04, null);
        v04.setOnClickListener(new SplashClickListener(this));
        pageViews.add(v04);
        AcSplashPagerAdapter viewPagerAdapter = new AcSplashPagerAdapter(this, pageViews);
        pager.setAdapter(viewPagerAdapter);
        pager.setCurrentItem(0);// 显示第一个View
        pager.setOnPageChangeListener(this);// 设置监听器

        // The flag is set as soon as the pages are built, not when the user reaches or taps the
        // last page.
        AppPreferences.markSplashShown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_ac_splash);
        initViews();// 默认选中第一个
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
