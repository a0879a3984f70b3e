/*
 * Handles the search reply on the symptom screen. It parses the data into searchSymptoms and shows
 * either the tag list or the no-data layout. It then rebuilds searchSymptomNames and redraws the
 * search tags through buildSearchTags and setTags. Failure shows the server message, or a
 * SignNotifyDialog for code 6.
 */
package com.nordetec.activity;

import android.util.Log;
import android.view.View;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Symptom;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class SymptomCategoryCallback implements Callback.CommonCallback {

	final AddSymptomActivity activity;

	SymptomCategoryCallback(AddSymptomActivity activity) {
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
			activity.searchSymptoms = Symptom.listFromJson(model.getData());
			// The outer layout is visible in both cases; only the tag list and the no-data view
			// swap.
			if (activity.searchSymptoms.size() > 0) {
				activity.searchTagListLayout.setVisibility(View.VISIBLE);
				activity.noDataLayout.setVisibility(View.GONE);
				activity.searchTagList.setVisibility(View.VISIBLE);
			} else {
				activity.searchTagListLayout.setVisibility(View.VISIBLE);
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.searchTagList.setVisibility(View.GONE);
			}
			// The names are cleared before the refill, so a new search keeps no names from the
			// previous one.
			activity.searchSymptomNames.clear();
			for (int i = 0; i < activity.searchSymptoms.size(); i++) {
				activity.searchSymptomNames.add(activity.searchSymptoms.get(i).getSymptomName());
			}
			// buildSearchTags runs after the names are filled and before setTags receives
			// searchTags.
			activity.buildSearchTags();
			activity.searchTagList.setTags(activity.searchTags, true);
		} else {
			if (model.getCode() == 6) {
				new SignNotifyDialog(activity, model.getMessage()).show();
			} else {
				AppUtil.showToast(activity, model.getMessage());
			}
		}
	}

}
