/*
 * Handles the reply to a single-program load for PlanDetailActivity. onSuccess passes the raw
 * string to handleResponse, which parses it into a BaseModel. On success the data is parsed into a
 * Program stored on the activity, then buildTags and bindProgram run in that order. Failures show
 * the server message, as a SignNotifyDialog for code 6 and otherwise as a toast; network errors
 * log and toast.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Program;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class LoadProgramCallback implements Callback.CommonCallback {

    final PlanDetailActivity activity;

    LoadProgramCallback(PlanDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        Log.i("result==============", result);
        BaseModel model = BaseModel.parseJson(result);
        if(model.getSuccess()) {
            activity.program = Program.parseJson(model.getData());
            activity.buildTags();
            activity.bindProgram();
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
