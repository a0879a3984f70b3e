/*
 * Form for adding a product: a category picked in BrokerProductTypeListActivity (request 12),
 * symptom tags picked in AddSymptomActivity (request 11), a name and a code, and images from album
 * or camera. Tag choices travel to and from AddSymptomActivity as four bundle lists, and
 * refreshTags merges them into tags and tagIds. initData checks category and name, fills product,
 * and then either submits it at once when no image is selected or compresses and uploads each
 * image, each upload answered by its own UploadImageCallback.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Product;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.multiImageSelector.utils.SelectorConfig;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.nordetec.view.widget.Tag;
import com.nordetec.view.widget.TagListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddBrokerProductActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Names of checked tags, kept apart for the "my" and "search" sources; they are only carried
     * to and from AddSymptomActivity.
     */
    private List<String> checkedTagNames = new ArrayList<String>(), searchCheckedTagNames = new ArrayList<String>();
    /**
     * tags is the merged list shown in tagList, rebuilt from myCheckedTags followed by
     * searchCheckedTags.
     */
    private List<Tag> tags = new ArrayList<Tag>(), myCheckedTags = new ArrayList<Tag>(), searchCheckedTags = new ArrayList<Tag>();
    /**
     * Ids in the same order as tags; joined into the product's symptom id string on save.
     */
    private List<Integer> tagIds = new ArrayList<Integer>();
    private TagListView tagList;
    private TextView typeText;
    private GridView imageGrid;
    private EditText nameEdit, numEdit;
    /**
     * Category returned by BrokerProductTypeListActivity; its getProductId becomes the product's
     * type id and it is sent back when the picker reopens.
     */
    private Product productType = new Product();

    File photoFile;
    /**
     * Path added to selectedImages when the camera returns RESULT_OK.
     */
    String pendingImagePath = "";
    List<String> imagePaths = new ArrayList<String>();
    /**
     * Image paths shown by imageAdapter and uploaded on save, one request per entry.
     */
    ArrayList<String> selectedImages = new ArrayList<String>();
    private AddBrokerProductImageAdapter imageAdapter;
    Product product = new Product();

    void submitProduct(Product product) {
        HttpUtils.request(ApiParams.insertProductParams(product), new AddBrokerProductCallback(this));
    }

    /**
     * Disables the right icon before sending; the callback receives the same stream along with
     * this activity.
     */
    private void uploadImage(InputStream inputStream, File photoFile) {
        setRightIconEnabled(false);
        HttpUtils.request(ApiParams.picSaveParams(inputStream, photoFile),
                new UploadImageCallback(this, inputStream));
    }

    private void initViews() {
        requireViewById(R.id.activity_add_broker_product_add_symptom).setOnClickListener(this);
        tagList = (TagListView) requireViewById(R.id.activity_add_broker_product_tag_list);

        requireViewById(R.id.activity_add_broker_product_sel_type_ly).setOnClickListener(this);
        typeText = (TextView) requireViewById(R.id.activity_add_broker_product_sel_type_text);
        nameEdit = (EditText) requireViewById(R.id.activity_add_broker_product_name);
        numEdit = (EditText) requireViewById(R.id.activity_add_broker_product_num);

        imageGrid = (GridView) requireViewById(R.id.activity_add_broker_product_grid_view);
        imageAdapter = new AddBrokerProductImageAdapter(this, this, selectedImages);
        imageGrid.setAdapter(imageAdapter);
    }

    /**
     * My tags come first, then search tags, and a tag in both lists appears twice; e.g. my [A id
     * 3] and search [B id 7] give tags [A, B] and tagIds [3, 7].
     */
    private void refreshTags() {
        tags.clear();
        tags.addAll(myCheckedTags);
        tags.addAll(searchCheckedTags);
        tagIds.clear();
        for (int i = 0; i <tags.size() ; i++) {
            tagIds.add(tags.get(i).getId());
        }
    }

    /**
     * Each image is decoded at a quarter of its width and height (inSampleSize 4) in RGB_565,
     * re-encoded as JPEG quality 95 and uploaded under a file from createIndexedImageFile for
     * index i. An IOException on one file is logged and the loop goes on, while a file that cannot
     * be decoded ends the loop after the images before it were already sent.
     */
    private void uploadImages() {
        for (int i = 0; i <selectedImages.size() ; i++) {
            try {
                InputStream isBm = new FileInputStream(selectedImages.get(i));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // 100 KB scratch buffer for decoding.
                options.inTempStorage = new byte[100 * 1024];
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inSampleSize = 4;
                // decodeStream returns null for a file it cannot decode; the save stops there.
                Bitmap bm = BitmapFactory.decodeStream(isBm, null, options);
                if (bm == null) {
                    AppUtil.showToast(this, "图片无法读取");
                    setRightIconEnabled(true);
                    isBm.close();
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 95, baos);
                InputStream compressedBm = new ByteArrayInputStream(baos.toByteArray());
                uploadImage(compressedBm, ImageFileUtils.createIndexedImageFile(this, i));
                Log.i("isBm=======", String.valueOf(compressedBm));
                try {
                    isBm.close();
                    baos.flush();
                    baos.close();
                    compressedBm.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Frees the bitmap's pixel memory once its JPEG bytes are held in the byte array.
                bm.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        // Category is checked before name and only the first failure shows a toast; the product
        // code may be left blank.
        if (ValueUtil.isBlankOrNull(typeText.getText().toString())) {
            AppUtil.showToast(this, "请选择分类");
        }else if (ValueUtil.isBlankOrNull(nameEdit.getText().toString())) {
            AppUtil.showToast(this, "请填写名称");
        }else {
            product.setTypeId(productType.getProductId());
            product.setProductName(nameEdit.getText().toString());
            product.setProductCode(numEdit.getText().toString());
            // The list text of tagIds, e.g. "[3, 7]", becomes "3,7"; an empty list gives an empty
            // string.
            product.setSymptomIds(String.valueOf(tagIds).replace("[", "").replace("]","").replace(" ",""));
            // With no images the image field is set empty and the product is sent straight away.
            if (selectedImages.size() == 0) {
                product.setProductImg("");
                submitProduct(product);
            }else {
                // With images, the product is not submitted here; each upload callback is expected
                // to gather image URLs and submit once all have returned, so an earlier try's are
                // cleared first.
                imagePaths.clear();
                uploadImages();
            }
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_broker_product);
        setTitleText("添加产品");
        setRightText("保存");
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CameraAlbumDialog.ALBUM:
                    // The adapter reads selectedImages from the activity, so it shows the returned list.
                    selectedImages = data.getStringArrayListExtra("select_result");
                    imageAdapter.notifyDataSetChanged();
                    break;
                case CameraAlbumDialog.CAMERA:
                    // A camera photo is added only while the count is below
                    // SelectorConfig.MAX_IMAGE_COUNT; at the limit it is dropped without notice.
                    if (selectedImages.size() < SelectorConfig.MAX_IMAGE_COUNT) {
                        selectedImages.add(pendingImagePath);
                        imageAdapter.notifyDataSetChanged();
                    }
                    break;
                // AddSymptomActivity returns the four lists under the same keys onClick sends, so
                // tags and tagIds are rebuilt and shown again.
                case 11:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        checkedTagNames = bundle.getStringArrayList("selMyCheckedTagNames");
                        searchCheckedTagNames = bundle.getStringArrayList("selSearchCheckedTagNames");
                        searchCheckedTags = bundle.getParcelableArrayList("selSearchCheckedTags");
                        myCheckedTags = bundle.getParcelableArrayList("selMyCheckedTags");
                        refreshTags();
                        tagList.setTags(tags);
                    }
                    break;
                case 12:
                    if (data != null) {
                        Bundle typeData = data.getExtras();
                        // The returned category replaces productType and its name fills typeText,
                        // which initData checks.
                        productType = (Product) typeData.getSerializable("selType");
                        typeText.setText(ValueUtil.firstNonEmptyOrEmpty(productType.getTypeName()));
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent and Bundle are built on each click; only the two handled ids use them.
        Intent tagIntent =  new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_add_broker_product_sel_type_ly:
                tagIntent = new Intent(this, BrokerProductTypeListActivity.class);
                bundle.putSerializable("selType", productType);
                tagIntent.putExtras(bundle);
                startActivityForResult(tagIntent, 12);
                break;
            case R.id.activity_add_broker_product_add_symptom:
                tagIntent = new Intent(this, AddSymptomActivity.class);
                // The casts hold because these lists start as ArrayLists and are only replaced by
                // lists read from a Bundle.
                bundle.putStringArrayList("selMyCheckedTagNames", (ArrayList<String>) checkedTagNames);
                bundle.putStringArrayList("selSearchCheckedTagNames", (ArrayList<String>) searchCheckedTagNames);
                bundle.putParcelableArrayList("selMyCheckedTags", (ArrayList<? extends Parcelable>) myCheckedTags);
                bundle.putParcelableArrayList("selSearchCheckedTags", (ArrayList<? extends Parcelable>) searchCheckedTags);
                tagIntent.putExtras(bundle);
                startActivityForResult(tagIntent, 11);
                break;
        }
    }
}
