/*
 * Handles the reply to a program delete request sent from PlanDetailActivity. onSuccess casts the
 * raw xUtils result to a String and passes it to handleResponse, which parses it into a BaseModel.
 * On failure the server message is shown, in a SignNotifyDialog when the code is 6 and as a toast
 * otherwise. Network errors print the stack trace and show a toast.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class DeleteProgramCallback implements Callback.CommonCallback {

    final PlanDetailActivity activity;

    DeleteProgramCallback(PlanDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        Log.i("result==============", result);
        BaseModel model = BaseModel.parseJson(result);
        if(model.getSuccess()) {
            AppUtil.showToast(activity, "删除成功");
            // The result is set before finish so that a caller that used startActivityForResult,
            // as PlanItemClickListener does, receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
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
