/*
 * Handles the reply to one photo upload in the member-record flow; each instance keeps the stream
 * it sent. Each successful reply appends the returned data to activity.photoPaths. When that list
 * reaches the size of selectedPhotos, the paths are joined into the log's image URL and saveLog
 * runs. A failure reply or an error shows a message and re-enables the submit icon.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.Callback;

class AddMemberRecordUploadCallback implements Callback.CommonCallback {
	final AddMemberRecordActivity activity;
	final InputStream stream;

	AddMemberRecordUploadCallback(AddMemberRecordActivity activity, InputStream stream) {
		this.activity = activity;
		this.stream = stream;
	}

	public void handleResponse(String result) {
		Log.i("result==============", result);
		BaseModel baseModel = BaseModel.parseJson(result);
		if (baseModel.getSuccess()) {
			activity.photoPaths.add(baseModel.getData());
			// Completion is judged by count. With 3 selected photos, saveLog runs only on the
			// third successful reply.
			if (activity.photoPaths.size() == activity.selectedPhotos.size()) {
				// List.toString gives "[a, b]", and stripping the brackets and spaces leaves
				// "a,b".
				activity.log.setImgUrl(String.valueOf(this.activity.photoPaths).replace("[", "").replace("]", "").replace(" ", ""));
				activity.saveLog();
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
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((String) result);
	}
}
