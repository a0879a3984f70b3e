/*
 * Handles taps on the product photo grid. The trailing add tile opens a camera-or-album dialog
 * backed by a newly created image file; any other tile opens its image full size.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.CameraAlbumDialog;

class AddBrokerProductPhotoClickListener implements View.OnClickListener {

    final AddBrokerProductImageAdapter adapter;
    final int position;

    AddBrokerProductPhotoClickListener(AddBrokerProductImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A position equal to the list size identifies the add tile, matching the adapter's
        // layout.
        if (position == adapter.activity.selectedImages.size()) {
            // The file is created before the dialog, and its path is copied to pendingImagePath
            // after show, so both activity fields name the same file.
            adapter.activity.photoFile = ImageFileUtils.createImageFile(adapter.activity);
            CameraAlbumDialog cameraAlbumDialog= new CameraAlbumDialog(adapter.activity, adapter.activity.photoFile,
                    1, adapter.activity.selectedImages,1);
            cameraAlbumDialog.show();
            adapter.activity.pendingImagePath = adapter.activity.photoFile.getPath();
        } else {
            AppUtil.openLargeImage(adapter.activity.selectedImages.get(position), adapter.context); // 打开图片

        }
    }
}
