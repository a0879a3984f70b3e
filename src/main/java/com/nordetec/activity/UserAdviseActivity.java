/*
 * Collects feedback text, a phone number and photos, shown in a grid by UserAdviseImageAdapter
 * over selectedPhotos. Camera shots and album picks update selectedPhotos, then
 * compressSelectedPhotos re-encodes to JPEG and uploads only the entries past the count in
 * uploadedPaths. Each upload and submitFeedback disable the submit button before sending; a photo
 * that cannot be decoded turns it back on.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Feedback;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.multiImageSelector.utils.SelectorConfig;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.dialog.CameraAlbumDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UserAdviseActivity extends BaseActivity {
    File photoFile;
    Feedback feedback = new Feedback();
    /**
     * Grid item width in dp, set by computeItemWidth before the views are built.
     */
    Integer itemWidth;
    /**
     * Path appended to selectedPhotos when a camera result arrives.
     */
    String pendingPhotoPath = "";
    /**
     * Its size is how many of selectedPhotos count as uploaded; compressSelectedPhotos starts from
     * that index.
     */
    List<String> uploadedPaths = new ArrayList<>();
    ArrayList<String> selectedPhotos = new ArrayList<>();

    EditText adviseEdit,phoneEdit;
    TextView submitButton;
    private GridView photoGrid;
    private UserAdviseImageAdapter photoAdapter;

    private void uploadPhoto (InputStream inputStream, File uploadFile) {
        // Submit is disabled before each upload is sent.
        submitButton.setEnabled(false);
        HttpUtils.request(ApiParams.picSaveParams(inputStream, uploadFile), new UserAdviseImageUploadCallback(this, inputStream));
    }

    private void initViews() {
        adviseEdit = (EditText) findView(R.id.activity_user_advise_edit);
        photoGrid = (GridView) findView(R.id.activity_user_advise_grid_view);
        phoneEdit = (EditText) findView(R.id.activity_user_advise_phone);
        submitButton = (TextView) findView(R.id.activity_user_advise_btn);

        // 设置适配器
        photoAdapter = new UserAdviseImageAdapter(this, this, selectedPhotos);
        photoGrid.setAdapter(photoAdapter);

        submitButton.setOnClickListener(new UserAdviseSubmitListener(this));
    }

    /**
     * Sends whatever the feedback object holds at call time; UserAdviseSubmitCallback gets the
     * reply.
     */
    final void submitFeedback() {
        submitButton.setEnabled(false);
        HttpUtils.request(ApiParams.feedbackParams(feedback), new UserAdviseSubmitCallback(this));
    }

    private void compressSelectedPhotos() {
        // Re-encodes and uploads the photos added since the last upload, each once and in order.
        for (int i = uploadedPaths.size(); i < selectedPhotos.size(); i++) {
            try {
                // A missing file throws FileNotFoundException, caught below; the loop then moves
                // on to the next photo.
                FileInputStream isBm = new FileInputStream(selectedPhotos.get(i));

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inTempStorage = new byte[100 * 1024];
                // 设置位图颜色显示优化方式
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // 设置图片可以被回收
                options.inPurgeable = true;
                // A quarter of each side: a 4000x3000 photo decodes to 1000x750.
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, options);
                // decodeStream returns null for a file it cannot decode; the uploads stop there.
                if (bitmap == null) {
                    AppUtil.showToast(this, "图片无法读取");
                    submitButton.setEnabled(true);
                    isBm.close();
                    return;
                }

                ByteArrayOutputStream byteOutStm = new ByteArrayOutputStream();
                // Quality-95 JPEG in memory; the upload reads these bytes, not the original file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, byteOutStm);
                ByteArrayInputStream byteInStm = new ByteArrayInputStream(byteOutStm.toByteArray());

                // The target file is made with the photo's position i.
                File currentFile = ImageFileUtils.createIndexedImageFile(this, i);
                uploadPhoto(byteInStm, currentFile);

                Log.i("isBm=======", String.valueOf(byteInStm));

                // close has no effect on a ByteArrayInputStream, so the bytes handed to the upload
                // stay readable.
                try {
                    isBm.close();
                    byteOutStm.flush();
                    byteOutStm.close();
                    byteInStm.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    final void computeItemWidth() {
        Log.i("获取屏幕宽度", "宽度:" + AppPreferences.pxToDp(AppPreferences.getScreenWidth()) +
                ",高度:" + AppPreferences.pxToDp(AppPreferences.getScreenHeight()));
        // 30dp is taken off the screen width for the grid.
        Integer gridViewWidth = AppPreferences.pxToDp(AppPreferences.getScreenWidth()) - 30;
        Integer gridViewItemMargin = 40;
        Log.i("获取gridView宽度", "宽度:" + gridViewWidth);
        // In dp, three columns with two gaps of 40: a 360dp screen gives (330 - 80) / 3 = 83dp per
        // item, which the adapter turns into pixels.
        this.itemWidth = (gridViewWidth - 2 * gridViewItemMargin) / 3;
        Log.i("获取一张图片的宽度", "宽度:" + this.itemWidth);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_advise);
        setTitleText("意见反馈");
        // The width is computed before initViews builds the adapter.
        computeItemWidth();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled.
        if (resultCode == RESULT_OK) switch (requestCode) {
            case CameraAlbumDialog.CAMERA:
                // A camera shot past MAX_IMAGE_COUNT is dropped without a message.
                if (selectedPhotos.size() < SelectorConfig.MAX_IMAGE_COUNT) {
                    selectedPhotos.add(pendingPhotoPath);
                    photoAdapter.notifyDataSetChanged();
                    compressSelectedPhotos();
                }
                break;
            case CameraAlbumDialog.ALBUM:
                // This replaces the list object; the adapter reads activity.selectedPhotos.
                selectedPhotos = data.getStringArrayListExtra("select_result");
                photoAdapter.notifyDataSetChanged();
                // compressSelectedPhotos skips as many entries as uploadedPaths holds, so the
                // returned list's first entries count as uploaded.
                compressSelectedPhotos();
                break;
        }
    }
}
