/*
 * Shows a poster with two photo slots that the user fills from the camera or the album. Unlike
 * posters 3 to 5, it posts no layout runnable. A tap creates a camera file and records the tapped
 * slot, and then a CameraAlbumDialog owned by this fragment opens. onActivityResult uses that
 * saved state to load the camera file or the first album path into the recorded slot. Here
 * Picasso's fit() sizes each image to the target view instead of to a fixed preferred size.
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
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 海报6
 */
public class PosterFragment6 extends BasePosterFragment implements View.OnClickListener {

	/**
	 * This is the inflated root, which getPosterView returns. It is null until onCreateView has
	 * run.
	 */
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.poster6, null);
		
		initViews();
		return rootView;
	}
	
	/**
	 * Private, unlike in posters 3 to 5, because no other object is handed these views.
	 */
	private ImageView photo1View;
	private ImageView photo2View;
	
	/**
	 * 加载Views，初始化界面信息
	 */
	private void initViews() {
		photo1View = (ImageView)rootView.findViewById(R.id.poster6_photo1);
		photo1View.setOnClickListener(this);
		
		photo2View = (ImageView)rootView.findViewById(R.id.poster6_photo2);
		photo2View.setOnClickListener(this);
	}
	
	@Override
	public View getPosterView() {
		return rootView;
	}
	
	/**
	 * The camera writes to this file, which onClick creates. The album branch sets it to the first
	 * chosen path.
	 */
	private File photoFile;
	/**
	 * Each dialog gets this list, and album results replace it, so the next dialog sees the last
	 * pick.
	 */
	private ArrayList<String> selectedPhotoPaths = new ArrayList<String>();

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poster6_photo1:
			// 拍照或从相册选择
			photoFile = ImageFileUtils.createImageFile(getActivity());
			// onActivityResult relies on this key to route the image to the tapped slot.
			currentPhotoKey = "poster6_photo1";
			new CameraAlbumDialog(this, photoFile, 0, selectedPhotoPaths, 2).show();
			break;
		case R.id.poster6_photo2:
			// 拍照或从相册选择
			photoFile = ImageFileUtils.createImageFile(getActivity());
			currentPhotoKey = "poster6_photo2";
			new CameraAlbumDialog(this, photoFile, 0, selectedPhotoPaths, 2).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 当前处于编辑状态的照片ID
	 */
	private String currentPhotoKey = "poster6_photo1";
	
	/**
	 * 获取当前处于编辑状态的照片ImageView
	 */
	private ImageView getCurrentImageView() {
		// Any key that is not the photo1 string selects photo2View.
		if(currentPhotoKey.equals("poster6_photo1"))
			return photo1View;
		else
			return photo2View;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// Results other than RESULT_OK leave both photos unchanged.
		if(resultCode == Activity.RESULT_OK) {
			// 拍摄照片或从相册里选择照片
			switch (requestCode) {
			case CameraAlbumDialog.CAMERA:
				// Unlike posters 2 to 5, no placeholder or resize is set here; only the transform
				// and fit() are applied.
				Picasso.with(getActivity()).load(photoFile)
					.transform(new PRoundedCornersTransformation(0, 0,
							PRoundedCornersTransformation.CornerType.ALL))
					.fit().into(getCurrentImageView());
				break;
			case CameraAlbumDialog.ALBUM:
				// 图片选择结果回调
				selectedPhotoPaths = data.getStringArrayListExtra("select_result");
				photoFile = new File(selectedPhotoPaths.get(0));
				// fit() delays decoding until the target view has been measured, then scales the
				// image to the view's bounds.
				Picasso.with(getActivity()).load(photoFile)
					.transform(new PRoundedCornersTransformation(0, 0,
							PRoundedCornersTransformation.CornerType.ALL))
					.fit().into(getCurrentImageView());
				break;
			}
		}
	}
}
