package com.nordetec.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.nordetec.fragment.BasePosterFragment;

/**
 * Builds poster fragments by class name from the activity's array and tracks the shown page's
 * poster view.
 */
public class NPosterActivity$MYViewPagerAdapter extends FragmentStatePagerAdapter {
    final NPosterActivity activity;
    
    private Context context;

    public NPosterActivity$MYViewPagerAdapter(NPosterActivity activity, FragmentManager fm, Context context) {
        super(fm);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.fragmentClassNames.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is created from its class name, so every listed class must be a Fragment with
        // a public no-argument constructor.
        return Fragment.instantiate(context, activity.fragmentClassNames[position]);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        // The primary item must be a BasePosterFragment; the save and share actions always use the
        // view stored here.
        activity.posterView = ((BasePosterFragment)object).getPosterView();
        super.setPrimaryItem(container, position, object);
    }
}
