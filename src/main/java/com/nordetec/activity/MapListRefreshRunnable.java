/*
 * Redraws MapListActivity's POI list from poiList when run; notifyDataSetChanged must be called on
 * the UI thread.
 */
package com.nordetec.activity;

/**
 * Refresh runnable.
 */
class MapListRefreshRunnable implements Runnable {
    final MapListActivity activity;

    MapListRefreshRunnable(MapListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.poiAdapter.notifyDataSetChanged();
    }
}
