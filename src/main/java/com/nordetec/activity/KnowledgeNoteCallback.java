/*
 * Receives the server reply for adding a knowledge note. On success it closes the screen; on
 * failure it shows the server message and re-enables the screen's right title icon. onSuccess
 * passes the body, cast to String, to handleResponse, which parses it with BaseModel. onError
 * shows a network-failure toast.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class KnowledgeNoteCallback implements Callback.CommonCallback {
    final AddKnowledgeNoteActivity activity;

    KnowledgeNoteCallback(AddKnowledgeNoteActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);

        // On success the screen closes with RESULT_OK, so the caller can refresh.
        if (baseModel.getSuccess()) {
            AppUtil.showToast(this.activity, "发布成功");
            this.activity.setResult(Activity.RESULT_OK);

            this.activity.finish();
        } else {
            // Code 6 shows the server message in a SignNotifyDialog instead of a toast.
            if (baseModel.getCode() == 6) {
                new SignNotifyDialog(this.activity, baseModel.getMessage()).show();
            } else {
                AppUtil.showToast(this.activity, baseModel.getMessage());
            }

            // Both failure branches re-enable the right title icon, as onError also does.
            this.activity.setRightIconEnabled(true);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(this.activity, "网络请求失败");
        this.activity.setRightIconEnabled(true);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(Object object) {
        // The cast fails with ClassCastException if the request delivers anything but a String.
        handleResponse((String) object);
    }
}
