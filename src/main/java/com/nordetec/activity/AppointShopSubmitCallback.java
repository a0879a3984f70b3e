/*
 * Handles the response to submitting a shop appointment. On success it shows a toast, sets
 * RESULT_OK and finishes AppointShopActivity, so the screen that started it for a result receives
 * RESULT_OK. On failure the activity stays open and shows a SignNotifyDialog for code 6, a toast
 * with the server message for other codes, or a generic toast on a network error.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

/**
 * 网络请求回调 <br/>
 */
class AppointShopSubmitCallback implements Callback.CommonCallback {
    final AppointShopActivity activity;

    AppointShopSubmitCallback(AppointShopActivity activity) {
        this.activity = activity;
    }

    public void handleResult(String result) {
        Log.i("result==============", result);
        BaseModel model = BaseModel.parseJson(result);
        if (model.getSuccess()) {
            AppUtil.showToast(this.activity, "预约成功");
            // setResult is called before finish so the result is delivered when the activity
            // closes.
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        } else {
            // 判断是否登陆失效
            if (model.getCode() == 6) {
                new SignNotifyDialog(this.activity, model.getMessage()).show();
            } else {
                AppUtil.showToast(this.activity, model.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        handleResult((String) object);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(this.activity, "网络请求失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
