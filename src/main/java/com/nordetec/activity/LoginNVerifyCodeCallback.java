/*
 * Handles the code-check reply for LoginActivityN. A passing check shows a success toast and then
 * calls activity.checkMobile. A failing check toasts the server message, and a transport error
 * prints its stack trace and shows a network-failure toast.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class LoginNVerifyCodeCallback implements Callback.CommonCallback {
    final LoginActivityN activity;

    LoginNVerifyCodeCallback(LoginActivityN activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        onVerifyCodeResult((String) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    public void onVerifyCodeResult(String result) {
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        if (baseModel.getSuccess()) {
            AppUtil.showToast(activity, "校验成功");
            // checkMobile runs only after a successful check, so a rejected code leaves the user
            // on this screen.
            activity.checkMobile();
        } else {
            AppUtil.showToast(activity, baseModel.getMessage());
        }
    }
}
