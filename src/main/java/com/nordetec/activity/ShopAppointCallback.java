/*
 * Handles the reply to setting a shop's next appointment time. On success, a toast confirms it and
 * the next-time view shows the picker's date formatted by formatDateTime. A code 6 failure opens
 * the sign notice dialog, while other failures and network errors show toasts.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class ShopAppointCallback implements CommonCallback {
    private final BrokerShopDetailActivity activity;
    ShopAppointCallback(BrokerShopDetailActivity activity) {
        this.activity = activity;
    }

    public void onResult(String result) {
        //解析result
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        if(baseModel.getSuccess()) {
            AppUtil.showToast(activity, "预约成功");
            // The displayed date is read from the picker when the reply arrives, not from the
            // request. A picker change made in between would therefore be shown instead of the
            // date that was sent.
            activity.nextTimeView.setText(ValueUtil.formatDateTime(activity.datePicker.getDate()));
        } else {
            // Code 6 gets a dialog rather than a toast, and the next-time view is left unchanged.
            if(baseModel.getCode() == 6) {
                new SignNotifyDialog(activity, baseModel.getMessage()).show();
            } else {
                AppUtil.showToast(activity, baseModel.getMessage());
            }
        }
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

    @Override
    public void onSuccess(Object o) {
        onResult((String) o);
    }
}
