/*
 * Handles the password-change reply for EditPasswordActivity. A success toasts and closes the
 * screen. A server refusal or a network error toasts instead and re-enables the title bar's right
 * icon so the user can submit again.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import org.xutils.common.Callback;

/**
 * Changes the password: success closes the screen, a failure shows the server message and lets
 * the user try again.
 */
class EditPasswordCallback implements Callback.CommonCallback {
    final EditPasswordActivity activity;

    EditPasswordCallback(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
        // This and the matching call on a server refusal are the only places the icon is
        // re-enabled.
        activity.setRightIconEnabled(true);
    }

    public void handleResponse(String s) {
        Log.i("result==============", s);
        BaseModel baseModel = BaseModel.parseJson(s);
        if (baseModel.getSuccess()) {
            AppUtil.showToast(activity, "修改成功");
            // finish runs only on success, after the toast, and passes nothing back to the caller.
            activity.finish();
        } else {
            AppUtil.showToast(activity, baseModel.getMessage());
            activity.setRightIconEnabled(true);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
