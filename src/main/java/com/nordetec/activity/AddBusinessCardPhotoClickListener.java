/*
 * Handles taps on the business card photo grid. The add tile opens a camera-or-album dialog with a
 * newly created image file; any other tile opens its image full size.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.CameraAlbumDialog;

/**
 * 添加照片点击新增
 *
 */
class AddBusinessCardPhotoClickListener implements View.OnClickListener {

    final AddBusinessCardImageAdapter adapter;
    final int position;

    AddBusinessCardPhotoClickListener(AddBusinessCardImageAdapter addBusinessCardImageAdapter, int position) {
        this.adapter = addBusinessCardImageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // pickTarget is set to 4 on every tap, before the branch; AddBusinessCardUploadCallback
        // reads 4 to append the returned URL to imageList for the poster.
        adapter.activity.pickTarget = 4;
        if (position == adapter.activity.imagePaths.size()) {
            adapter.activity.photoFile = ImageFileUtils.createImageFile(adapter.activity);
            CameraAlbumDialog cameraAlbumDialog = new CameraAlbumDialog(adapter.activity, adapter.activity.photoFile,
                    1, adapter.activity.imagePaths, 1);
            cameraAlbumDialog.show();
            // photoPath is copied after the dialog is shown, from the same file that was passed to
            // the dialog.
            adapter.activity.photoPath = adapter.activity.photoFile.getPath();
        } else {
            AppUtil.openLargeImage(adapter.activity.imagePaths.get(position), adapter.context); // 打开图片

        }
    }
}
