/*
 * Starts a new location request for MapListActivity and shows a "locating" toast.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.utils.AppUtil;

/**
 * Relocate button click event.
 */
class MapListRelocateClickListener implements View.OnClickListener {
    final MapListActivity activity;

    MapListRelocateClickListener(MapListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtil.showToast(activity.getApplicationContext(), "正在定位。。。");
        // Clearing locationEnabled first lets MapListLocationListener accept the next fix instead
        // of ignoring it.
        activity.locationEnabled = false;
        activity.startLocation();
    }
}
