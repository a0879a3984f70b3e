/*
 * Handles the server reply to a card save started from the template list screen. The reply string
 * is parsed into a BaseModel. On success the activity closes with RESULT_OK; otherwise the
 * server's message is shown as a toast.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class BusinessCardListSaveCallback implements CommonCallback {
    private final BusinessCardModuleListWebActivity activity;
    BusinessCardListSaveCallback(BusinessCardModuleListWebActivity activity) {
        this.activity = activity;
    }

    public void onResult(String result) {
        //解析result
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        if(baseModel.getSuccess()) {
            // RESULT_OK is set before finish() so the activity that started this screen receives
            // it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            AppUtil.showToast(activity, baseModel.getMessage());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        // A request failure only shows a fixed toast; the screen stays open so the save can be
        // tried again.
        AppUtil.showToast(activity, "连接不到服务器");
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
