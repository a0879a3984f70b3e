/*
 * Handles a tap on one cell of the member-record photo grid. The position fixed at bind time is
 * compared with the current selectedPhotos size. If they are equal, the tap was on the camera
 * cell: a new image file is created on the activity and the camera/album dialog opens. Any other
 * position opens that photo full size.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.CameraAlbumDialog;

class AddMemberRecordPhotoClickListener implements View.OnClickListener {
	final AddMemberRecordPhotoAdapter adapter;
	final int position;

	AddMemberRecordPhotoClickListener(AddMemberRecordPhotoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (this.position == this.adapter.activity.selectedPhotos.size()) {
			// The file and its path are stored on the activity, so the activity holds both while
			// the dialog is shown.
			this.adapter.activity.tempFile = ImageFileUtils.createImageFile(this.adapter.activity);
			new CameraAlbumDialog(this.adapter.activity, this.adapter.activity.tempFile, 1,  this.adapter.activity.selectedPhotos, 1).show();
			this.adapter.activity.photoPath = this.adapter.activity.tempFile.getPath();
			return;
		}
		AppUtil.openLargeImage(this.adapter.activity.selectedPhotos.get(this.position), this.adapter.context);
	}
}
