/*
 * A Universal Image Loader listener tied to one ImageDetailFragment. It shows the fragment's
 * loading bar when loading starts and hides it on failure, completion and cancel alike, so the bar
 * does not stay up once loading ends. Only a completed load stores its bitmap in the fragment; a
 * failed or cancelled load leaves the old value in place.
 */
package com.nordetec.activity.common;

import android.graphics.Bitmap;
import android.view.View;

import com.nordetec.utils.AppUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the loading bar while the picture loads, then keeps the loaded bitmap for saving.
 */
class ImageLoadListener implements ImageLoadingListener {

	final ImageDetailFragment fragment;

	ImageLoadListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		fragment.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		fragment.loadingBar.setVisibility(View.GONE);
		// The toast uses the context of the view being loaded into.
		AppUtil.showToast(view.getContext(), "图片加载失败");
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.loadingBar.setVisibility(View.GONE);
		fragment.bitmap = loadedImage;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		fragment.loadingBar.setVisibility(View.GONE);
	}

}
