/*
 * Works for LoginActivity as LoginNRegisterCallback does for LoginActivityN. Success writes an
 * empty string to AppPreferences under the key activity.mobile before checkMobile runs; failure
 * toasts the server message, and transport errors show a network-failure toast.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * Handles the registration reply, then repeats the mobile check.
 */
class LoginRegisterCallback implements Callback.CommonCallback {
    final LoginActivity activity;

    LoginRegisterCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        onRegisterResult((String) result);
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

    public void onRegisterResult(String result) {
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        if (baseModel.getSuccess()) {
            // activity.mobile is the preference key here, so it must still hold the submitted
            // number when this reply arrives.
            AppPreferences.putString(activity.mobile, "");
            activity.checkMobile();
        } else {
            AppUtil.showToast(activity, baseModel.getMessage());
        }
    }
}
