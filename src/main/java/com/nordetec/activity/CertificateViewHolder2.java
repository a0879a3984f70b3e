package com.nordetec.activity;

import android.widget.ImageView;

/**
 * Holds the ImageView of one certificate grid cell.
 */
public class CertificateViewHolder2 {

	public ImageView imageView;
	final CertificateImageAdapter adapter;

	public CertificateViewHolder2(CertificateImageAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
