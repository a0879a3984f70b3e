/*
 * Handles taps on the feedback photo grid. The add tile opens a camera-or-album dialog backed by a
 * new image file; any other tile opens its photo full size.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.CameraAlbumDialog;

class UserAdvisePhotoClickListener implements View.OnClickListener {

    final UserAdviseImageAdapter adapter;
    final int position;

    UserAdvisePhotoClickListener(UserAdviseImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A position equal to the list size is the add tile, as laid out by
        // UserAdviseImageAdapter.
        if (position == adapter.activity.selectedPhotos.size()) {
            adapter.activity.photoFile = ImageFileUtils.createImageFile(adapter.activity);
            CameraAlbumDialog cameraAlbumDialog= new CameraAlbumDialog(adapter.activity, adapter.activity.photoFile,
                    1, adapter.activity.selectedPhotos,1);
            cameraAlbumDialog.show();
            // pendingPhotoPath is taken from the same file handed to the dialog, after the dialog
            // is shown.
            adapter.activity.pendingPhotoPath = adapter.activity.photoFile.getPath();
        } else {
            AppUtil.openLargeImage(adapter.activity.selectedPhotos.get(position), adapter.context); // 打开图片

        }
    }
}
