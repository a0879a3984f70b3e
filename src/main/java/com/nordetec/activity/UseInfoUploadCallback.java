/*
 * Handles the reply to a head-image upload. On success the returned data becomes the user's head
 * image and the uploaded stream is closed. After any reply or network error, the activity's right
 * icon is enabled again.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.Callback;

class UseInfoUploadCallback implements Callback.CommonCallback {
    final UseInfoActivity activity;
    /**
     * This is the stream handed to the upload; this callback closes it only when the server
     * reports success.
     */
    final InputStream stream;

    UseInfoUploadCallback(UseInfoActivity activity, InputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }


    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "图片上传失败");
        activity.setRightIconEnabled(true);
    }

    public void handleResponse(String s) {
        Log.i("result==============",s);
        BaseModel baseModel = BaseModel.parseJson(s);
        if (baseModel.getSuccess()) {
            AppUtil.showToast(activity, "图片上传成功");
            // The data string from the reply is stored as-is as the user's head image value.
            activity.user.setHeadImage(baseModel.getData());
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            AppUtil.showToast(activity, baseModel.getMessage());
        }

        // This runs on both success and failure, so the right icon is usable again whatever the
        // server answered.
        activity.setRightIconEnabled(true);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
