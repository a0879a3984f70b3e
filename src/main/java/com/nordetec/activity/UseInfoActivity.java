/*
 * Edits a user's profile: initLayout takes the User from the intent extras, initViews fills the
 * fields and radio groups from it, and the listeners and onActivityResult write choices back into
 * that same object. An avatar from camera or album is previewed, downsampled, re-encoded to JPEG
 * and uploaded, while a built-in head only sets the head image name. initData checks the name and
 * company type, fills defaults, copies the text fields into the user and posts it through
 * UseInfoSaveCallback.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Head;
import com.nordetec.module.User;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.CircleImageView;
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.nordetec.view.dialog.HeadPickerDialog;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息界面
 *
 */
public class UseInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced by the intent's user when one is passed; otherwise this empty User is edited.
     */
    User user = new User();
    /**
     * Camera target and the file compressAndUploadPhoto reads; set on each photo tap and by album
     * picks.
     */
    private File photoFile;
    private CircleImageView headImage;
    private EditText nameEdit, phoneEdit, remarkEdit;
    private TextView mainServiceText;
    /**
     * Built-in avatar choice; its name becomes the head image only when the user has none at save
     * time.
     */
    private Head selectedHead = new Head();
    /**
     * Main-business picks from request 12; passed back to the picker so it opens with the current
     * selection.
     */
    private List<String> majorBusiness = new ArrayList<>();
    /**
     * Album result; only its first path is used as the avatar photo.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    private void uploadPhoto (InputStream inputStream, File uploadFile) {
        // UseInfoUploadCallback receives this activity and the same stream that is uploaded.
        HttpUtils.request(ApiParams.picSaveParams(inputStream, uploadFile), new UseInfoUploadCallback(this, inputStream));
    }

    /**
     * Needs user set first, since every field is filled from it; initLayout calls this last.
     */
    private void initViews() {
        LinearLayout photoLy = (LinearLayout) findView(R.id.activity_use_info_photo_ly);
        headImage = (CircleImageView) findView(R.id.activity_use_info_photo_img);
        // A head image value holding "http" is treated as a remote URL and loaded by Picasso; any
        // other non-blank value is looked up in the built-in avatars, the default one if it is none.
        if (!ValueUtil.isBlankOrNull(user.getHeadImage())) {
            if (user.getHeadImage().contains("http")) {
                Picasso.with(this).load(Uri.parse(user.getHeadImage())).placeholder(R.mipmap.icon_me_head)
                        .resize(AppPreferences.getScreenWidth(), AppPreferences.getScreenWidth()).centerCrop().into(headImage);
            } else {
                headImage.setImageResource(AppPreferences.getHeadImage(user.getHeadImage()));
            }
        }

        nameEdit = (EditText) findView(R.id.activity_use_info_name);
        // equals is called on the name, so it must not be null here; the placeholder name is shown
        // as an empty field rather than as text to edit.
        if (user.getName().equals("用户名未设置")) {
            nameEdit.setText("");
        } else {
            nameEdit.setText(ValueUtil.firstNonEmptyOrEmpty(user.getName()));
        }

        RadioGroup sexRadioGroup = (RadioGroup) findView(R.id.activity_use_info_sex_radio_group);

        phoneEdit = (EditText) findView(R.id.activity_use_info_phone);
        phoneEdit.setText(ValueUtil.firstNonEmptyOrEmpty(user.getPhone()));

        RadioGroup companyTypeRadioGroup = (RadioGroup) findView(R.id.activity_use_info_company_type_radio_group);

        LinearLayout mainServiceLy = (LinearLayout) findView(R.id.activity_use_info_main_service_ly);
        mainServiceText = (TextView) findView(R.id.activity_use_info_main_service_text);
        mainServiceText.setText(ValueUtil.firstNonEmptyOrEmpty(user.getMainService()));

        remarkEdit = (EditText) findView(R.id.activity_use_info_remark);
        remarkEdit.setText(ValueUtil.firstNonEmptyOrEmpty(user.getRemark()));

        RadioButton manRadio = (RadioButton) findView(R.id.activity_use_info_man);
        RadioButton womenRadio = (RadioButton) findView(R.id.activity_use_info_women);

        RadioButton factoryRadio = (RadioButton) findView(R.id.activity_use_info_factory);
        RadioButton agencyRadio = (RadioButton) findView(R.id.activity_use_info_agency);

        // Sex 1 checks the man button; any other non-null value checks the women button; null
        // leaves both as the layout sets them.
        if (user.getSex() != null) {
            if (user.getSex() == 1) {
                manRadio.setChecked(true);
                womenRadio.setChecked(false);
            } else {
                manRadio.setChecked(false);
                womenRadio.setChecked(true);
            }
        }

        // Company type "厂家" checks factory; any other non-blank value checks agency.
        if (!ValueUtil.isBlankOrNull(user.getCompanyType())) {
            if (user.getCompanyType().equals("厂家")) {
                factoryRadio.setChecked(true);
                agencyRadio.setChecked(false);
            } else {
                factoryRadio.setChecked(false);
                agencyRadio.setChecked(true);
            }
        }

        // Listeners are attached after the radios are pre-checked, so filling the initial state
        // does not run UseInfoGenderListener or UseInfoTypeListener.
        photoLy.setOnClickListener(this);
        mainServiceLy.setOnClickListener(this);
        sexRadioGroup.setOnCheckedChangeListener(new UseInfoGenderListener(this));
        companyTypeRadioGroup.setOnCheckedChangeListener(new UseInfoTypeListener(this));
    }

    /**
     * Disables the save action before decoding; only a file that cannot be decoded turns it back
     * on here, otherwise the upload callback is left to do that.
     */
    private void compressAndUploadPhoto() {
        setRightIconEnabled(false);
        try {
            // A missing photoFile throws FileNotFoundException, which the outer catch only prints.
            FileInputStream isBm = new FileInputStream(photoFile);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // 100 KB scratch buffer for the decoder.
            options.inTempStorage = new byte[100 * 1024];
            // 设置位图颜色显示优化方式
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // 设置图片可以被回收
            options.inPurgeable = true;
            // Decodes at a quarter of each side, so a 4000x3000 photo becomes 1000x750, one
            // sixteenth of the pixels.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, options);
            // decodeStream returns null for a file it cannot decode; the photo is not used then.
            if (bitmap == null) {
                AppUtil.showToast(this, "图片无法读取");
                setRightIconEnabled(true);
                isBm.close();
                return;
            }

            ByteArrayOutputStream byteOutStm = new ByteArrayOutputStream();
            // Re-encodes at JPEG quality 95 in memory; the upload reads these bytes, not the
            // source file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, byteOutStm);
            ByteArrayInputStream byteInStm = new ByteArrayInputStream(byteOutStm.toByteArray());

            // A new file from ImageFileUtils goes with the bytes; this local shadows the photoFile
            // field, which still points at the source.
            File photoFile = ImageFileUtils.createImageFile(this);
            uploadPhoto(byteInStm, photoFile);

            Log.i("isBm=======", String.valueOf(byteInStm));

            // The streams are closed right after the request is started; closing a
            // ByteArrayInputStream has no effect, so its bytes stay readable.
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

    /**
     * Posts the whole user object; UseInfoSaveCallback gets the reply.
     */
    private void uploadUserInfo() {
        HttpUtils.request(ApiParams.perfectEmpParams(user), new UseInfoSaveCallback(this));
    }

    /**
     * The name is checked from the field and the company type from user, which the type listener
     * sets; the first missing one is toasted and nothing is sent.
     */
    @Override
    public void initData() {
        if (ValueUtil.isBlankOrNull(nameEdit.getText().toString())) {
            AppUtil.showToast(this, "请填写用户名");
        } else if (ValueUtil.isBlankOrNull(user.getCompanyType())) {
            AppUtil.showToast(this, "请选择公司类型");
        } else {
            // An existing head image value is kept; only an empty one falls back to the picked
            // head name, or to the default key when none was picked.
            if (ValueUtil.isBlankOrNull(user.getHeadImage())) {
                if (ValueUtil.isBlankOrNull(selectedHead.getHeadName())) {
                    user.setHeadImage("头像-默认");
                } else {
                    user.setHeadImage(selectedHead.getHeadName());
                }
            }
            // 用户名
            user.setName(nameEdit.getText().toString());
            // Sex null or 0 is saved as 2; any other value passes through unchanged.
            if (user.getSex() == null || user.getSex() == 0) {
                user.setSex(2);
            }
            // 用户电话
            user.setPhone(phoneEdit.getText().toString());
            // 备注
            user.setRemark(remarkEdit.getText().toString());
            uploadUserInfo();
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_use_info);
        Bundle bundle = getIntent().getExtras();
        // Without a "user" extra the empty default user is edited and selectedHead stays unset.
        if (bundle != null && bundle.containsKey("user")) {
            user = (User) bundle.getSerializable("user");
            // The lookup gives null for a head image value that is not a key in the avatar
            // map, such as a URL or an unknown key.
            selectedHead.setHeadIndex(AppPreferences.getHeadImageMap().get(user.getHeadImage()));
            // The name is kept even when the index lookup above gave null.
            selectedHead.setHeadName(user.getHeadImage());
        }
        setTitleText("个人信息");
        setRightText("保存");
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        // Only RESULT_OK results are handled; a cancelled picker leaves everything as it was.
        if (resultCode == RESULT_OK) switch (requestCode) {
            // The camera wrote to photoFile, created in onClick before the dialog opened, so
            // preview and upload both read that file.
            case CameraAlbumDialog.CAMERA:
                Picasso.with(this).load(photoFile).placeholder(R.mipmap.erro_default_bg)
                        .resize(AppPreferences.getScreenWidth(), AppPreferences.getScreenWidth()).centerCrop().into(headImage);
                compressAndUploadPhoto();
                break;
            case CameraAlbumDialog.ALBUM:
                // Only the first path is used, so the album must return at least one.
                selectedPhotos = data.getStringArrayListExtra("select_result");
                photoFile = new File(selectedPhotos.get(0));
                Picasso.with(this).load(photoFile).placeholder(R.mipmap.erro_default_bg)
                        .resize(AppPreferences.getScreenWidth(), AppPreferences.getScreenWidth()).centerCrop().into(headImage);
                compressAndUploadPhoto();
                break;
            case HeadPickerDialog.DEFAULT_HEAD:
                if (bundle != null) {
                    selectedHead = (Head) bundle.getSerializable("selHead");
                    // Closed with no built-in head chosen, the picker returns a head without an image.
                    if (selectedHead.getHeadIndex() != null) headImage.setImageResource(selectedHead.getHeadIndex());
                    // The picked name replaces the head image value, so at save a built-in choice
                    // wins over any earlier value.
                    user.setHeadImage(selectedHead.getHeadName());
                }
                break;
            // 12 is the request code onClick uses when opening MainBusinessActivity.
            case 12:
                if (bundle != null) {
                    majorBusiness = bundle.getStringArrayList("selMajorBusiness");
                    mainServiceText.setText(ValueUtil.listToString(majorBusiness));
                    // The same joined text is shown and stored as the user's major business.
                    user.setMajorBusiness(ValueUtil.listToString(majorBusiness));
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // intent and bundle are used only by the main-service case.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_use_info_photo_ly:
                // A new file is made on each tap and given to HeadPickerDialog with the current
                // photos and head choice.
                photoFile = ImageFileUtils.createImageFile(this);
                // 调用拍照框
                new HeadPickerDialog(this, photoFile, 0, selectedPhotos, selectedHead).show();
                break;
            case R.id.activity_use_info_main_service_ly:
                intent.setClass(this, MainBusinessActivity.class);
                // The cast needs an ArrayList; both the initial value and
                // Bundle.getStringArrayList give one.
                bundle.putStringArrayList("selMajorBusiness", (ArrayList<String>) majorBusiness);
                intent.putExtras(bundle);
                startActivityForResult(intent, 12);
                break;
        }
    }
}
