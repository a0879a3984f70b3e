/*
 * Receives the product type save response and updates AddBrokerProductTypeActivity. A successful
 * save closes the activity with RESULT_OK, while any failure is reported and the activity stays
 * open.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class AddBrokerProductTypeSaveCallback implements Callback.CommonCallback<String> {

    final AddBrokerProductTypeActivity activity;

    AddBrokerProductTypeSaveCallback(AddBrokerProductTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        handleSaveResponse(result);
    }

    public void handleSaveResponse(String result) {
        Log.i("result==============", result);
        BaseModel bm = BaseModel.parseJson(result);
        if (bm.getSuccess()) {
            AppUtil.showToast(activity, "保存成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // Code 6 gets a SignNotifyDialog showing the server message instead of a toast; any
            // other failure code is toasted.
            if (bm.getCode() == 6) {
                new SignNotifyDialog(activity, bm.getMessage()).show();
            } else {
                AppUtil.showToast(activity, bm.getMessage());
            }
        }
        // Runs after every parsed reply, success or failure, so the right icon is enabled again
        // whatever the outcome.
        activity.setRightIconEnabled(true);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A transport failure leaves the activity open, shows a generic toast and enables the
        // right icon again.
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
        activity.setRightIconEnabled(true);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
