package com.nordetec.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nordetec.R;
import com.nordetec.multiImageSelector.AlbumPickActivity;
import com.nordetec.utils.AppUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Bottom dialog to take a photo or pick photos from the album, for a screen (an activity or a
 * fragment) that reads the answer in onActivityResult: request CAMERA (3) means the photo was
 * written into the given file; request ALBUM (2) brings the picked paths as the string list extra
 * "select_result". Mode 0 picks photos on their own; mode 1 adds them to the given selection (up
 * to SelectorConfig.MAX_IMAGE_COUNT). count is how many photos one album pick may take.
 */
public class CameraAlbumDialog extends Dialog implements View.OnClickListener {
	/**
	 * Request codes. CAMERA is also the permission request code, so onRequestPermissionsResult
	 * sees 3 for the camera.
	 */
	public static final int ALBUM = 2;
	public static final int CAMERA = 3;

	private final Activity activity;
	private final Fragment fragment;
	private final File photoFile;
	private final int mode, count;
	private final ArrayList<String> selected;

	public CameraAlbumDialog(Activity activity, File photoFile, int mode, ArrayList<String> selected, int count) {
		this(activity, null, photoFile, mode, selected, count);
	}

	public CameraAlbumDialog(Fragment fragment, File photoFile, int mode, ArrayList<String> selected, int count) {
		this(fragment.getActivity(), fragment, photoFile, mode, selected, count);
	}

	private CameraAlbumDialog(Activity activity, Fragment fragment, File photoFile, int mode, ArrayList<String> selected, int count) {
		super(activity);
		this.activity = activity;
		this.fragment = fragment;
		this.photoFile = photoFile;
		this.mode = mode;
		this.selected = selected;
		this.count = count;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_camera_album);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		findViewById(R.id.dialog_camera_album_camera).setOnClickListener(this);
		findViewById(R.id.dialog_camera_album_album).setOnClickListener(this);
		findViewById(R.id.dialog_camera_album_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so every button closes the dialog; cancel does nothing else.
		dismiss();
		// In mode 0 the "add" extra is null, so the album starts with no selection.
		if (v.getId() == R.id.dialog_camera_album_camera)
			takePhoto();
		else if (v.getId() == R.id.dialog_camera_album_album)
			start(new Intent(activity, AlbumPickActivity.class).putExtra("count", count)
					.putStringArrayListExtra("add", mode == 1 ? selected : null), ALBUM);
	}

	private void takePhoto() {
		// Without CAMERA, the permission is requested and this tap ends here. The user taps the
		// camera again once it is granted.
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// The request goes to the activity even when a fragment opened the dialog.
			ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, CAMERA);
			AppUtil.showToast(activity, "请允许使用相机后重试");
			return;
		}
		// The camera app gets a content uri with authority "<package>.fileprovider". That provider
		// must cover photoFile's folder, or getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// The camera app needs write access to store the photo in the uri.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// EXTRA_OUTPUT is only an extra, and uri grants follow the intent's data or clip data. The
		// ClipData carries the grant.
		intent.setClipData(ClipData.newRawUri("", uri));
		start(intent, CAMERA);
	}

	/** Starts the intent from the fragment if there is one, so that its onActivityResult gets the answer. */
	final void start(Intent intent, int requestCode) {
		try {
			if (fragment != null)
				fragment.startActivityForResult(intent, requestCode);
			else
				activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			// With no app for the intent, no result comes back to onActivityResult.
			AppUtil.showToast(activity, "没有可用的应用");
		}
	}
}
