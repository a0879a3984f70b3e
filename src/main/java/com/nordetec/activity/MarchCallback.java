/*
 * Handles the server reply for saving a march entry. onSuccess casts the body to String and hands
 * it to handleResponse. A successful BaseModel closes the screen with RESULT_OK. A failure shows
 * the server message, in a SignNotifyDialog when the code is 6 and otherwise as a toast. Network
 * errors print the stack trace and show a toast.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class MarchCallback implements Callback.CommonCallback {
    final AddMarchActivity activity;

    MarchCallback(AddMarchActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);

        if (baseModel.getSuccess()) {
            AppUtil.showToast(this.activity, "保存成功");
            // RESULT_OK tells the starting activity that the save went through before this screen
            // finishes.
            this.activity.setResult(Activity.RESULT_OK);

            this.activity.finish();
        } else if (baseModel.getCode() == 6) {
            new SignNotifyDialog(this.activity, baseModel.getMessage()).show();
        } else {
            AppUtil.showToast(this.activity, baseModel.getMessage());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(this.activity, "网络请求失败");
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }
}
