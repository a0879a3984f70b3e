package com.nordetec.utils;

import android.util.Log;

/**
 * Logging in one place, so that it can be silenced in a release build.
 */
public class LogUtils {

	/**
	 * Public and mutable: setting it to false drops every error log.
	 */
	public static boolean enabled = true;

	public static void error(String tag, String message) {
		if (enabled) {
			// Concatenation turns a null message into the text "null", which Log.e accepts where
			// it would not take null.
			Log.e(tag, "" + message);
		}
	}

}
