/*
 * Handles the response of a shop image upload for AddBrokerShopActivity and holds the InputStream
 * that was sent with it.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.Callback;

class AddBrokerShopUploadCallback implements Callback.CommonCallback<String> {

    final AddBrokerShopActivity activity;
    final InputStream stream;

    AddBrokerShopUploadCallback(AddBrokerShopActivity activity, InputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public void onSuccess(String result) {
        handleUploadResponse(result);
    }

    public void handleUploadResponse(String result) {
        Log.i("result==============", result);
        BaseModel bm = BaseModel.parseJson(result);
        if (bm.getSuccess()) {
            AppUtil.showToast(activity, "图片上传成功");
            // The returned data is stored as the image URL on the activity's shop object.
            activity.shop.setImgUrl(bm.getData());
            // The stream is closed only here, after a successful reply; a failure to close is
            // printed and otherwise ignored.
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A server-side failure shows its message, leaving the shop's image URL and the stream
            // as they were.
            AppUtil.showToast(activity, bm.getMessage());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A network failure only toasts; the shop keeps whatever image URL it had.
        ex.printStackTrace();
        AppUtil.showToast(activity, "图片上传失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
