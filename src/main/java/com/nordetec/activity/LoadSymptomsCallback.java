/*
 * Loads the symptom list for NewSelSymptomActivity and turns it into tags. handleResponse parses
 * the reply into a BaseModel; on success Symptom.listFromJson replaces activity.symptoms,
 * symptomNames is rebuilt from it, then buildTags runs and tagListView receives symptomTags.
 * Failures show the server message, as a SignNotifyDialog for code 6 and otherwise as a toast;
 * network errors log and toast.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Symptom;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class LoadSymptomsCallback implements Callback.CommonCallback {

    final NewSelSymptomActivity activity;

    LoadSymptomsCallback(NewSelSymptomActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        Log.i("result==============", result);
        BaseModel model = BaseModel.parseJson(result);
        if(model.getSuccess()) {
            activity.symptoms = Symptom.listFromJson(model.getData());
            // Cleared first so a reload keeps no names from the previous list; index i of
            // symptomNames then matches index i of symptoms.
            activity.symptomNames.clear();
            for(int i=0; i<activity.symptoms.size(); i++) {
                Symptom symptom = activity.symptoms.get(i);
                activity.symptomNames.add(symptom.getSymptomName());
            }
            activity.buildTags();
            activity.tagListView.setTags(activity.symptomTags, true);
        } else {
            if (model.getCode() == 6) {
                new SignNotifyDialog(activity, model.getMessage()).show();
            } else {
                AppUtil.showToast(activity, model.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((String) o);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        throwable.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

}
