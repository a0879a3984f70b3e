/*
 * Holds the image view of one certificate grid cell and is stored as the cell's tag.
 * AddReceivedPaymentsPhotoAdapter sets the image field on every getView.
 */
package com.nordetec.activity;

import android.widget.ImageView;

public class CertificateViewHolder {
	public ImageView image;
	final AddReceivedPaymentsPhotoAdapter adapter;

	public CertificateViewHolder(AddReceivedPaymentsPhotoAdapter adapter) {
		this.adapter = adapter;
	}
}
