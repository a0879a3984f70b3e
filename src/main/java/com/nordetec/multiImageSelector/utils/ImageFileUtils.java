package com.nordetec.multiImageSelector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Names new image files in the app's picture folder: one for a photo to be taken, or the index-th
 * of a batch (copies of picked photos, compressed uploads).
 */
public class ImageFileUtils {

	public static File createImageFile(Context context) {
		return new File(folder(context), "IMG_" + System.currentTimeMillis() + ".jpg");
	}

	/**
	 * The index keeps the files of one batch apart when they are named in the same millisecond.
	 */
	public static File createIndexedImageFile(Context context, int index) {
		return new File(folder(context), "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
	}

	private static File folder(Context context) {
		// This is null when external storage is unavailable; the app's internal files folder is
		// used instead.
		File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (folder == null)
			folder = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
		folder.mkdirs();
		return folder;
	}
}
