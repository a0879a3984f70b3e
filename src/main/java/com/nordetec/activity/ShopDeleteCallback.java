/*
 * Handles the reply to deleting a shop from its detail screen. On success, a toast is shown,
 * RESULT_OK is set and the screen finishes. A code 6 failure opens the sign notice dialog. Other
 * failures and network errors show a toast and keep the screen open.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class ShopDeleteCallback implements CommonCallback {
    private final BrokerShopDetailActivity activity;
    ShopDeleteCallback(BrokerShopDetailActivity activity) {
        this.activity = activity;
    }

    public void onResult(String result) {
        //解析result
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        if(baseModel.getSuccess()) {
            AppUtil.showToast(activity, "删除成功");
            // RESULT_OK has to be set before finish() for the launching screen to receive it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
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
        // The screen stays open after a network error, so the delete can be retried from the
        // prompt.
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
