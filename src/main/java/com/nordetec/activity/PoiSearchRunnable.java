/*
 * Runs MapActivity.searchNearby on a background thread that has its own Looper.
 */
package com.nordetec.activity;

import android.os.Looper;

/**
 * POI search runnable.
 */
class PoiSearchRunnable implements Runnable {
    final MapLocationListener locationListener;

    PoiSearchRunnable(MapLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void run() {
        // prepare gives this thread the Looper that Handler-based code needs, and loop then blocks
        // until that Looper quits.
        Looper.prepare();
        locationListener.activity.searchNearby();
        Looper.loop();
    }
}
