/*
 * Click handler for the poster2_photo1 slot of PosterActivity: sets currentPhotoId to the slot and
 * selectedFile to a new image file before opening a CameraAlbumDialog with that file and
 * selectedPaths.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.view.dialog.CameraAlbumDialog;

class Poster2Photo1ClickListener implements View.OnClickListener {

    final PosterActivity activity;

    Poster2Photo1ClickListener(PosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentPhotoId = "poster2_photo1";
        activity.selectedFile = ImageFileUtils.createImageFile(activity);
        new CameraAlbumDialog(activity, activity.selectedFile, 0, activity.selectedPaths, 2).show();
    }
}
