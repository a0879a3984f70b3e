/*
 * Fills the single photo slot of a poster layout, a CircleImageView, with a camera shot or album
 * pick. A tap creates a new image file and opens the camera-or-album dialog. onActivityResult
 * loads that camera file or the first album path into the slot. The image is resized to a square
 * of AppPreferences.getImageSize() per side and center-cropped, with memory caching skipped and
 * RGB_565 decoding. With one slot there is no slot tracking, so every result goes to photo1View.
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

public class PosterFragment13 extends BasePosterFragment implements View.OnClickListener{
	
	private View posterView;
	
	private File photoFile;
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	
	RelativeLayout photo1Layout;
	CircleImageView photo1View;
	
	private void initPhotoViews(){
		photo1Layout = (RelativeLayout) posterView.findViewById(R.id.poster13_photo1_ry);
		photo1View = (CircleImageView) posterView.findViewById(R.id.poster13_photo1);
		// The runnable is queued on the view and runs later on the UI thread once the view is
		// attached.
		photo1View.post(new PosterFragment13SquarePhoto1Layout(PosterFragment13.this));
		photo1View.setOnClickListener(this);
	}
	
	private ImageView getCurrentPhotoView(){
		// Always returns the only slot, so both result cases target photo1View.
		return photo1View;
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
				// NO_CACHE and NO_STORE keep this load out of Picasso's memory cache in both
				// directions. RGB_565 halves bitmap memory compared with ARGB_8888 by dropping
				// alpha.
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
				// Requires at least one path under select_result. Only the first is loaded, and
				// photoFile still names the camera file.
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
		case R.id.poster13_photo1:
			// A fresh file for each tap; the camera case later loads whatever file is held here.
			photoFile = ImageFileUtils.createImageFile(this.getActivity());
			new CameraAlbumDialog(PosterFragment13.this, photoFile, 0, selectedPaths,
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
		posterView = inflater.inflate(R.layout.poster13, null);
		initPhotoViews();
		return posterView;
	}
}
