package com.nordetec.activity;

import android.os.Looper;

/**
 * Runs the first load of the list.
 */
class MapListLoadRunnable implements Runnable {
    final MapListLocationListener locationListener;

    MapListLoadRunnable(MapListLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void run() {
        // The thread needs its own Looper for refreshData; loop blocks, so the thread does not end
        // on its own.
        Looper.prepare();
        locationListener.activity.refreshData(MapListActivity.RefreshType.FIRSTLOAD);
        Looper.loop();
    }
}
