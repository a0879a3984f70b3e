/*
 * Collects a business card's name, phone, company, description and signature, and uploads photos
 * for a head image, a background, a WeChat image and a product grid before sending the card to the
 * server. Clicking one of the three image views sets pickTarget and opens a camera/album dialog
 * with a fresh photoFile. onActivityResult then reads pickTarget to choose which view shows the
 * picture and which path list is compressed. compressImages downsamples each file, re-encodes it
 * as JPEG and passes it to uploadImage, which sends one request per image. Each upload and the
 * final save disable the save button before their request is sent.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.BusinessCard;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.multiImageSelector.utils.SelectorConfig;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.LayoutUtil;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.CircleImageView;
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddBusinessCardActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Target file for a camera shot. It is replaced on each image-view click, so a camera result
	 * always loads the file created for the most recent dialog.
	 */
	File photoFile;
	TextView saveBtn;
	/**
	 * Width of one grid cell in dp, set by initImageSize.
	 */
	Integer imageWidth;
	/**
	 * Card sent by saveCard. onClick copies the text fields into it at save time, but the head
	 * image must already be set on it or saving is refused.
	 */
	BusinessCard businessCard = new BusinessCard();
	/**
	 * Template code taken from the "code" extra; null when the starting intent has none.
	 */
	String code;
	
	/**
	 * Cleared at the start of compressImages when pickTarget is 4.
	 */
	List<String> imageList = new ArrayList<String>();
	String photoPath = "";
    private ArrayList<String> headPaths=new ArrayList<String>();
    private ArrayList<String> bgPaths=new ArrayList<String>();
    private ArrayList<String> wechatPaths=new ArrayList<String>();
    ArrayList<String> imagePaths = new ArrayList<String>();
    
    private CircleImageView headImg;
    private ImageView bgImg,weChatImg;
    
    private EditText nameEdit,phoneEdit,
    				 companyEdit,signatureEdit,
    				 companyDescEdit;
    private AddBusinessCardImageAdapter adapter;
    private GridView gridView;
    
    /**
     * Stays 1 unless the starting intent carries a "type" extra.
     */
    Integer type = 1;//名片类型
   
    /**
     * Must run after setContentView, because every findView lookup needs the layout. This activity
     * is the click listener for the three image views and the save button, and the grid adapter
     * also gets it as both context and listener.
     */
    private void initViews() {
        headImg = (CircleImageView) findView(R.id.activity_add_business_card_head_img);
        headImg.setOnClickListener(this);
        
        bgImg = (ImageView) findView(R.id.activity_add_business_card_bg_img);
        bgImg.setOnClickListener(this);
        
        weChatImg = (ImageView) findView(R.id.activity_add_business_card_weChat_img);
        weChatImg.setOnClickListener(this);
        
        nameEdit = (EditText) findView(R.id.activity_add_business_card_name);
        phoneEdit = (EditText) findView(R.id.activity_add_business_card_phone);
        companyEdit = (EditText) findView(R.id.activity_add_business_card_company);
        signatureEdit = (EditText) findView(R.id.activity_add_business_card_signature);
        companyDescEdit = (EditText) findView(R.id.activity_add_business_card_companyDesc);
        
        gridView = (GridView)findView(R.id.activity_add_business_card_grid_view);
       
        adapter=new AddBusinessCardImageAdapter(this,this,imagePaths);
        gridView.setAdapter(adapter);
        saveBtn = (TextView) findView(R.id.activity_add_business_card_save_btn);
        saveBtn.setOnClickListener(this);
    }
    
    //上传压缩后的图片
    private void uploadImage(InputStream inputStream , File photoFile){
    	saveBtn.setEnabled(false);
    	HttpUtils.request(ApiParams.picSaveParams(inputStream,photoFile), new AddBusinessCardUploadCallback(this,inputStream));
    }
    
    //压缩图片
    private void compressImages(ArrayList<String> paths){
    	// Only the product grid clears imageList before a batch; the three single-image targets
    	// leave it as it is.
    	if(pickTarget == 4){
    		imageList.clear();
    	}
    	for(int i=0;i<paths.size();i++){
    		//对照片进行压缩
        	try {
        	
        		InputStream fis = new FileInputStream(paths.get(i));
        		BitmapFactory.Options options=new BitmapFactory.Options();
        		// inSampleSize 4 keeps one pixel in four along each axis, so a 4000x3000 photo
        		// decodes to 1000x750. With RGB_565 at two bytes per pixel, that is about 1.5 MB.
        		options.inTempStorage = new byte[100 * 1024];
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inSampleSize = 4;
        		// This returns null when the file cannot be decoded as an image; the uploads stop there.
        		Bitmap bm = BitmapFactory.decodeStream(fis,null,options);
        		if (bm == null) {
        			AppUtil.showToast(this, "图片无法读取");
        			saveBtn.setEnabled(true);
        			fis.close();
        			return;
        		}
        		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        		bm.compress(Bitmap.CompressFormat.JPEG, 95, baos);//质量压缩，把压缩后的数据存放到baos中
        		// The JPEG bytes are wrapped in a memory stream so they can go into the request
        		// parameters.
        		InputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        		// i is the position within paths, so the first path of every batch uses index 0.
        		File imageFile = ImageFileUtils.createIndexedImageFile(this,i);
        		uploadImage(isBm,imageFile);
        		
        		
        		Log.i("isBm=======", String.valueOf(isBm));
        		
        		// Streams are closed only after uploadImage has been called with isBm. A close
        		// failure is printed and does not stop the loop.
        		try{
        			fis.close();
            		baos.flush();
            		baos.close();
            		isBm.close();
        		}catch(IOException e){
    				e.printStackTrace();
    			}
        		// Frees the decoded pixels before the next path is decoded.
        		bm.recycle();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}
    }
    
    /**
     * The second argument to editCardParams is false here. Save is disabled before the request,
     * and AddBusinessCardSubmitCallback receives the response.
     */
    private void saveCard() {
    	saveBtn.setEnabled(false);
    	HttpUtils.request(ApiParams.editCardParams(businessCard,false), new AddBusinessCardSubmitCallback(this));
	}

    /**
     * Worked example: a 360 dp screen gives a grid of 330 dp, and (330 - 80 - 0) / 3 = 83 dp per
     * image, because integer division drops the remainder.
     */
    final void initImageSize(){
    	//获取屏幕的宽度
		Log.i("获取屏幕宽度","宽度:"+AppPreferences.pxToDp(AppPreferences.getScreenWidth())+",高度:"+AppPreferences.pxToDp(AppPreferences.getScreenHeight()));
		Integer gridViewWidth = AppPreferences.pxToDp(AppPreferences.getScreenWidth())-30;
		Integer screen_padding = 40;//屏幕间距
		Log.i("获取gridView宽度","宽度:"+gridViewWidth);
		imageWidth = (gridViewWidth - screen_padding*2 - 2*0)/3;
		Log.i("获取一张图片的宽度","宽度:"+imageWidth);
    }
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_business_card);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
        	if(bundle.containsKey("type")){
        		type = bundle.getInt("type");
        	}
        	if(bundle.containsKey("code")){
        		code = bundle.getString("code");
        	}
        }
        setTitleText("名片信息填写");
        initViews();
    }
    /**
     * Records which image the pending dialog is for. onClick sets it before each dialog and
     * onActivityResult reads it. The default of 4 sends a result to the product grid when no image
     * view was clicked first.
     */
    Integer pickTarget = 4; // 1是头像,2是背景,3微信,4产品图
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    	switch (requestCode) {
		case CameraAlbumDialog.ALBUM:// 从相册选取照片
			if (resultCode == RESULT_OK) {
            	if(pickTarget == 1){
            		// The selector returns its list under "select_result". Only the first entry is
            		// displayed, but the whole list is compressed and uploaded.
            		headPaths = intent.getStringArrayListExtra("select_result");
            		File file = new File(headPaths.get(0));
	                // Loads the file into a square the width of the screen, cropped to the centre,
	                // with the add-photo placeholder shown while it loads.
	                Picasso.with(this).load(file).placeholder(R.mipmap.btn_add_photo).resize(AppPreferences.getScreenWidth(), AppPreferences.getScreenWidth()).centerCrop().into(headImg);
            		compressImages(headPaths);
            	}else if (pickTarget == 2) {
            		bgPaths = intent.getStringArrayListExtra("select_result");
            		File file = new File(bgPaths.get(0));
	                Picasso.with(this).load(file).placeholder(R.mipmap.btn_add_photo).resize(AppPreferences.getScreenWidth(), AppPreferences.getScreenWidth()).centerCrop().into(bgImg);
            		compressImages(bgPaths);
            	}else if (pickTarget == 3) {
            		wechatPaths = intent.getStringArrayListExtra("select_result");
            		File file = new File(wechatPaths.get(0));
	                Picasso.with(this).load(file).placeholder(R.mipmap.btn_add_photo).resize(AppPreferences.getScreenWidth(), AppPreferences.getScreenWidth()).centerCrop().into(weChatImg);
            		compressImages(wechatPaths);
            	}else {
	                // This replaces the list reference; the adapter reads activity.imagePaths, so it
	                // shows the new paths.
	                imagePaths=intent.getStringArrayListExtra("select_result");
	                adapter.notifyDataSetChanged();
	                LayoutUtil.fitGridViewHeight(gridView);
		            
	                compressImages(imagePaths);
            	}
			}
			break;
		case CameraAlbumDialog.CAMERA:// 调用相机拍照
			// A camera result shows and uploads the photo file.
			if (RESULT_OK == resultCode) {
				if(pickTarget == 1){
	                Picasso.with(this).load(photoFile).placeholder(R.mipmap.btn_add_photo).resize(AppPreferences.getScreenWidth(), AppPreferences.getScreenWidth()).centerCrop().into(headImg);
            		// The path list is replaced by a list holding only the camera file, and the
            		// next dialog for this image receives that list.
            		compressImages(headPaths = new ArrayList<String>(Arrays.asList(photoFile.getPath())));
            	}else if (pickTarget == 2) {
	                Picasso.with(this).load(photoFile).placeholder(R.mipmap.btn_add_photo).resize(AppPreferences.getScreenWidth(), AppPreferences.getScreenWidth()).centerCrop().into(bgImg);
            		compressImages(bgPaths = new ArrayList<String>(Arrays.asList(photoFile.getPath())));
            	}else if (pickTarget == 3) {
	                Picasso.with(this).load(photoFile).placeholder(R.mipmap.btn_add_photo).resize(AppPreferences.getScreenWidth(), AppPreferences.getScreenWidth()).centerCrop().into(weChatImg);
            		compressImages(wechatPaths = new ArrayList<String>(Arrays.asList(photoFile.getPath())));
            	}else {
					// The photo path is added only while the grid is below the selector's
					// maximum, and the whole list is compressed and uploaded again.
					if (imagePaths.size() < SelectorConfig.MAX_IMAGE_COUNT) {
						imagePaths.add(photoPath);
						adapter.notifyDataSetChanged();
			            LayoutUtil.fitGridViewHeight(gridView);
				        //压缩图片并上传
						compressImages(imagePaths);
					}
            	}
			}
			break;
		}
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.activity_add_business_card_save_btn:
			// Name, phone and an already-set head image are checked in that order. The first
			// missing one shows a toast and sends nothing.
			if (ValueUtil.isBlankOrNull(nameEdit.getText().toString())) {
                AppUtil.showToast(this, "请填写姓名");
                return;
            }
			if (ValueUtil.isBlankOrNull(phoneEdit.getText().toString())) {
                AppUtil.showToast(this, "请填写手机");
                return;
            }
			if (ValueUtil.isBlankOrNull(businessCard.getHeadImage())) {
                AppUtil.showToast(this, "请上传头像");
                return;
            }
			if (ValueUtil.isBlankOrNull(signatureEdit.getText().toString())) {
				// A blank signature is replaced by this fixed default text.
				businessCard.setSignature("这是我的微名片，洽谈合作联系我～");
            }else{
            	businessCard.setSignature(signatureEdit.getText().toString());
            }
			
			// The code extra from the intent is sent as the template code. It is null when the
			// starting intent did not supply one.
			businessCard.setTemplateCode(code);
			businessCard.setName(nameEdit.getText().toString());
			businessCard.setTelephone(phoneEdit.getText().toString());
			// Company and description are sent as typed, even when empty.
			businessCard.setCompany(companyEdit.getText().toString());
			businessCard.setCompanyDesc(companyDescEdit.getText().toString());
			
			saveCard();
			break;
		case R.id.activity_add_business_card_head_img:// 1是头像,2是背景,3微信,4图片
			// Each image view sets its target and creates a new photo file before opening the
			// dialog.
			pickTarget = 1;
			photoFile = ImageFileUtils.createImageFile(this);
			// The dialog receives the new photo file and the current path list for this image.
			new CameraAlbumDialog(this,photoFile,0,headPaths,2).show();
			break;
		case R.id.activity_add_business_card_bg_img:
			pickTarget = 2;
			photoFile = ImageFileUtils.createImageFile(this);
			new CameraAlbumDialog(this,photoFile,0,bgPaths,2).show();
			break;
		case R.id.activity_add_business_card_weChat_img:
			pickTarget = 3;
			photoFile = ImageFileUtils.createImageFile(this);
			new CameraAlbumDialog(this,photoFile,0,wechatPaths,2).show();
			break;
		}
	}
	
}
