/*
 * Holds the image view of one member-record grid cell and is stored as the cell's tag.
 * AddMemberRecordPhotoAdapter sets the image field on every getView.
 */
package com.nordetec.activity;

import android.widget.ImageView;

public class PhotoViewHolder {
	public ImageView image;
	final AddMemberRecordPhotoAdapter adapter;

	public PhotoViewHolder(AddMemberRecordPhotoAdapter adapter) {
		this.adapter = adapter;
	}
}
