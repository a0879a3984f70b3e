/*
 * Makes the given ImageView square by setting both its width and height to its measured height, so
 * it only has an effect once the view has been laid out.
 */
package com.nordetec.activity;

import android.view.ViewGroup;
import android.widget.ImageView;

class PosterSquareRunnable implements Runnable {

    final PosterActivity activity;
    final ImageView imageView;

    PosterSquareRunnable(PosterActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = imageView.getMeasuredHeight();
        layoutParams.height = imageView.getMeasuredHeight();
        imageView.setLayoutParams(layoutParams);
    }
}
