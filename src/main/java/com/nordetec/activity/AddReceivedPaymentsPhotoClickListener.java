/*
 * Handles a tap on one cell of the certificate photo grid. If the position fixed at bind time
 * equals the current selectedImagePaths size, the tap was on the camera cell. A new image file is
 * then created on the activity and the camera/album dialog opens with the selection list. Any
 * other position opens that image full size.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.CameraAlbumDialog;

class AddReceivedPaymentsPhotoClickListener implements View.OnClickListener {
	final AddReceivedPaymentsPhotoAdapter adapter;
	final int position;

	AddReceivedPaymentsPhotoClickListener(AddReceivedPaymentsPhotoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (this.position == this.adapter.activity.selectedImagePaths.size()) {
			// The file and its path are stored on the activity, so both stay reachable while the
			// dialog is shown.
			this.adapter.activity.photoFile = ImageFileUtils.createImageFile(this.adapter.activity);
			new CameraAlbumDialog(this.adapter.activity, this.adapter.activity.photoFile, 1, this.adapter.activity.selectedImagePaths, 1).show();
			this.adapter.activity.photoPath = this.adapter.activity.photoFile.getPath();
			return;
		}
		AppUtil.openLargeImage(this.adapter.activity.selectedImagePaths.get(this.position), this.adapter.context);
	}
}
