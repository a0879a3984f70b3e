/*
 * Handles the reply to one certificate image upload; each instance keeps the stream it sent. Each
 * successful reply appends the returned data to compressedPaths. Once that list is as long as
 * selectedImagePaths, the joined paths become the payment record's image URL and uploadRecord
 * sends the record. A failure reply or an error shows a message, re-enables submit and dismisses
 * the progress dialog.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.Callback;

class AddReceivedPaymentsUploadCallback implements Callback.CommonCallback {
	final AddReceivedPaymentsActivity activity;
	final InputStream stream;

	AddReceivedPaymentsUploadCallback(AddReceivedPaymentsActivity activity, InputStream stream) {
		this.activity = activity;
		this.stream = stream;
	}

	public void handleResponse(String result) {
		Log.i("result==============", result);
		BaseModel baseModel = BaseModel.parseJson(result);
		if (baseModel.getSuccess()) {
			activity.compressedPaths.add(baseModel.getData());
			// Completion is judged by count. With 4 selected images, uploadRecord runs only on the
			// fourth successful reply.
			if (activity.compressedPaths.size() == activity.selectedImagePaths.size()) {
				// "[a, b]" becomes "a,b", which is stored as the record's image url.
				activity.paymentRecord.setImageUrl(String.valueOf(this.activity.compressedPaths).replace("[", "").replace("]", "").replace(" ", ""));
				activity.uploadRecord(activity.paymentRecord);
			}
			try {
				// Closes this upload's input stream once the server reports success.
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			AppUtil.showToast(activity, baseModel.getMessage());
			activity.setRightIconEnabled(true);
			// The dialog is dismissed on failure so the screen is usable again for a retry.
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException e) {
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		e.printStackTrace();
		AppUtil.showToast(activity, "图片上传失败");
		activity.setRightIconEnabled(true);
		activity.progressDialog.dismiss();
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((String) result);
	}
}
