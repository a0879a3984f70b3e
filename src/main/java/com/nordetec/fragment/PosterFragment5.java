/*
 * Shows a poster with two photo slots that the user fills from the camera or the album. initViews
 * registers both slots with onClick and posts a runnable on each one, and each runnable gets this
 * fragment. A tap creates the camera file and records the slot key before the CameraAlbumDialog
 * opens. onActivityResult then reads that state back to load the right image into the right slot.
 * Images are resized to a square of the preferred size, center-cropped and transformed with a
 * first argument of 30.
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
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppPreferences;
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 海报5
 */
public class PosterFragment5 extends BasePosterFragment implements View.OnClickListener {

	/**
	 * The inflated root. Both onCreateView and getPosterView return it, and it is null before
	 * inflation.
	 */
	private View rootView;
	/**
	 * These fields are package-visible, so the posted runnables can reach them through the
	 * fragment.
	 */
	ImageView photo1View;
	ImageView photo2View;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.poster5, null);
		
		initViews();
		return rootView;
	}
	
	/**
	 * 加载Views，初始化界面信息
	 */
	private void initViews() {
		photo1View = (ImageView)rootView.findViewById(R.id.poster5_photo1);
		photo1View.setOnClickListener(this);
		// The runnable waits in the UI thread's queue and runs after onCreateView has returned.
		photo1View.post(new PosterFragment5SquarePhoto1Layout(this));
		
		photo2View = (ImageView)rootView.findViewById(R.id.poster5_photo2);
		photo2View.setOnClickListener(this);
		photo2View.post(new PosterFragment5SquarePhoto2Layout(this));
	}
	
	@Override
	public View getPosterView() {
		return rootView;
	}
	
	/**
	 * Set by onClick as the camera target. The album branch replaces it with the first picked
	 * path.
	 */
	private File photoFile;
	/**
	 * Passed into each dialog and replaced by album results, so a later dialog receives the
	 * earlier pick.
	 */
	private ArrayList<String> selectedPhotoPaths = new ArrayList<String>();

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poster5_photo1:
			// 拍照或从相册选择
			photoFile = ImageFileUtils.createImageFile(getActivity());
			// The result handler reads this key to choose the view that receives the image.
			currentPhotoKey = "poster5_photo1";
			new CameraAlbumDialog(this, photoFile, 0, selectedPhotoPaths, 2).show();
			break;
		case R.id.poster5_photo2:
			// 拍照或从相册选择
			photoFile = ImageFileUtils.createImageFile(getActivity());
			currentPhotoKey = "poster5_photo2";
			new CameraAlbumDialog(this, photoFile, 0, selectedPhotoPaths, 2).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 当前处于编辑状态的照片ID
	 */
	private String currentPhotoKey = "poster5_photo1";
	
	/**
	 * 获取当前处于编辑状态的照片ImageView
	 */
	private ImageView getCurrentImageView() {
		// Any value other than the photo1 key selects photo2View.
		if(currentPhotoKey.equals("poster5_photo1"))
			return photo1View;
		else
			return photo2View;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// A cancelled result leaves the slots unchanged.
		if(resultCode == Activity.RESULT_OK) {
			// 拍摄照片或从相册里选择照片
			switch (requestCode) {
			case CameraAlbumDialog.CAMERA:
				// The same size is used for both sides, so centerCrop yields a square. For
				// example, at size 200 an 800 by 600 image becomes 267 by 200, which is then cut
				// to 200 by 200.
				Picasso.with(getActivity()).load(photoFile)
					.placeholder(R.mipmap.btn_camera)
					.resize(AppPreferences.getImageSize(), AppPreferences.getImageSize())
					.transform(new PRoundedCornersTransformation(30, 0,
							PRoundedCornersTransformation.CornerType.ALL))
					.centerCrop().into(getCurrentImageView());
				break;
			case CameraAlbumDialog.ALBUM:
				// 图片选择结果回调
				selectedPhotoPaths = data.getStringArrayListExtra("select_result");
				photoFile = new File(selectedPhotoPaths.get(0));
				Picasso.with(getActivity()).load(photoFile)
					.placeholder(R.mipmap.btn_camera)
					.resize(AppPreferences.getImageSize(), AppPreferences.getImageSize())
					.transform(new PRoundedCornersTransformation(30, 0,
							PRoundedCornersTransformation.CornerType.ALL))
					.centerCrop().into(getCurrentImageView());
				break;
			}
		}
	}
}
