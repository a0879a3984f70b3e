/*
 * On a tap, stores the tapped head as activity.selectedHead, then calls buildHeads before
 * notifyDataSetChanged so the grid redraws from the rebuilt heads list rather than the old flags.
 */
package com.nordetec.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Makes the tapped head the only selected one.
 */
class DefaultHeadItemClickListener implements AdapterView.OnItemClickListener {

    final DefaultHeadSelActivity activity;

    DefaultHeadItemClickListener(DefaultHeadSelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedHead = activity.heads.get(position);
        activity.buildHeads();
        activity.adapter.notifyDataSetChanged();
    }
}
