/*
 * One instance handles each image of a feedback upload, and all instances share
 * UserAdviseActivity's uploadedPaths. The success that makes uploadedPaths as long as
 * selectedPhotos joins every path into the feedback's photos field. That same success re-enables
 * the submit button.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.Callback;

/**
 * Handles one image of a multi-image upload. Each success appends its returned data to
 * uploadedPaths.
 */
class UserAdviseImageUploadCallback implements Callback.CommonCallback {
    final UserAdviseActivity activity;
    final InputStream stream;
    UserAdviseImageUploadCallback(UserAdviseActivity activity,InputStream stream){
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
        activity.submitButton.setEnabled(true);
    }

    public void handleResponse(String s) {
        Log.i("result==============",s);
        BaseModel baseModel = BaseModel.parseJson(s);
        if (baseModel.getSuccess()) {
            activity.uploadedPaths.add(baseModel.getData());
            // 全部图片上传完成后，拼接为逗号分隔的地址
            if(activity.uploadedPaths.size() == activity.selectedPhotos.size()){
                // String.valueOf on the list gives [p1, p2]. Removing the brackets and spaces
                // leaves p1,p2.
                activity.feedback.setPhotos(String.valueOf(activity.uploadedPaths).replace("[","").replace("]","").replace(" ",""));
                activity.submitButton.setEnabled(true);
            }
            try {
                // The stream is closed only after its image succeeds and its path has been
                // recorded.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            AppUtil.showToast(activity, baseModel.getMessage());
            activity.submitButton.setEnabled(true);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
