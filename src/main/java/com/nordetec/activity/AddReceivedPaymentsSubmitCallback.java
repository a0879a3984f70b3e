package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

/**
 * Handles the received-payment submit reply and always dismisses the progress dialog once a reply
 * or an error arrives.
 */
class AddReceivedPaymentsSubmitCallback implements Callback.CommonCallback {
	final AddReceivedPaymentsActivity activity;

	AddReceivedPaymentsSubmitCallback(AddReceivedPaymentsActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String result) {
		Log.i("result==============", result);
		BaseModel baseModel = BaseModel.parseJson(result);
		if (baseModel.getSuccess()) {
			AppUtil.showToast(activity, "添加成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (baseModel.getCode() == 6) {
			new SignNotifyDialog(activity, baseModel.getMessage()).show();
		} else {
			AppUtil.showToast(activity, baseModel.getMessage());
		}
		// Dismissed in every reply branch, including failures, and submit is back on for a retry.
		activity.progressDialog.dismiss();
		activity.setRightIconEnabled(true);
	}

	@Override
	public void onCancelled(Callback.CancelledException e) {
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		e.printStackTrace();
		AppUtil.showToast(activity, "网络请求失败");
		activity.progressDialog.dismiss();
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
