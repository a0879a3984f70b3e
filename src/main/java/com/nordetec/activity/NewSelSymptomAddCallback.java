/*
 * Handles the reply to adding a symptom from NewSelSymptomActivity. On success it shows a toast
 * and calls the activity's loadMySymptoms. On failure it shows the server message, in a
 * SignNotifyDialog when the code is 6 and otherwise as a toast. Network errors print the stack
 * trace and show a toast; cancel and finish do nothing.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class NewSelSymptomAddCallback implements Callback.CommonCallback {

    final NewSelSymptomActivity activity;

    NewSelSymptomAddCallback(NewSelSymptomActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        Log.i("result==============", result);
        BaseModel model = BaseModel.parseJson(result);
        if(model.getSuccess()) {
            AppUtil.showToast(activity, "添加成功");
            // Reached only after a successful add, never after a failed or errored one.
            activity.loadMySymptoms();
        } else {
            if (model.getCode() == 6) {
                new SignNotifyDialog(activity, model.getMessage()).show();
            } else {
                AppUtil.showToast(activity, model.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        throwable.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

}
