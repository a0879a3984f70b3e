/*
 * Fills two photo slots of a poster layout with a camera shot or album pick; the first slot is a
 * CircleImageView. Tapping a slot creates a new image file, records which slot in currentPhotoId
 * and opens the camera-or-album dialog. onActivityResult loads the camera file or the first album
 * path into the recorded slot. Both slots get the same square resize, center crop and transform
 * built with 0 and 0, with memory caching off and RGB_565 decoding.
 */
package com.nordetec.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordetec.R;
import com.nordetec.activity.PRoundedCornersTransformation;
import com.nordetec.activity.PRoundedCornersTransformation.CornerType;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppPreferences;
import com.nordetec.view.CircleImageView;
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PosterFragment12 extends BasePosterFragment implements View.OnClickListener{
	
	private View posterView;
	
	private File photoFile;
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * Holds the slot the pending picture is for. getCurrentPhotoView returns photo2View for
	 * anything but the photo1 id.
	 */
	private String currentPhotoId = "poster12_photo1";
	
	RelativeLayout photo1Layout;
	CircleImageView photo1View;
	private ImageView photo2View;
	
	private void initPhotoViews(){
		photo1Layout = (RelativeLayout) posterView.findViewById(R.id.poster12_photo1_ry);
		photo1View = (CircleImageView) posterView.findViewById(R.id.poster12_photo1);
		photo1View.setOnClickListener(this);
		
		photo2View = (ImageView) posterView.findViewById(R.id.poster12_photo2);
		photo2View.setOnClickListener(this);
		
		// Queued so the runnable runs later on the UI thread once the view is attached, not during
		// inflation.
		photo1View.post(new PosterFragment12SquarePhoto1Layout(PosterFragment12.this));
	}
	
	private ImageView getCurrentPhotoView(){
		if(currentPhotoId.equals("poster12_photo1")){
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
				// Loads the file created when the slot was tapped, sized to
				// AppPreferences.getImageSize() on both sides. Skipping the memory cache and using
				// RGB_565, at 2 bytes per pixel, keep bitmap memory low.
				Picasso.with(activity)
				.load(photoFile)
				.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
				.config(Bitmap.Config.RGB_565)
				.resize(AppPreferences.getImageSize(),AppPreferences.getImageSize())
				.transform(new PRoundedCornersTransformation(0,0, CornerType.ALL))
				.centerCrop()
				.into(getCurrentPhotoView());
				break;
			case CameraAlbumDialog.ALBUM:
				// Requires at least one path in select_result. Only the first is loaded, and
				// photoFile is left as the camera file.
				selectedPaths = data.getStringArrayListExtra("select_result");
				Picasso.with(activity)
				.load(new File(selectedPaths.get(0)))
				.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
				.config(Bitmap.Config.RGB_565)
				.resize(AppPreferences.getImageSize(),AppPreferences.getImageSize())
				.transform(new PRoundedCornersTransformation(0,0, CornerType.ALL))
				.centerCrop()
				.into(getCurrentPhotoView());
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poster12_photo1:
			// Set before the dialog opens because the result handler reads both photoFile and
			// currentPhotoId.
			photoFile = ImageFileUtils.createImageFile(this.getActivity());
			currentPhotoId = "poster12_photo1";
			new CameraAlbumDialog(PosterFragment12.this, photoFile, 0, selectedPaths,
					2).show();
			break;
		case R.id.poster12_photo2:
			photoFile = ImageFileUtils.createImageFile(this.getActivity());
			currentPhotoId = "poster12_photo2";
			new CameraAlbumDialog(PosterFragment12.this, photoFile, 0, selectedPaths,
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
		posterView = inflater.inflate(R.layout.poster12, null);
		initPhotoViews();
		return posterView;
	}
}
