/*
 * Handles the reply to adding a symptom. On success it clears the search box and reloads the
 * user's own symptom list through loadMySymptoms. On failure it shows the server message, or a
 * SignNotifyDialog for code 6.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class AddSymptomCallback implements Callback.CommonCallback {

	final AddSymptomActivity activity;

	AddSymptomCallback(AddSymptomActivity context) {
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
			// The typed text is cleared before the reload, so the field is empty for the next
			// entry.
			activity.searchEdit.getText().clear();
			activity.loadMySymptoms();
		} else {
			if (model.getCode() == 6) {
				new SignNotifyDialog(activity, model.getMessage()).show();
			} else {
				AppUtil.showToast(activity, model.getMessage());
			}
		}
	}

}
