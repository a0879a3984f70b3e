/*
 * Handles the reply for one uploaded shipment image. Each success adds the returned data to
 * compressedImagePaths. When that list is as long as imagePaths, the joined value becomes the
 * record's image url and the record is submitted. Failures show a toast and re-enable the right
 * icon.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.Callback;

class ShipmentImageUploadCallback implements Callback.CommonCallback {

	final AddShipmentActivity activity;
	final InputStream stream;

	ShipmentImageUploadCallback(AddShipmentActivity activity, InputStream stream) {
		super();
		this.activity = activity;
		this.stream = stream;
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((String) result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ex.printStackTrace();
		AppUtil.showToast(activity, "图片上传失败");
		activity.setRightIconEnabled(true);
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

	public void handleResult(String result) {
		Log.i("result==============", result);
		BaseModel model = BaseModel.parseJson(result);
		if (model.getSuccess()) {
			activity.compressedImagePaths.add(model.getData());

			// Submits only after the last upload; for example, the third successful reply submits
			// when three images were picked.
			if (activity.compressedImagePaths.size() == activity.imagePaths.size()) {
				// The list prints as "[a, b]". Stripping the brackets and spaces turns it into
				// "a,b" for the image url.
				activity.orderRecord.setImageUrl(String.valueOf(activity.compressedImagePaths).replace("[", "")
						.replace("]", "").replace(" ", ""));
				activity.submitRecord(activity.orderRecord);
			}
			try {
				// The stream given for this upload is closed once its reply succeeds.
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			AppUtil.showToast(activity, model.getMessage());
			activity.setRightIconEnabled(true);
		}
	}

}
