/*
 * Opens the tapped selected image at full size. Its path is looked up by the row position captured
 * when PhotoAdapter bound the row.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.utils.AppUtil;

class PhotoClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    final int position;

    PhotoClickListener (PhotoAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        AppUtil.openLargeImage(adapter.activity.selectedPaths.get(position), adapter.context);
    }
}
