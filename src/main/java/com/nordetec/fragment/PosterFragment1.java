/*
 * Fills the two photo slots of a poster layout with a picture the user takes or picks. Tapping a
 * slot creates a new image file, records the slot in currentPhotoId and opens the camera-or-album
 * dialog. onActivityResult then loads either that camera file or the first album path into the
 * recorded slot. getPosterView returns the inflated layout, which is null until onCreateView runs.
 */
package com.nordetec.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordetec.R;
import com.nordetec.activity.PRoundedCornersTransformation;
import com.nordetec.activity.PRoundedCornersTransformation.CornerType;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppPreferences;
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PosterFragment1 extends BasePosterFragment implements View.OnClickListener{
	
	private View posterView;
	
	private File photoFile;
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * Names the slot the next picture goes to. getCurrentPhotoView treats any value other than the
	 * photo1 id as photo2.
	 */
	private String currentPhotoId = "poster1_photo1";
	
	ImageView photo1View,photo2View;
	
	private void initPhotoViews(){
		photo1View = (ImageView) posterView.findViewById(R.id.poster1_photo1);
		photo1View.setOnClickListener(this);
		// The runnable is queued on the view, so it runs later on the UI thread once the view is
		// attached, not during inflation.
		photo1View.post(new PosterFragment1SquarePhoto1Layout(PosterFragment1.this));
		photo2View = (ImageView) posterView.findViewById(R.id.poster1_photo2);
		photo2View.setOnClickListener(this);
		photo2View.post(new PosterFragment1SquarePhoto2Layout(PosterFragment1.this));
	}
	
	private ImageView getCurrentPhotoView(){
		if(currentPhotoId.equals("poster1_photo1")){
			return photo1View;
		}else{
			return photo2View;
		}
	}
	
	@Override
	public View getPosterView() {
		return posterView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = this.getActivity();
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CameraAlbumDialog.CAMERA:
				// The camera wrote into the photoFile created at tap time. The image is cropped to
				// a square of AppPreferences.getImageSize() per side and given the rounded-corner
				// transform built with 60 and 0.
				Picasso.with(activity)
				.load(photoFile)
				.placeholder(R.mipmap.btn_camera)
				.resize(AppPreferences.getImageSize(),AppPreferences.getImageSize())
				.transform(new PRoundedCornersTransformation(60,0, CornerType.ALL))
				.centerCrop()
				.into(getCurrentPhotoView());
				break;
			case CameraAlbumDialog.ALBUM:
				// Expects at least one path under select_result. Only the first is shown, and it
				// replaces photoFile.
				selectedPaths = data.getStringArrayListExtra("select_result");
				photoFile = new File(selectedPaths.get(0));	
				Picasso.with(activity)
				.load(photoFile)
				.placeholder(R.mipmap.btn_camera)
				.resize(AppPreferences.getImageSize(),AppPreferences.getImageSize())
				.transform(new PRoundedCornersTransformation(60,0, CornerType.ALL))
				.centerCrop()
				.into(getCurrentPhotoView());
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poster1_photo1:
			// Each tap gets a fresh file and records its slot before the dialog opens, because
			// onActivityResult reads both later.
			photoFile = ImageFileUtils.createImageFile(this.getActivity());
			currentPhotoId = "poster1_photo1";
			new CameraAlbumDialog(this, photoFile, 0, selectedPaths,
					2).show();
			break;
		case R.id.poster1_photo2:
			photoFile = ImageFileUtils.createImageFile(this.getActivity());
			currentPhotoId = "poster1_photo2";
			new CameraAlbumDialog(this, photoFile, 0, selectedPaths,
					2).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化视图
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		posterView = inflater.inflate(R.layout.poster1, null);
		initPhotoViews();
		return posterView;
	}
}
