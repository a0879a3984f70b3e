/*
 * Starts a new location request for MapActivity, first showing a "locating" toast.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.utils.AppUtil;

/**
 * Relocate button click event.
 */
class RelocateClickListener implements View.OnClickListener {
    final MapActivity activity;

    RelocateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtil.showToast(activity.getApplicationContext(), "正在定位。。。");
        // Clearing locationEnabled lets MapLocationListener accept the next fix, since it ignores
        // fixes while the flag is set.
        activity.locationEnabled = false;
        activity.startLocation();
    }
}
