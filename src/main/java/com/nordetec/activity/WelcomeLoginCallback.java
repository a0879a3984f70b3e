/*
 * Handles the token login reply on the welcome screen. Success stores the user's details in
 * AppPreferences and opens MainActivity, while a server failure or network error sends the user to
 * LoginActivity. The welcome activity finishes on every path.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.User;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.IntentUtils;

import org.xutils.common.Callback;

class WelcomeLoginCallback implements Callback.CommonCallback<String> {

    final WelcomeActivity activity;

    WelcomeLoginCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        handleLoginResponse(result);
    }

    public void handleLoginResponse(String result) {
        Log.i("result==============", result);

        BaseModel baseModel = BaseModel.parseJson(result);
        if (baseModel.getSuccess()) {

            // The user is parsed from the reply's data field before any field is saved.
            User user = User.fromJsonString(baseModel.getData());

            AppPreferences.saveAccountId(user.getAccountId());

            // The name and then the phone are each passed to saveUserInfo, in this order.
            AppPreferences.saveUserInfo(user.getName());

            AppPreferences.saveUserInfo(user.getPhone());

            AppPreferences.saveCompanyName(user.getCompanyName());

            AppPreferences.saveAvatarUrl(user.getAvatarUrl());

            IntentUtils.startActivity(activity, MainActivity.class);
            activity.finish();
        } else {
            // A rejected login toasts the server message and falls back to manual login.
            AppUtil.showToast(activity, baseModel.getMessage());
            IntentUtils.startActivity(activity, LoginActivity.class);
            activity.finish();
        }
    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A network error toasts a generic message and then opens the login screen, the same as a
        // rejected token.
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
        IntentUtils.startActivity(activity, LoginActivity.class);
        activity.finish();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
