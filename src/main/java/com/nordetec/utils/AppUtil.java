package com.nordetec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetec.activity.common.ImagePagerActivity;
import com.nordetec.base.MyApplication;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Small helpers the screens share: toasts, the keyboard, screen transitions, cookies, pictures.
 */
public class AppUtil {

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void hideKeyboard(View view) {
		// The view only names the window whose keyboard is hidden; any view of that window will
		// do.
		InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Shows one picture full screen, where it can be zoomed and saved.
	 */
	public static void openLargeImage(String url, Context context) {
		// The pager takes a list and a start index, so one picture is a list of one shown from
		// index 0.
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(url);
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putStringArrayListExtra("image_urls", urls);
		intent.putExtra("image_index", 0);
		context.startActivity(intent);
	}

	/**
	 * Puts the icon at the right of the text, in place of any text-free icon there.
	 */
	public static void setRightDrawable(Context context, TextView textView, int res) {
		Drawable drawable = context.getResources().getDrawable(res);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to its own size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// The null sides clear any left, top and bottom icon.
		textView.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * These take effect only when called right after startActivity or finish.
	 */
	public static void applyForwardTransition(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void applyBottomTransition(Activity activity) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
	}

	public static void backTransition(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
	}

	public static void fadeBackTransition(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void slideBackTransition(Activity activity) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	public static void zoomBackTransition(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * The value of one query parameter of the url, or null.
	 */
	public static String getUrlParam(String url, String key) {
		// Gives the decoded value of the first occurrence of key. A url that is not hierarchical,
		// such as "mailto:", makes getQueryParameter throw.
		return Uri.parse(url).getQueryParameter(key);
	}

	/**
	 * Hands the session cookie of the app's requests to the WebView, for the url's host.
	 */
	public static void syncCookies(Context context, String url) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// With no session yet, the cookie store is left as it is.
		if (MyApplication.sessionId != null) {
			cookieManager.setCookie(url, "JSESSIONID=" + MyApplication.sessionId);
		}
		// Writes the cookie store to storage now rather than at some later point.
		cookieManager.flush();
	}

	/**
	 * JPEG bytes of the bitmap, at falling quality until they fit in maxBytes (as a share
	 * thumbnail must).
	 */
	public static byte[] compressBitmap(Bitmap bitmap, int maxBytes) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Quality goes 100, 90 ... 10, so there are at most 10 encodings. At 10 the bytes are
		// returned even if they still exceed maxBytes.
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
		while (output.size() > maxBytes && quality > 10) {
			output.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
		}
		return output.toByteArray();
	}

}
