/*
 * Handles the send-code reply for LoginActivityN by toasting either a fixed success text or the
 * server's failure message. It changes no activity state, and a transport error prints the stack
 * trace and shows a network-failure toast.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class LoginNSendCodeCallback implements Callback.CommonCallback {
    final LoginActivityN activity;

    LoginNSendCodeCallback(LoginActivityN activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        onSendCodeResult((String) result);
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

    public void onSendCodeResult(String result) {
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        if (baseModel.getSuccess()) {
            // Success only confirms the sending; nothing on the activity is updated by this reply.
            AppUtil.showToast(activity, "验证码已发送成功");
        } else {
            AppUtil.showToast(activity, baseModel.getMessage());
        }
    }
}
