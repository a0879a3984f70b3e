/*
 * Shows a poster with two photo slots that the user fills from the camera or the album. Each slot
 * has its own runnable posted on it, and each runnable is given this fragment. onClick saves a new
 * camera file and the tapped slot's key, then opens a CameraAlbumDialog. onActivityResult reads
 * that state to choose which file to load and which slot receives it. Picasso's fit() scales each
 * image to the measured size of its view, so any size the posted runnables give the views
 * determines the decoded size.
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
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 海报7
 */
public class PosterFragment7 extends BasePosterFragment implements View.OnClickListener {

	/**
	 * This is the inflated root that getPosterView returns, and it stays null before onCreateView.
	 */
	private View rootView;
	/**
	 * The photo views and the layout are package-visible, so the runnables posted from initViews
	 * can reach them through the fragment.
	 */
	ImageView photo1View;
	ImageView photo2View;
	RelativeLayout photoLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.poster7, null);
		
		initViews();
		return rootView;
	}
	
	/**
	 * 加载Views，初始化界面信息
	 */
	private void initViews() {
		photoLayout = (RelativeLayout)rootView.findViewById(R.id.poster7_photo_ry);
		photo1View = (ImageView)rootView.findViewById(R.id.poster7_photo1);
		photo1View.setOnClickListener(this);
		// The runnable is posted, so it runs on the UI thread after onCreateView has returned the
		// root.
		photo1View.post(new PosterFragment7Photo1SizeLayout(this));
		
		photo2View = (ImageView)rootView.findViewById(R.id.poster7_photo2);
		photo2View.setOnClickListener(this);
		photo2View.post(new PosterFragment7Photo2SizeLayout(this));
	}
	
	@Override
	public View getPosterView() {
		return rootView;
	}
	
	/**
	 * The camera target is created on each tap. In the album branch it becomes the first selected
	 * path.
	 */
	private File photoFile;
	/**
	 * Each dialog receives this list, and album results overwrite it, so the previous pick is
	 * passed on.
	 */
	private ArrayList<String> selectedPhotoPaths = new ArrayList<String>();

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poster7_photo1:
			// 拍照或从相册选择
			photoFile = ImageFileUtils.createImageFile(getActivity());
			// The result handler reads this key, so the image lands in this slot.
			currentPhotoKey = "poster7_photo1";
			new CameraAlbumDialog(this, photoFile, 0, selectedPhotoPaths, 2).show();
			break;
		case R.id.poster7_photo2:
			// 拍照或从相册选择
			photoFile = ImageFileUtils.createImageFile(getActivity());
			currentPhotoKey = "poster7_photo2";
			new CameraAlbumDialog(this, photoFile, 0, selectedPhotoPaths, 2).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 当前处于编辑状态的照片ID
	 */
	private String currentPhotoKey = "poster7_photo1";
	
	/**
	 * 获取当前处于编辑状态的照片ImageView
	 */
	private ImageView getCurrentImageView() {
		// Only the photo1 key selects photo1View, and any other value selects photo2View.
		if(currentPhotoKey.equals("poster7_photo1"))
			return photo1View;
		else
			return photo2View;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// A cancelled result changes nothing.
		if(resultCode == Activity.RESULT_OK) {
			// 拍摄照片或从相册里选择照片
			switch (requestCode) {
			case CameraAlbumDialog.CAMERA:
				// fit() waits until the target has a measured size and then scales the image to
				// those bounds.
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
