/*
 * Handles the reply to the quick-plan submit. On success it shows a toast, sets RESULT_OK and
 * finishes. A reply with code 6 opens a SignNotifyDialog, and any other failure is shown as a
 * toast. Network errors show a failure toast.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class AddQuickPlanSubmitCallback implements Callback.CommonCallback {
	final AddQuickPlanActivity activity;

	AddQuickPlanSubmitCallback(AddQuickPlanActivity activity) {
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
		// Runs after every reply branch, success included, so the submit icon is on again whatever
		// the outcome.
		activity.setRightIconEnabled(true);
	}

	@Override
	public void onCancelled(Callback.CancelledException e) {
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		e.printStackTrace();
		AppUtil.showToast(activity, "网络请求失败");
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
