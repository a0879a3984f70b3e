package com.nordetec.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordetec.R;
import com.nordetec.fragment.BrokerDiscoveryFragment;
import com.nordetec.fragment.BrokerFilesFragment;
import com.nordetec.fragment.BrokerMeFragment;

/**
 * Supplies the four main tab fragments.
 */
class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // This must match the number of fragments getItem can return.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag;
        // The cases compare the page position with view ids; any position that is not one of those
        // ids, such as 0 to 3 when the ids differ, gets the home page fragment.
        switch (position) {
        case R.id.customer:
            frag = BrokerFilesFragment.newInstance(2);
            break;
        case R.id.application:
            frag = BrokerDiscoveryFragment.newInstance(3);
            break;
        case R.id.me:
            frag = BrokerMeFragment.newInstance(4);
            break;
        default:
            frag = BrokerHomePageFragment.newInstance(1);
            break;

        }
        return frag;
    }
}
