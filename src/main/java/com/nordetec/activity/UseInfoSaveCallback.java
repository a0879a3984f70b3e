/*
 * Handles the reply to saving user info. Success shows a toast and closes UseInfoActivity with
 * RESULT_OK. A failed reply shows the server message, in a SignNotifyDialog for code 6 or a toast
 * otherwise. A network error shows a toast and leaves the screen open.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class UseInfoSaveCallback implements Callback.CommonCallback {
    final UseInfoActivity activity;

    UseInfoSaveCallback(UseInfoActivity activity) {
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
    }

    public void handleResponse(String s) {
        Log.i("result==============", s);
        BaseModel baseModel = BaseModel.parseJson(s);
        if (baseModel.getSuccess()) {
            AppUtil.showToast(activity, "保存成功");
            // The result is set before finish, so the calling screen's onActivityResult receives
            // RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            if (baseModel.getCode() == 6) {
                SignNotifyDialog dialog = new SignNotifyDialog(activity, baseModel.getMessage());
                dialog.show();
            } else {
                AppUtil.showToast(activity, baseModel.getMessage());
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
