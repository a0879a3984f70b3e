/*
 * Supplies MainActivity's four pages. Position 1 is BrokerFilesFragment, 2 is
 * BrokerDiscoveryFragment, 3 is BrokerMeFragment, and 0 or any other value is
 * BrokerHomePageFragment. Each newInstance call gets the position plus one, so position 2 passes
 * 3.
 */
package com.nordetec.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordetec.fragment.BrokerDiscoveryFragment;
import com.nordetec.fragment.BrokerFilesFragment;
import com.nordetec.fragment.BrokerMeFragment;

class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag;
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet,
        // so a new instance is made only on that first request.
        switch (position) {
        case 1:
            frag = BrokerFilesFragment.newInstance(2);
            break;
        case 2:
            frag = BrokerDiscoveryFragment.newInstance(3);
            break;
        case 3:
            frag = BrokerMeFragment.newInstance(4);
            break;
        default:
            frag = BrokerHomePageFragment.newInstance(1);
            break;

        }
        return frag;
    }
}
