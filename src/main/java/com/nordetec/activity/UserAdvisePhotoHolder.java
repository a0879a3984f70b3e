/*
 * Per-view cache holding a feedback grid tile's ImageView, with a reference to the adapter that
 * created it.
 */
package com.nordetec.activity;

import android.widget.ImageView;

public class UserAdvisePhotoHolder {
	public ImageView photo;

	final UserAdviseImageAdapter adapter;

	public UserAdvisePhotoHolder(UserAdviseImageAdapter userAdviseImageAdapter) {
		this.adapter = userAdviseImageAdapter;

	}

}
