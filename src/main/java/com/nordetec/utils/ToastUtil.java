package com.nordetec.utils;

import android.content.Context;

import com.nordetec.base.MyApplication;

/**
 * Toasts for callers that have no Context at hand, or a string resource.
 */
public class ToastUtil {

	public static void show(String message) {
		// The application context lets this run without an Activity, on a thread that has a
		// Looper.
		AppUtil.showToast(MyApplication.getInstance(), message);
	}

	public static void showToast(Context context, int res) {
		// res must be a string resource id.
		AppUtil.showToast(context, context.getString(res));
	}

}
