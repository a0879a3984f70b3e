/*
 * Redraws MapListActivity's POI list when a message with what 0 arrives and ignores every other
 * what value.
 */
package com.nordetec.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * MapListActivity Handler.
 */
class MapListHandler extends Handler {
    final MapListActivity activity;

    MapListHandler(MapListActivity activity) {
        // With no Looper argument, the Handler attaches to the Looper of whichever thread
        // constructs it.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                Log.i("----------------", "---------------------");
                activity.poiAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
