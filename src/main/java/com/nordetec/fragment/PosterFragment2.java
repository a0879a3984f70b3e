/*
 * Shows a poster with two circular photo slots that the user fills by taking a picture or choosing
 * one from the album. A tap creates a new image file, records which slot was tapped in
 * currentPhotoKey and opens a CameraAlbumDialog owned by this fragment. The result comes back
 * through onActivityResult, which loads that file, or the first album path, into the recorded slot
 * with Picasso. photoFile and currentPhotoKey carry state from the tap to the result, so onClick
 * has to run before its result is handled.
 */
package com.nordetec.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordetec.R;
import com.nordetec.activity.PRoundedCornersTransformation;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppPreferences;
import com.nordetec.view.CircleImageView;
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 海报2
 */
public class PosterFragment2 extends BasePosterFragment implements View.OnClickListener {

	/**
	 * Layout root, which onCreateView returns and getPosterView hands out; it is null until
	 * onCreateView runs.
	 */
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.poster2, null);
		
		// initViews reads rootView, so it has to come after the inflate.
		initViews();
		return rootView;
	}
	
	/**
	 * These fields are package-visible, so the runnable that initViews gives this fragment to can
	 * reach them.
	 */
	CircleImageView photo1View;
	CircleImageView photo2View;
	RelativeLayout photo1Layout;
	RelativeLayout photo2Layout;
	
	/**
	 * 加载Views，初始化界面信息
	 */
	private void initViews() {
		photo1Layout = (RelativeLayout)rootView.findViewById(R.id.poster2_photo1_ry);
		photo2Layout = (RelativeLayout)rootView.findViewById(R.id.poster2_photo2_ry);
		photo1View = (CircleImageView)rootView.findViewById(R.id.poster2_photo1);
		photo2View = (CircleImageView)rootView.findViewById(R.id.poster2_photo2);
		photo1View.setOnClickListener(this);
		photo2View.setOnClickListener(this);
		
		// Posting queues the adjuster on the UI thread, so it runs after onCreateView has returned
		// the root. Only photo1View is used to post it, but the adjuster receives the whole
		// fragment.
		photo1View.post(new PosterFragment2LayoutAdjuster(this));
	}
	
	
	
	@Override
	public View getPosterView() {
		return rootView;
	}
	
	/**
	 * Set on each tap as the camera's target file. An album result sets it to the first picked
	 * path, so both result branches load from this field.
	 */
	private File photoFile;
	/**
	 * Every dialog opened here gets this list, and an album result replaces it, so the next dialog
	 * receives the previous pick.
	 */
	private ArrayList<String> selectedPhotoPaths = new ArrayList<String>();

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poster2_photo1:
			// 拍照或从相册选择
			photoFile = ImageFileUtils.createImageFile(getActivity());
			// getCurrentImageView reads this key when the result arrives, so the image goes into
			// the slot tapped last.
			currentPhotoKey = "poster2_photo1";
			// Mode 0 picks photos on their own, not added to the current selection; 2 is how many
			// photos one album pick may take.
			new CameraAlbumDialog(this, photoFile, 0, selectedPhotoPaths, 2).show();
			break;
		case R.id.poster2_photo2:
			// 拍照或从相册选择
			photoFile = ImageFileUtils.createImageFile(getActivity());
			currentPhotoKey = "poster2_photo2";
			new CameraAlbumDialog(this, photoFile, 0, selectedPhotoPaths, 2).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 当前处于编辑状态的照片ID
	 */
	private String currentPhotoKey = "poster2_photo1";
	
	/**
	 * 获取当前处于编辑状态的照片ImageView
	 */
	private ImageView getCurrentImageView() {
		// Any key other than the photo1 string selects photo2View.
		if(currentPhotoKey.equals("poster2_photo1"))
			return photo1View;
		else
			return photo2View;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// On a cancelled or failed result both photos stay as they are.
		if(resultCode == Activity.RESULT_OK) {
			// 拍摄照片或从相册里选择照片
			switch (requestCode) {
			case CameraAlbumDialog.CAMERA:
				// Width and height get the same preferred size, and centerCrop fills that square.
				// For example, with a size of 400, a 1200 by 800 shot is scaled to 600 by 400 and
				// then trimmed to 400 by 400.
				Picasso.with(getActivity()).load(photoFile)
					.placeholder(R.mipmap.btn_camera)
					.resize(AppPreferences.getImageSize(), AppPreferences.getImageSize())
					.transform(new PRoundedCornersTransformation(0, 0,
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
					.transform(new PRoundedCornersTransformation(0, 0,
							PRoundedCornersTransformation.CornerType.ALL))
					.centerCrop().into(getCurrentImageView());
				break;
			}
		}
	}
}
