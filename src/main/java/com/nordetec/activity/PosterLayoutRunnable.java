/*
 * Resizes the poster 2 photo views from their measured heights, which are zero until the views
 * have been measured, so it must run after layout. Each photo 1 view gets a width equal to its own
 * measured height, and the photo 2 area and image are set to three quarters of the matching photo
 * 1 height in both width and height.
 */
package com.nordetec.activity;

import android.view.ViewGroup;

class PosterLayoutRunnable implements Runnable {

    final PosterActivity activity;

    PosterLayoutRunnable(PosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams photo1AreaParams = activity.poster2Photo1Layout.getLayoutParams();
        photo1AreaParams.width = activity.poster2Photo1Layout.getMeasuredHeight();
        activity.poster2Photo1Layout.setLayoutParams(photo1AreaParams);

        ViewGroup.LayoutParams photo1Params = activity.poster2Photo1.getLayoutParams();
        photo1Params.width = activity.poster2Photo1.getMeasuredHeight();
        activity.poster2Photo1.setLayoutParams(photo1Params);

        ViewGroup.LayoutParams photo2AreaParams = activity.poster2Photo2Layout.getLayoutParams();
        // Example: a measured height of 400 gives photo 2 a 300 by 300 area; integer division
        // floors, so 401 also gives 300.
        photo2AreaParams.width = activity.poster2Photo1Layout.getMeasuredHeight()*3/4;
        photo2AreaParams.height = activity.poster2Photo1Layout.getMeasuredHeight()*3/4;
        activity.poster2Photo2Layout.setLayoutParams(photo2AreaParams);

        ViewGroup.LayoutParams photo2Params = activity.poster2Photo2.getLayoutParams();
        photo2Params.width = activity.poster2Photo1.getMeasuredHeight()*3/4;
        photo2Params.height = activity.poster2Photo1.getMeasuredHeight()*3/4;
        activity.poster2Photo2.setLayoutParams(photo2Params);
    }
}
