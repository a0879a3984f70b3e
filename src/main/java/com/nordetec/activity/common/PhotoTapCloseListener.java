package com.nordetec.activity.common;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Closes the host activity when the user taps the photo in an ImageDetailFragment.
 */
class PhotoTapCloseListener implements PhotoViewAttacher.OnPhotoTapListener {

    final ImageDetailFragment fragment;

    PhotoTapCloseListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        this.fragment.getActivity().finish();
    }
}
