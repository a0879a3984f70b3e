/*
 * Click handler for the poster1_photo1 slot of PosterActivity: creates a new image file in
 * selectedFile, records the slot in currentPhotoId, and opens a CameraAlbumDialog given that file
 * and selectedPaths.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.view.dialog.CameraAlbumDialog;

class Poster1Photo1ClickListener implements View.OnClickListener {

    final PosterActivity activity;

    Poster1Photo1ClickListener(PosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFile = ImageFileUtils.createImageFile(activity);
        activity.currentPhotoId = "poster1_photo1";
        new CameraAlbumDialog(activity, activity.selectedFile, 0, activity.selectedPaths, 2).show();
    }
}
