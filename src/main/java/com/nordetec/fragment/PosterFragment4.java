/*
 * Shows a poster with two square-cropped photo slots that the user can replace from the camera or
 * the album. Each slot is registered with onClick and has its own runnable posted on it, and each
 * runnable is given this fragment. A tap saves a new camera file and the slot key, then shows a
 * CameraAlbumDialog with this fragment as its owner. On a successful result, onActivityResult
 * resolves the image source and the target slot from that saved state and loads the image through
 * Picasso.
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
 * 海报4
 */
public class PosterFragment4 extends BasePosterFragment implements View.OnClickListener {

	/**
	 * The inflated root. getPosterView returns it, and it is null before onCreateView.
	 */
	private View rootView;
	/**
	 * These fields are package-visible so that the posted runnables, which get this fragment, can
	 * reach them.
	 */
	ImageView photo1View;
	ImageView photo2View;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.poster4, null);
		
		initViews();
		return rootView;
	}
	
	/**
	 * 加载Views，初始化界面信息
	 */
	private void initViews() {
		photo1View = (ImageView)rootView.findViewById(R.id.poster4_photo1);
		photo1View.setOnClickListener(this);
		// Because the runnable is posted rather than called directly, it runs on the UI thread
		// after onCreateView has returned.
		photo1View.post(new PosterFragment4SquarePhoto1Layout(this));
		
		photo2View = (ImageView)rootView.findViewById(R.id.poster4_photo2);
		photo2View.setOnClickListener(this);
		photo2View.post(new PosterFragment4SquarePhoto2Layout(this));
	}
	
	@Override
	public View getPosterView() {
		return rootView;
	}
	
	/**
	 * The camera result is loaded from this file, which onClick creates. The album branch sets it
	 * to the first picked path.
	 */
	private File photoFile;
	/**
	 * Handed to every dialog opened here. An album result overwrites it, so the next dialog sees
	 * that pick.
	 */
	private ArrayList<String> selectedPhotoPaths = new ArrayList<String>();

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poster4_photo1:
			// 拍照或从相册选择
			photoFile = ImageFileUtils.createImageFile(getActivity());
			// Must be set before the dialog opens, because the result handler uses it to pick the
			// target view.
			currentPhotoKey = "poster4_photo1";
			new CameraAlbumDialog(this, photoFile, 0, selectedPhotoPaths, 2).show();
			break;
		case R.id.poster4_photo2:
			// 拍照或从相册选择
			photoFile = ImageFileUtils.createImageFile(getActivity());
			currentPhotoKey = "poster4_photo2";
			new CameraAlbumDialog(this, photoFile, 0, selectedPhotoPaths, 2).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 当前处于编辑状态的照片ID
	 */
	private String currentPhotoKey = "poster4_photo1";
	
	/**
	 * 获取当前处于编辑状态的照片ImageView
	 */
	private ImageView getCurrentImageView() {
		// Only an exact match on the photo1 string selects photo1View. Every other key selects
		// photo2View.
		if(currentPhotoKey.equals("poster4_photo1"))
			return photo1View;
		else
			return photo2View;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// A result other than RESULT_OK does nothing.
		if(resultCode == Activity.RESULT_OK) {
			// 拍摄照片或从相册里选择照片
			switch (requestCode) {
			case CameraAlbumDialog.CAMERA:
				// resize is given the preferred size for both sides, and centerCrop fills the
				// square. For example, at size 500 a 1000 by 2000 image scales to 500 by 1000 and
				// is trimmed to 500 by 500.
				Picasso.with(getActivity()).load(photoFile)
					.placeholder(R.mipmap.btn_camera)
					.resize(AppPreferences.getImageSize(), AppPreferences.getImageSize())
					.transform(new PRoundedCornersTransformation(40, 0,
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
					.transform(new PRoundedCornersTransformation(40, 0,
							PRoundedCornersTransformation.CornerType.ALL))
					.centerCrop().into(getCurrentImageView());
				break;
			}
		}
	}
}
