/*
 * Forwards a click to MapActivity.onBackPressed, so the on-screen back button acts like the system
 * back key.
 */
package com.nordetec.activity;

import android.view.View;

/**
 * Back button click event.
 */
class BackClickListener implements View.OnClickListener {
    final MapActivity activity;

    BackClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
