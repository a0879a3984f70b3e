/*
 * Fills two photo slots of a poster layout with a camera shot or an album pick. onClick creates a
 * new image file, records the tapped slot and opens the camera-or-album dialog. onActivityResult
 * then loads the camera file or the first album path into that slot. Images are sized with fit()
 * to the slot itself rather than to a fixed square.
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
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PosterFragment10 extends BasePosterFragment implements View.OnClickListener{
	private View posterView;
	
	private File photoFile;
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * Only the photo1 id selects photo1View; any other value selects photo2View.
	 */
	private String currentPhotoId = "poster10_photo1";
	
	private ImageView photo1View,photo2View;
	
	private void initPhotoViews(){
		photo1View = (ImageView) posterView.findViewById(R.id.poster10_photo1);
		photo1View.setOnClickListener(this);
		
		photo2View = (ImageView) posterView.findViewById(R.id.poster10_photo2);
		photo2View.setOnClickListener(this);
	}
	
	private ImageView getCurrentPhotoView(){
		if(currentPhotoId.equals("poster10_photo1")){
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
				// fit() waits until the target view has been measured and scales the image to its
				// size. The transform is built with 0 and 0, and no placeholder is set.
				Picasso.with(activity)
				.load(photoFile)
				.transform(new PRoundedCornersTransformation(0,0, CornerType.ALL))
				.fit()
				.into(getCurrentPhotoView());
				break;
			case CameraAlbumDialog.ALBUM:
				// Needs at least one path in select_result. The first path replaces photoFile
				// before loading.
				selectedPaths = data.getStringArrayListExtra("select_result");
				photoFile = new File(selectedPaths.get(0));	
				Picasso.with(activity)
				.load(photoFile)
				.transform(new PRoundedCornersTransformation(0,0, CornerType.ALL))
				.fit()
				.into(getCurrentPhotoView());
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poster10_photo1:
			// The file and slot are set before the dialog shows because the result handler reads
			// both.
			photoFile = ImageFileUtils.createImageFile(this.getActivity());
			currentPhotoId = "poster10_photo1";
			new CameraAlbumDialog(PosterFragment10.this, photoFile, 0, selectedPaths,
					2).show();
			break;
		case R.id.poster10_photo2:
			photoFile = ImageFileUtils.createImageFile(this.getActivity());
			currentPhotoId = "poster10_photo2";
			new CameraAlbumDialog(PosterFragment10.this, photoFile, 0, selectedPaths,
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
		posterView = inflater.inflate(R.layout.poster10, null);
		initPhotoViews();
		return posterView;
	}
}
