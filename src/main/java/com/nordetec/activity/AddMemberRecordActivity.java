/*
 * Collects one follow-up record (an OperationLog) for a customer: remark text, next visit time,
 * level, progress and photos shown in a grid. initLayout takes the shop and customer ids from the
 * starting Intent's extras, and pickers opened from onClick serve the time, level and progress
 * rows. initData requires the remark, copies the rows into log, then either saves log at once with
 * an empty image URL when no photo is selected, or passes the photos to compressPhotos, which
 * starts one upload per photo. Within this class saveLog is called only in the no-photo branch.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.OperationLog;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.multiImageSelector.utils.SelectorConfig;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.nordetec.view.picker.BirthdayPickerDialog;
import com.nordetec.view.picker.SingleWheelDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddMemberRecordActivity extends BaseActivity implements View.OnClickListener{

	File tempFile;
	String photoPath = "";
	List<String> photoPaths = new ArrayList<>();
	/**
	 * Backing list for the photo grid; its size decides in initData between a direct save and
	 * uploads.
	 */
	ArrayList<String> selectedPhotos = new ArrayList<>();
	Date currentDate = new Date();
    /**
     * Record built up by initLayout and initData and sent by saveLog.
     */
    OperationLog log = new OperationLog();


	@Override
	public void initData() {
		// Only the remark is required; a blank progress row leaves the log's type unset, and the
		// time and level are copied even when empty.
		if (ValueUtil.isBlankOrNull(remarkEdit.getText().toString())) {
			AppUtil.showToast(this, "请填写记录");
			return;
		}
		log.setContent(remarkEdit.getText().toString());
		log.setNextTime(nextTimeText.getText().toString());
		if (typeText.getText().toString().equals("初访")) {
			log.setCustomerType(1);
		}else if(typeText.getText().toString().equals("有意向")){
			log.setCustomerType(2);
		}else if (typeText.getText().toString().equals("已购买")) {
			log.setCustomerType(3);
		}
		log.setCustomerLevel(levelText.getText().toString());
		// With no photos the log is saved at once with an empty image URL; otherwise
		// compressPhotos starts the uploads and saveLog is not called here.
		if (selectedPhotos.size() == 0) {
			log.setImgUrl("");
			saveLog();
		}else{
			compressPhotos();
		}
	}

	@Override
    protected void initLayout(Bundle savedInstanceState) {
        // The layout is set before the extras are read, which is harmless because the ids go only
        // into log and no view depends on them.
        setContentView(R.layout.activity_add_member_record);
        Bundle extras = getIntent().getExtras();
    	if (extras != null) {
			if (extras.containsKey("shopId")) {
                // Read with getInt, so the ids must be put into the Intent as int values; an extra
                // of another type reads as 0.
                log.setShopId(extras.getInt("shopId"));
            }
			if (extras.containsKey("customerId")) {
                log.setCustomerId(extras.getInt("customerId"));
            }
		}
        setTitleText("写记录");
        setRightText("保存");
        bindViews();
    }

	BirthdayPickerDialog nextTimePicker;
    SingleWheelDialog wheelPopup;
	 @Override
	 public void onClick(View v) {
		 switch (v.getId()) {
		 case R.id.activity_add_member_record_next_time_ly: // 下次到店时间
                AppUtil.hideKeyboard(v);
                nextTimePicker = new BirthdayPickerDialog(this, currentDate, 4);
                nextTimePicker.setCallback(new AddMemberRecordDateListener(this));
                nextTimePicker.showAtBottom(v);
            break;
		 case R.id.activity_add_member_record_level_ly: // 级别
                AppUtil.hideKeyboard(v);
                // initData stores the chosen letter as the log's level text.
                wheelPopup = new SingleWheelDialog(this, new String[]{"A", "B", "C"}, "");
                wheelPopup.setConfirmListener(new AddMemberRecordLevelListener(this));
                wheelPopup.showAtBottom(v);
			 break;
		 case R.id.activity_add_member_record_type_ly: // 会员进度
                AppUtil.hideKeyboard(v);
                // These three strings must match the ones initData maps to types 1, 2 and 3.
                wheelPopup = new SingleWheelDialog(this, new String[]{"初访","有意向","已购买"}, "");
                wheelPopup.setConfirmListener(new AddMemberRecordTypeListener(this));
                wheelPopup.showAtBottom(v);
			 break;
		 default: 
			 break;
		 }
	    }

    private EditText remarkEdit;
    TextView nextTimeText;
    TextView levelText;
    TextView typeText;
    private GridView photoGrid;
    private AddMemberRecordPhotoAdapter photoAdapter;
	private void bindViews() {
		remarkEdit = (EditText)findView(R.id.activity_add_member_record_remark);
		((LinearLayout) findView(R.id.activity_add_member_record_next_time_ly)).setOnClickListener(this);
		nextTimeText = (TextView) findView(R.id.activity_add_member_record_next_time_text);
		((LinearLayout) findView(R.id.activity_add_member_record_level_ly)).setOnClickListener(this);
		levelText = (TextView) findView(R.id.activity_add_member_record_level_text);
		((LinearLayout) findView(R.id.activity_add_member_record_type_ly)).setOnClickListener(this);
		typeText = (TextView) findView(R.id.activity_add_member_record_type_text);
		photoGrid = (GridView)findView(R.id.activity_add_member_record_grid_view);
        // The adapter is built around the list object held in selectedPhotos at this point.
        photoAdapter = new AddMemberRecordPhotoAdapter(this, this, selectedPhotos);
		photoGrid.setAdapter(photoAdapter);
	}

	final void saveLog() {
		setRightIconEnabled(false);
		HttpUtils.request(ApiParams.operationLogParams(log), new AddMemberRecordSubmitCallback(this));
	}

	/**
	 * Each photo is compressed and uploaded separately, with the index passed to createIndexedImageFile
	 * to give each a distinct temp file.
	 */
	private void compressPhotos() {
		// Photos are decoded one after another, and each bitmap is recycled at the end of its
		// pass.
		for (int i = 0;i < selectedPhotos.size();i++) {
			InputStream isBm = null;
			try {
				isBm = new FileInputStream(selectedPhotos.get(i));
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inTempStorage = new byte[100 * 1024];
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				// Same sampling as the member form: a quarter of each side in RGB_565, so
				// 3000×4000 becomes 750×1000 at two bytes a pixel.
				options.inSampleSize=4;
				Bitmap bm = BitmapFactory.decodeStream(isBm,null, options); //生成Bitmap对象
				//自己的压缩方法：
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, 95, baos);
				InputStream compressedBm = new ByteArrayInputStream(baos.toByteArray());
				//----------------------------------压缩完成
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
				bm.recycle();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
    }


    private void uploadImage(InputStream isBm, File tempFile) {
		// Runs once per photo, before each upload request.
		setRightIconEnabled(false);
        HttpUtils.request(ApiParams.picSaveParams(isBm, tempFile), new AddMemberRecordUploadCallback(this,isBm));
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CameraAlbumDialog.ALBUM:
                    // The selector's result replaces the whole list.
                    selectedPhotos = data.getStringArrayListExtra("select_result"); //返回已选择的图片数据对象
                    photoAdapter.notifyDataSetChanged();
                    break;
				case CameraAlbumDialog.CAMERA:
					// A camera shot is appended only while the list holds fewer than
					// SelectorConfig.MAX_IMAGE_COUNT photos; otherwise the result is dropped
					// without a message.
					if (selectedPhotos.size()<SelectorConfig.MAX_IMAGE_COUNT) {
						selectedPhotos.add(photoPath);
						photoAdapter.notifyDataSetChanged();
					}
					break;
                default:
                    break;
            }

        }
    }

}
