/*
 * Renders a laid-out view into a bitmap the size of the view. It can save that bitmap as a
 * full-quality JPEG with a timestamped name in a "nordetec" folder under the public Pictures
 * directory, then report the outcome with a toast.
 */
package com.nordetec.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a view into a bitmap of its size, and saves that picture to the album.
 */
public class ScreenshotHelper {

	public static Bitmap captureView(Activity activity, View view) {
		// The size comes from the view's last layout, so the view must already be laid out; a
		// width or height of zero makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static void saveScreenshot(Activity activity, View view) {
		Bitmap bitmap = captureView(activity, view);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "nordetec");
		folder.mkdirs();
		File file = new File(folder, "poster_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			// The scan adds the new file to the media store, so album apps list it.
			MediaScannerConnection.scanFile(activity, new String[] { file.getPath() }, null, null);
			AppUtil.showToast(activity, "已保存到相册");
		} catch (IOException e) {
			AppUtil.showToast(activity, "保存失败");
		}
		// The bitmap is recycled on both success and failure, so it is unusable once this returns.
		bitmap.recycle();
	}
}
