package com.nordetec.activity.common;

import android.view.View;

import com.uk.co.senab.photoview.j;

/**
 * Closes the image viewer activity on a photo tap; the a callback passes the view and tap
 * coordinates.
 */
class PhotoTapCloseListener implements j {

    final ImageDetailFragment fragment;

    PhotoTapCloseListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view, float x, float y) {
        // getActivity() is null if the fragment is detached, so a late tap would throw.
        this.fragment.getActivity().finish();
    }
}
