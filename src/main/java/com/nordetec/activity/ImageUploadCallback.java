/*
 * Handles the server reply to a member photo upload: onSuccess hands the raw string to
 * handleResult, which parses it with BaseModel. On success the returned data becomes the
 * customer's image URL and the uploaded stream is closed; a reported failure shows the server
 * message instead.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.Callback;

class ImageUploadCallback implements Callback.CommonCallback<String> {
    final AddMemberFilesActivity activity;
    final InputStream stream;

    ImageUploadCallback(AddMemberFilesActivity activity, InputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    public void handleResult(String result) {
        // The raw reply is logged before parsing.
        Log.i("result==============", result);

        BaseModel base = BaseModel.parseJson(result);

        if (base.getSuccess()) {
            AppUtil.showToast(activity, "图片上传成功");
            activity.customer.setImgUrl(base.getData());
            // The stream is closed only on this path; a failure reply or a transport error leaves
            // it open.
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            AppUtil.showToast(activity, base.getMessage());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {}

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A transport error only shows a toast; the customer's image URL keeps its earlier value.
        ex.printStackTrace();
        AppUtil.showToast(activity, "图片上传失败");
    }

    @Override
    public void onFinished() {}

    @Override
    public void onSuccess(String result) {
        handleResult(result);
    }
}
