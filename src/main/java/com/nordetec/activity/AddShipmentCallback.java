/*
 * Handles the server reply to adding a shipment. The reply is parsed as a BaseModel; on success it
 * shows a toast, sets RESULT_OK and finishes the activity, otherwise it shows the server message.
 * The right icon is re-enabled after both a parsed reply and a network error.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class AddShipmentCallback implements Callback.CommonCallback {

	final AddShipmentActivity activity;

	AddShipmentCallback(AddShipmentActivity context) {
		super();
		this.activity = context;
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((String) result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ex.printStackTrace();
		AppUtil.showToast(activity, "网络请求失败");
		// Re-enabled here too, because handleResult is never reached when the request itself
		// fails.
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
			AppUtil.showToast(activity, "添加成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// Code 6 shows the server message in a SignNotifyDialog instead of a toast.
			if (model.getCode() == 6) {
				new SignNotifyDialog(activity, model.getMessage()).show();
			} else {
				AppUtil.showToast(activity, model.getMessage());
			}
		}
		activity.setRightIconEnabled(true);
	}

}
