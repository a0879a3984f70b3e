/*
 * Handles the login reply for LoginActivityN. On success it saves the returned user's token, user
 * id, shop name, role and nickname in AppPreferences, writes an entry keyed by activity.mobile,
 * then opens MainActivity and finishes the login screen. A reply with code 104 hands over to
 * activity.registerMobile, and any other failure toasts the server message.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.User;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.IntentUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class LoginNSuccessCallback implements Callback.CommonCallback {
    final LoginActivityN activity;

    LoginNSuccessCallback(LoginActivityN activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        onLoginResult((String) result);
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

    public void onLoginResult(String result) {
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        if (baseModel.getSuccess()) {
            AppUtil.showToast(activity, "登录成功");
            // User.fromJsonString reads the data part of the reply; all five values are saved
            // before MainActivity starts, so that screen finds them already set.
            User user = User.fromJsonString(baseModel.getData());
            AppPreferences.setToken(user.getToken());
            AppPreferences.setUserId(user.getUserId());
            AppPreferences.setShopName(user.getShopName());
            AppPreferences.setRole(user.getRole());
            AppPreferences.setNickname(user.getNickname());
            AppPreferences.putString(activity.mobile, "");
            IntentUtils.startActivity(activity, MainActivity.class);
            // finish removes the login screen from the back stack, so Back from MainActivity does
            // not return here.
            activity.finish();
        } else if (baseModel.getCode() == 104) {
            activity.registerMobile();
        } else {
            AppUtil.showToast(activity, baseModel.getMessage());
        }
    }
}
