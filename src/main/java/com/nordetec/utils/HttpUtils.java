package com.nordetec.utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Posts a request with xUtils and hands the reply body to the callback as a String, whatever the
 * callback's declared type.
 */
public class HttpUtils {

	/**
	 * The callback is raw, so its onSuccess always receives a String. A callback whose onSuccess
	 * declares another type fails with ClassCastException.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void request(RequestParams params, final Callback.CommonCallback callback) {
		// Always a POST, whatever method the params carry.
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				callback.onSuccess(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callback.onError(ex, isOnCallback);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				callback.onCancelled(cex);
			}

			@Override
			public void onFinished() {
				callback.onFinished();
			}
		});
	}

}
