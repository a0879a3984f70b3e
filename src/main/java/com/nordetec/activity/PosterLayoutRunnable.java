package com.nordetec.activity;

import android.view.ViewGroup;

/**
 * Sizes poster 2's photo areas from measured heights, so it must run after layout.
 */
class PosterLayoutRunnable implements Runnable {

    final PosterActivity activity;

    PosterLayoutRunnable(PosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = activity.poster2Photo1Layout.getLayoutParams();
        // The first photo area and its image get a width equal to their own height.
        layoutParams.width = activity.poster2Photo1Layout.getMeasuredHeight();
        activity.poster2Photo1Layout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = activity.poster2Photo1.getLayoutParams();
        layoutParams2.width = activity.poster2Photo1.getMeasuredHeight();
        activity.poster2Photo1.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = activity.poster2Photo2Layout.getLayoutParams();
        // The second area is a square three quarters of the first area's height: a height of 400
        // gives 300x300, with integer division.
        layoutParams3.width = activity.poster2Photo1Layout.getMeasuredHeight()*3/4;
        layoutParams3.height = activity.poster2Photo1Layout.getMeasuredHeight()*3/4;
        activity.poster2Photo2Layout.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = activity.poster2Photo2.getLayoutParams();
        // Based on the first image's height, not the second's own.
        layoutParams4.width = activity.poster2Photo1.getMeasuredHeight()*3/4;
        layoutParams4.height = activity.poster2Photo1.getMeasuredHeight()*3/4;
        activity.poster2Photo2.setLayoutParams(layoutParams4);
    }
}
