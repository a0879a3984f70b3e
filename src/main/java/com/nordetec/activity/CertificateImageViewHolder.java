/*
 * Holds the image view of one certificate cell; the adapter stores it as the convertView tag so
 * the view can be reused.
 */
package com.nordetec.activity;

import android.widget.ImageView;

public class CertificateImageViewHolder {

	public ImageView imageView;
	final CertificateImageAdapter adapter;

	public CertificateImageViewHolder(CertificateImageAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
