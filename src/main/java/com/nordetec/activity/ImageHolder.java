/*
 * Pairs an image view with the adapter that created it.
 */
package com.nordetec.activity;

import android.widget.ImageView;

public class ImageHolder {
	public ImageView imageView;
	final AddBusinessCardImageAdapter owner;

	public ImageHolder(AddBusinessCardImageAdapter adapter) {
		owner = adapter;
	}
}
