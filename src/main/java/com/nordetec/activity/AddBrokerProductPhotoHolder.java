/*
 * Per-view cache for a grid tile's ImageView, stored as the view's tag by
 * AddBrokerProductImageAdapter, with a reference back to that adapter.
 */
package com.nordetec.activity;

import android.widget.ImageView;

public class AddBrokerProductPhotoHolder {
	public ImageView photo;


	final AddBrokerProductImageAdapter adapter;

	public AddBrokerProductPhotoHolder(AddBrokerProductImageAdapter addBrokerProductImageAdapter) {
		this.adapter = addBrokerProductImageAdapter;

	}

}
