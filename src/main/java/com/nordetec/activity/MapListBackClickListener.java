/*
 * Forwards a click to MapListActivity.onBackPressed, so the screen's back button behaves like the
 * system back key.
 */
package com.nordetec.activity;

import android.view.View;

/**
 * Back button click event.
 */
class MapListBackClickListener implements View.OnClickListener {
    final MapListActivity activity;

    MapListBackClickListener(MapListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
