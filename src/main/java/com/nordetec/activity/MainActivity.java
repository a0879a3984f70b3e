/*
 * Keeps the pager and the bottom radio group in step both ways: checking a button moves the pager
 * to that button's index in TAB_IDS, and selecting a page checks the button at the same index. On
 * create the activity registers with the application's activity registry, and on destroy it
 * unregisters, so finishAllActivities can close it with the rest. The exit confirmation is a
 * static flag shared by every instance. The first back press sets it, and a timer task clears it
 * 2000 ms later.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.nordetec.R;
import com.nordetec.base.BaseApplication;
import com.nordetec.utils.AppUtil;

import java.util.Timer;

/**
 * The main screen: the four tabs (home, files, discovery, me) in a pager, switched by the bottom
 * bar. Back pressed twice within two seconds leaves the app.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /** Set by the first back press, cleared by ExitConfirmResetTask. */
    static boolean exitConfirmPending;

    /**
     * Index i is both the pager page and the bar button, so this order must match the adapter's
     * page order. A checked id that is not in the array leaves the pager where it is.
     */
    private static final int[] TAB_IDS = {R.id.homepage, R.id.customer, R.id.application, R.id.me};

    ViewPager pager;
    RadioGroup tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.fromActivity(this).registerActivity(this);
        setContentView(R.layout.activity_main);
        pager = (ViewPager) findViewById(R.id.main_pager);
        // With four pages, a limit of three keeps every page alive whichever tab is shown.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        pager.addOnPageChangeListener(this);
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                // false switches pages without the scroll animation.
                pager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes TAB_IDS directly, so a page at index 4 or above would throw
        // ArrayIndexOutOfBoundsException.
        tabs.check(TAB_IDS[position]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        if (exitConfirmPending) {
            // This is the second press within the window, so every registered activity is
            // finished.
            BaseApplication.fromActivity(this).finishAllActivities();
        } else {
            exitConfirmPending = true;
            AppUtil.showToast(this, "再按一次退出程序");
            // Each first press starts a new Timer, and the reset task runs on that timer's thread.
            new Timer().schedule(new ExitConfirmResetTask(this), 2000);
        }
    }

    @Override
    protected void onDestroy() {
        BaseApplication.fromActivity(this).unregisterActivity(this);
        super.onDestroy();
    }

}
