/*
 * Handles the reply that lists the user's own symptoms. It stores them in mySymptoms, rebuilds
 * mySymptomNames, then builds and sets the tags shown in meTagList. Failure shows the server
 * message, or a SignNotifyDialog for code 6.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Symptom;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class SymptomListCallback implements Callback.CommonCallback {

	final AddSymptomActivity activity;

	SymptomListCallback(AddSymptomActivity activity) {
		super();
		this.activity = activity;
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
			activity.mySymptoms = Symptom.listFromJson(model.getData());
			// Cleared first, so a reload after an add does not repeat names.
			activity.mySymptomNames.clear();
			for (int i = 0; i < activity.mySymptoms.size(); i++) {
				activity.mySymptomNames.add(activity.mySymptoms.get(i).getSymptomName());
			}
			// buildMyTags runs only after the names are refilled, and then meTagList gets myTags.
			activity.buildMyTags();
			activity.meTagList.setTags(activity.myTags, true);
		} else {
			if (model.getCode() == 6) {
				new SignNotifyDialog(activity, model.getMessage()).show();
			} else {
				AppUtil.showToast(activity, model.getMessage());
			}
		}
	}

}
