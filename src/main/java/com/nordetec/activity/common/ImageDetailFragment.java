/*
 * Shows one zoomable image from a URL given as the "url" argument, with a button that saves it to
 * external storage. onCreate reads the URL. onCreateView builds the image, progress bar and
 * download button and attaches PhotoViewAttacher. onActivityCreated then starts the load with
 * ImageLoader and an ImageLoadListener. The download button saves the bitmap field only when it is
 * non-null. Tapping the photo closes the host activity.
 */
package com.nordetec.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nordetec.R;
import com.nordetec.utils.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片详细展示Fragment
 * 
 */
public class ImageDetailFragment extends Fragment implements View.OnClickListener {

	private String imageUrl;
	private ImageView imageView;
	ProgressBar loadingBar;
	ImageView downloadButton;
	PhotoViewAttacher photoAttacher;
	/**
	 * Null means the image is not yet available to save; onClick checks this before calling
	 * saveBitmap.
	 */
	Bitmap bitmap;

	/**
	 * Passes the URL through the argument bundle so the fragment can be recreated by the framework
	 * with it.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	/**
	 * 保存bitmap到本地
	 */

	public static boolean saveBitmap(Context context, Bitmap mBitmap) {

		String savePath = "";

		// The target is a fixed folder directly under the external storage root.
		savePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator
				+ "美业经纪人";

		File filePic;

		File tempFile = new File(savePath);
		if (!tempFile.exists()) {
			// mkdir creates only this one folder level, which is enough because the root already
			// exists.
			tempFile.mkdir();
		}
		try {
			// The name uses the current time in milliseconds, so repeated saves create separate
			// files.
			String jpegName = System.currentTimeMillis() + ".jpg";

			filePic = new File(tempFile, jpegName);
			FileOutputStream fos = new FileOutputStream(
					filePic);
			// Compresses to JPEG at quality 60; the boolean from compress becomes the method's
			// return value.
			boolean is = mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
			fos.flush();
			fos.close();
			File picfile = new File(filePic.getPath());

			// A media-scanner broadcast for the new file makes it visible to gallery apps.
			final Intent intent = new Intent(
					"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
			Uri uri = Uri.fromFile(picfile);
			intent.setData(uri);
			context.sendBroadcast(intent);
			AppUtil.showToast(context, "下载成功");
			return is;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException, such as when the folder could not be created or
		// written.
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here because imageView is set in onCreateView, which precedes onActivityCreated.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoadListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_detail_fragment_down_load:
				if (bitmap == null)
					AppUtil.showToast(getActivity(), "图片尚未加载完成");
				else
					ImageDetailFragment.saveBitmap(getActivity(), bitmap);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (ImageView) v.findViewById(R.id.image);
		photoAttacher = new PhotoViewAttacher(imageView);
		photoAttacher.setOnPhotoTapListener(new PhotoTapCloseListener(this));
		loadingBar = (ProgressBar) v.findViewById(R.id.loading);
		downloadButton = (ImageView) v.findViewById(R.id.image_detail_fragment_down_load);
		downloadButton.setOnClickListener(this);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the attacher created in onCreateView when the fragment's views go away.
		photoAttacher.cleanup();
	}

	@Override
	public void onPause() {
		super.onPause();
		imageView.destroyDrawingCache();
	}
}
