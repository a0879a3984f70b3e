/*
 * Form for adding or editing a beauty salon record held in shop. initLayout reads an optional shop
 * and isEdit flag from the intent, and initViews fills the fields from that shop. A photo chosen
 * from the album or taken with the camera is shown via Picasso, then compressed and uploaded, with
 * AddBrokerShopUploadCallback handling the reply. initData requires a non-blank image URL, name,
 * address and signing status, copies the fields into shop, and sends it with editShopParams, which
 * also receives isEdit.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Shop;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.nordetec.view.picker.BirthdayPickerDialog;
import com.nordetec.view.picker.SingleWheelDialog;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class AddBrokerShopActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit, addressEdit, areaEdit, beauticianNumEdit, adviserNumEdit, remarkEdit;
    private ImageView photoImage;
    TextView typeText, nextTimeText;

    private File photoFile;//requestCode = 3
    private ArrayList<String> selectedPhotos = new ArrayList<String>();//requestCode = 2

    SingleWheelDialog typePopup;
    BirthdayPickerDialog nextTimePopup;

    /**
     * Date the next-visit picker opens on.
     */
    Date nextTime = new Date();
    Shop shop = new Shop();
    /**
     * When true the title reads as editing and editShopParams receives true instead of false.
     */
    Boolean isEdit = false;

    private void initViews() {
        requireViewById(R.id.activity_add_broker_shop_photo_ry).setOnClickListener(this);
        photoImage = (ImageView) requireViewById(R.id.activity_add_broker_shop_photo_img);
        // An image URL already on the shop, as when editing, is loaded into the photo view through
        // xUtils.
        if (!ValueUtil.isBlankOrNull(shop.getImgUrl())) {
            org.xutils.x.image().bind(photoImage, shop.getImgUrl());
        }
        nameEdit = (EditText) requireViewById(R.id.activity_add_broker_shop_name);
        nameEdit.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getShopName()));
        addressEdit = (EditText) requireViewById(R.id.activity_add_broker_shop_address);
        addressEdit.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getAddress()));
        areaEdit = (EditText) requireViewById(R.id.activity_add_broker_shop_area);
        areaEdit.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getArea()));
        beauticianNumEdit = (EditText) requireViewById(R.id.activity_add_broker_shop_beautician_num);
        beauticianNumEdit.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getBeauticianNum()));
        adviserNumEdit = (EditText) requireViewById(R.id.activity_add_broker_shop_adviser_num);
        adviserNumEdit.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getAdviserNum()));
        remarkEdit = (EditText) requireViewById(R.id.activity_add_broker_shop_remark);
        remarkEdit.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getRemark()));

        requireViewById(R.id.activity_add_broker_shop_type_ly).setOnClickListener(this);
        typeText = (TextView) requireViewById(R.id.activity_add_broker_shop_type_text);
        // Status 0 shows "未签约" and any other non-null value "已签约"; null leaves the field blank,
        // which initData rejects.
        if (shop.getStatus() != null) {
            typeText.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getStatus() == 0 ? "未签约" : "已签约"));
        }
        requireViewById(R.id.activity_add_broker_shop_next_time_ly).setOnClickListener(this);
        nextTimeText = (TextView) requireViewById(R.id.activity_add_broker_shop_next_time_text);
        nextTimeText.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getNextTime()));
    }

    /**
     * Decodes photoFile at a quarter of its width and height in RGB_565, re-encodes it as JPEG
     * quality 95 and uploads it under a new file from createImageFile; an IOException is only
     * logged.
     */
    private void compressPhoto() {
        try {
            InputStream isBm = new FileInputStream(photoFile);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTempStorage = new byte[100 * 1024];
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inSampleSize = 4;
            Bitmap bm = BitmapFactory.decodeStream(isBm, null, options);
            // decodeStream returns null for a file it cannot decode; the photo is not used then.
            if (bm == null) {
                AppUtil.showToast(this, "图片无法读取");
                isBm.close();
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 95, baos);
            InputStream compressedBm = new ByteArrayInputStream(baos.toByteArray());
            uploadPhoto(compressedBm, ImageFileUtils.createImageFile(this));
            Log.i("isBm=======", String.valueOf(compressedBm));
            try {
                isBm.close();
                baos.flush();
                baos.close();
                compressedBm.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bm.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void uploadPhoto(InputStream inputStream, File photoFile) {
        HttpUtils.request(ApiParams.picSaveParams(inputStream, photoFile),
                new AddBrokerShopUploadCallback(this, inputStream));
    }

    private void submitShop() {
        setRightIconEnabled(false);
        HttpUtils.request(ApiParams.editShopParams(shop, isEdit), new AddBrokerShopSaveCallback(this));
    }

    @Override
    public void initData() {
        // Checks run image, name, address, then type, and the first failure shows its toast with
        // nothing sent; area, counts, next time and remark may be blank.
        if (ValueUtil.isBlankOrNull(shop.getImgUrl())) {
            AppUtil.showToast(this, "请选择图片");
        }else if (ValueUtil.isBlankOrNull(nameEdit.getText().toString())) {
            AppUtil.showToast(this, "请输入名称");
        }else if (ValueUtil.isBlankOrNull(addressEdit.getText().toString())) {
            AppUtil.showToast(this, "请输入地址");
        }else if (ValueUtil.isBlankOrNull(typeText.getText().toString())) {
            AppUtil.showToast(this, "请选择美容院类型");
        }else {
            shop.setStatusFlag(AppPreferences.getStatusFlag());
            // Blank count fields leave the values already in shop, such as those of the shop being
            // edited.
            if (!ValueUtil.isBlankOrNull(adviserNumEdit.getText().toString())) {
                shop.setAdviserNum(Integer.valueOf(adviserNumEdit.getText().toString()));
            }
            if (!ValueUtil.isBlankOrNull(beauticianNumEdit.getText().toString())) {
                shop.setBeauticianNum(Integer.valueOf(beauticianNumEdit.getText().toString()));
            }
            shop.setArea(areaEdit.getText().toString());
            shop.setShopName(nameEdit.getText().toString());
            shop.setAddress(addressEdit.getText().toString());
            // Any text other than exactly "已签约" saves status 0, matching the mapping in initViews.
            if (typeText.getText().toString().equals("已签约")) {
                shop.setStatus(1);
            }else {
                shop.setStatus(0);
            }
            shop.setNextTime(nextTimeText.getText().toString());
            shop.setRemark(remarkEdit.getText().toString());
            submitShop();
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_broker_shop);

        // Extras are optional; without them a new empty Shop is filled and sent with isEdit false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("shop")) shop = (Shop) bundle.getSerializable("shop");
            if (bundle.containsKey("isEdit")) isEdit = bundle.getBoolean("isEdit");
        }

        setTitleText(!isEdit ? "添加美容院" : "修改美容院");
        setRightText("保存");
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CameraAlbumDialog.ALBUM:
                    // Only the first returned path is used; photoFile is replaced so compressPhoto
                    // reads that file.
                    selectedPhotos = data.getStringArrayListExtra("select_result");
                    photoFile = new File(selectedPhotos.get(0));
                    Picasso.with(this).load(photoFile).placeholder(R.mipmap.btn_camera)
                            .resize(AppPreferences.getImageSize(), AppPreferences.getImageSize()).centerCrop().into(photoImage);
                    compressPhoto();
                    break;
                // The camera result is read from the photoFile created in onClick before the
                // dialog opened.
                case CameraAlbumDialog.CAMERA:
                    Picasso.with(this).load(photoFile).placeholder(R.mipmap.btn_camera)
                            .resize(AppPreferences.getImageSize(), AppPreferences.getImageSize()).centerCrop().into(photoImage);
                    compressPhoto();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_broker_shop_type_ly:
                AppUtil.hideKeyboard(v);
                // Offers the two status labels that initData maps back to 1 and 0;
                // AddBrokerShopPickerListener receives the choice.
                typePopup = new SingleWheelDialog(this, new String[] {"已签约", "未签约"},"");
                typePopup.setConfirmListener(new AddBrokerShopPickerListener(this));
                typePopup.showAtBottom(v);
                break;
            case R.id.activity_add_broker_shop_next_time_ly:
                AppUtil.hideKeyboard(v);
                nextTimePopup = new BirthdayPickerDialog(this, nextTime, 4);
                nextTimePopup.setCallback(new AddBrokerShopSelectListener(this));
                nextTimePopup.showAtBottom(v);
                break;
            case R.id.activity_add_broker_shop_photo_ry:
                // A new target file is made each time the dialog opens and passed with
                // selectedPhotos, 0 and 2 to CameraAlbumDialog.
                photoFile = ImageFileUtils.createImageFile(this);
                CameraAlbumDialog cameraAlbumDialog = new CameraAlbumDialog(this, photoFile,
                        0, selectedPhotos,2);
                cameraAlbumDialog.show();
                break;
        }
    }
}
