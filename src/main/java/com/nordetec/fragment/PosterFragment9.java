/*
 * Shows a poster with a single photo slot that the user fills from the camera or the album. A tap
 * creates a new camera file and opens a CameraAlbumDialog owned by this fragment. onActivityResult
 * loads that file, or the first album path, into the one slot using Picasso's fit(). With only one
 * slot there is no slot key, so the tap only needs to set photoFile before the result arrives.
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
 * 海报9
 */
public class PosterFragment9 extends BasePosterFragment implements View.OnClickListener {

	/**
	 * This is the inflated root that getPosterView returns, and it is null before onCreateView.
	 */
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.poster9, null);
		
		initViews();
		return rootView;
	}
	
	private ImageView photo1View;
	
	/**
	 * 加载Views，初始化界面信息
	 */
	private void initViews() {
		photo1View = (ImageView)rootView.findViewById(R.id.poster9_photo1);
		photo1View.setOnClickListener(this);
	}
	
	@Override
	public View getPosterView() {
		return rootView;
	}
	
	/**
	 * onClick sets this as the camera target. The album branch replaces it with the first chosen
	 * path.
	 */
	private File photoFile;
	/**
	 * Passed into every dialog and replaced by album results, so the next dialog receives the last
	 * pick.
	 */
	private ArrayList<String> selectedPhotoPaths = new ArrayList<String>();

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poster9_photo1:
			// 拍照或从相册选择
			photoFile = ImageFileUtils.createImageFile(getActivity());
			new CameraAlbumDialog(this, photoFile, 0, selectedPhotoPaths, 2).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取当前处于编辑状态的照片ImageView
	 */
	private ImageView getCurrentImageView() {
		// Every result goes to this one view.
		return photo1View;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// A cancelled result leaves the photo unchanged.
		if(resultCode == Activity.RESULT_OK) {
			// 拍摄照片或从相册里选择照片
			switch (requestCode) {
			case CameraAlbumDialog.CAMERA:
				// fit() waits for the view to be measured and scales the image to its bounds.
				Picasso.with(getActivity()).load(photoFile)
					.transform(new PRoundedCornersTransformation(0, 0,
							PRoundedCornersTransformation.CornerType.ALL))
					.fit().into(getCurrentImageView());
				break;
			case CameraAlbumDialog.ALBUM:
				// 图片选择结果回调
				selectedPhotoPaths = data.getStringArrayListExtra("select_result");
				photoFile = new File(selectedPhotoPaths.get(0));
				Picasso.with(getActivity()).load(photoFile)
					.transform(new PRoundedCornersTransformation(0, 0,
							PRoundedCornersTransformation.CornerType.ALL))
					.fit().into(getCurrentImageView());
				break;
			}
		}
	}
}
