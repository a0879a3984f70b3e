package com.nordetec.activity;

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
        // Runs on the UI thread, since refreshData also stops the list's indicators.
        locationListener.activity.refreshData(MapListActivity.RefreshType.FIRSTLOAD);
    }
}
