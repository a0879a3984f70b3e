package com.nordetec.multiImageSelector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.multiImageSelector.utils.SelectorConfig;
import com.nordetec.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Album step of CameraAlbumDialog: lets the user pick up to "count" photos in the device's
 * gallery, copies them into the app's picture folder, and answers with their paths as
 * "select_result". With "add" (the screen's current paths) the picks are added to those, up to
 * SelectorConfig.MAX_IMAGE_COUNT. It answers RESULT_CANCELED when nothing was added.
 */
public class AlbumPickActivity extends Activity implements Runnable {
	/**
	 * Set in onActivityResult on the main thread, then filled by the worker thread before run() is
	 * posted back to the main thread.
	 */
	private final ArrayList<Uri> uris = new ArrayList<Uri>();
	private ArrayList<String> paths;
	private int before;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation. A restored activity must not open the gallery a second time; the
		// first request's answer still comes to onActivityResult.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
			// Multiple selection is offered only when more than one photo may be picked; "count"
			// defaults to 1.
			startActivityForResult(intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("count", 1) > 1), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null) {
			finish();
			return;
		}
		// With multiple selection the picks come as ClipData. A single pick may come only as
		// getData(), which is read only when there is no clip.
		ClipData clip = data.getClipData();
		for (int i = 0; clip != null && i < clip.getItemCount(); i++)
			uris.add(clip.getItemAt(i).getUri());
		if (clip == null && data.getData() != null)
			uris.add(data.getData());
		paths = getIntent().getStringArrayListExtra("add");
		if (paths == null)
			paths = new ArrayList<String>();
		// Kept so the answer can tell whether any copy was added.
		before = paths.size();
		new Thread(this).start();
	}

	/** Copies the picks off the main thread, then answers on it. */
	@Override
	public void run() {
		// run() serves twice: first on the worker thread to copy, then through runOnUiThread on
		// the main thread to answer.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			setResult(paths.size() > before ? RESULT_OK : RESULT_CANCELED, new Intent().putStringArrayListExtra("select_result", paths));
			finish();
			return;
		}
		int count = getIntent().getIntExtra("count", 1);
		// Stops at "count" picks or when paths reach MAX_IMAGE_COUNT, whichever comes first. For
		// example, 7 existing paths and 5 picks copy only 2.
		for (int i = 0; i < uris.size() && i < count && paths.size() < SelectorConfig.MAX_IMAGE_COUNT; i++) {
			File file = ImageFileUtils.createIndexedImageFile(this, i);
			try {
				InputStream in = getContentResolver().openInputStream(uris.get(i));
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
				in.close();
				out.close();
				paths.add(file.getPath());
			} catch (IOException e) {
				// A failed copy is logged and skipped, and the other picks still go on.
				LogUtils.error("AlbumPickActivity", e.toString());
			}
		}
		runOnUiThread(this);
	}
}
