/*
 * Handles the server's reply to the member-record submit. xUtils passes the body string to
 * onSuccess, and handleResponse parses it as a BaseModel. On success it shows a toast and closes
 * the activity. On a failure reply or a network error it shows a message and turns the right title
 * icon back on, so the user can submit again.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import org.xutils.common.Callback;

class AddMemberRecordSubmitCallback implements Callback.CommonCallback {
	final AddMemberRecordActivity activity;

	AddMemberRecordSubmitCallback(AddMemberRecordActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String result) {
		Log.i("result==============", result);
		BaseModel baseModel = BaseModel.parseJson(result);
		if (baseModel.getSuccess()) {
			AppUtil.showToast(activity, "提交成功");
			// RESULT_OK, so the caller can tell the record was saved.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			AppUtil.showToast(activity, baseModel.getMessage());
			// Re-enabled only on failure, because on success the activity is finishing.
			activity.setRightIconEnabled(true);
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException e) {
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		e.printStackTrace();
		AppUtil.showToast(activity, "连接不到服务器");
		activity.setRightIconEnabled(true);
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(Object result) {
		// Casts to String, so a result of any other type throws ClassCastException.
		handleResponse((String) result);
	}
}
