/*
 * Click handler for one certificate cell. On the trailing add cell it creates a temp image file,
 * opens CameraAlbumDialog with that file and the current paths, and stores the file's path as
 * cameraPath. Any other cell opens its image large.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.CameraAlbumDialog;

class CertificateImageClickListener implements View.OnClickListener {

	final CertificateImageAdapter adapter;
	final int position;

	CertificateImageClickListener(CertificateImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Only the add cell has a position equal to imagePaths.size().
		if (position == adapter.activity.imagePaths.size()) {
			adapter.activity.tempFile = ImageFileUtils.createImageFile(adapter.activity);
			new CameraAlbumDialog(adapter.activity, adapter.activity.tempFile, 1,
					adapter.activity.imagePaths,1).show();
			adapter.activity.cameraPath = adapter.activity.tempFile.getPath();
			
		} else {
			AppUtil.openLargeImage(adapter.activity.imagePaths.get(position), adapter.context);
		}
	}
}
