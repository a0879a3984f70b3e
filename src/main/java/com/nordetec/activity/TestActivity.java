/*
 * Keeps a list of photo paths shown in a grid. The title bar's right action runs initData, which
 * opens CameraAlbumDialog for a new camera file, and onActivityResult folds the camera or album
 * answer into the list before redrawing the grid. selectedPaths is handed to the adapter and the
 * dialog, so it is only changed in place and never reassigned.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.multiImageSelector.utils.SelectorConfig;
import com.nordetec.view.dialog.CameraAlbumDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked photos: the right action adds more from the camera or the album, a tap on one
 * opens it large.
 */
public class TestActivity extends BaseActivity {

    List<String> selectedPaths = new ArrayList<String>();
    File photoFile;
    PhotoAdapter adapter;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test);
        setTitleText("图片");
        setRightText("添加");
        adapter = new PhotoAdapter(this, this, selectedPaths);
        ((GridView) findView(R.id.activity_test_grid_view)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        // A new target file is made on each opening, and the camera answer adds this path. So
        // photoFile must be set before a camera result can arrive.
        photoFile = ImageFileUtils.createImageFile(this);
        new CameraAlbumDialog(this, photoFile, 1, (ArrayList<String>) selectedPaths, SelectorConfig.MAX_IMAGE_COUNT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the list and the grid as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CameraAlbumDialog.CAMERA) {
            selectedPaths.add(photoFile.getPath());
        } else if (requestCode == CameraAlbumDialog.ALBUM) {
            // The album answer is taken as the whole list, so the old entries are cleared rather
            // than added to.
            selectedPaths.clear();
            selectedPaths.addAll(data.getStringArrayListExtra("select_result"));
        }
        adapter.notifyDataSetChanged();
    }
}
