/*
 * Handles the reply for one image upload in AddBrokerProductActivity, one callback per upload,
 * each holding its own stream. Each success adds the returned path to imagePaths, and when that
 * count equals selectedImages the product is submitted. A server failure or network error shows a
 * toast and re-enables the right icon.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.Callback;

class UploadImageCallback implements Callback.CommonCallback {

    final AddBrokerProductActivity activity;
    final InputStream stream;

    UploadImageCallback(AddBrokerProductActivity activity, InputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    public void handleResponse(String result) {
        Log.i("result==============", result);
        BaseModel model = BaseModel.parseJson(result);
        if(model.getSuccess()) {
            activity.imagePaths.add(model.getData());
            // all images uploaded: submit the product with the comma-separated paths
            if(activity.imagePaths.size()==activity.selectedImages.size()) {
                // String.valueOf on the list gives e.g. "[a.jpg, b.jpg]", and stripping brackets
                // and spaces leaves "a.jpg,b.jpg".
                activity.product.setImages(String.valueOf(activity.imagePaths).replace("[", "").replace("]", "").replace(" ", ""));
                activity.submitProduct(activity.product);
            }
            try {
                stream.close();
            } catch (IOException e) {e.printStackTrace();}
        } else {
            AppUtil.showToast(activity, model.getMessage());
            activity.setRightIconEnabled(true);
        }
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((String) o);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        throwable.printStackTrace();
        AppUtil.showToast(activity, "图片上传失败");
        activity.setRightIconEnabled(true);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

}
