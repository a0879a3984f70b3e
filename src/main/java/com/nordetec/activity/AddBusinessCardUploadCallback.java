/*
 * Routes each uploaded image URL to a field of the activity's businessCard according to
 * pickTarget, which is set by the tap that started the pick. Poster uploads collect in imageList
 * until there is one URL for each entry in imagePaths, and only then is the save button enabled.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.Callback;

class AddBusinessCardUploadCallback implements Callback.CommonCallback<String> {

    final AddBusinessCardActivity activity;
    final InputStream stream;

    AddBusinessCardUploadCallback(AddBusinessCardActivity activity, InputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public void onSuccess(String result) {
        handleImageUploadResponse(result);
    }

    public void handleImageUploadResponse(String result) {
        Log.i("result==============", result);
        BaseModel bm = BaseModel.parseJson(result);
        if (bm.getSuccess()) {

            // Target 4 is the poster grid. Take three paths: the third reply makes imageList [u1,
            // u2, u3], String.valueOf gives "[u1, u2, u3]", and stripping brackets and spaces
            // yields "u1,u2,u3". Any space inside a URL is removed as well.
            if(activity.pickTarget == 4) {
                activity.imageList.add(bm.getData());
                if (activity.imageList.size() == activity.imagePaths.size()) {
                    activity.businessCard.setPoster(String.valueOf(activity.imageList).replace("[", "").replace("]", "").replace(" ", ""));
                    activity.saveBtn.setEnabled(true);
                }
            }else if(activity.pickTarget == 3) {
                activity.businessCard.setQrCode(bm.getData());
                activity.saveBtn.setEnabled(true);
            }else if(activity.pickTarget == 2){
                activity.businessCard.setBgImage(bm.getData());
                activity.saveBtn.setEnabled(true);
            }else{
                activity.businessCard.setHeadImage(bm.getData());
                activity.saveBtn.setEnabled(true);
            }

            // The stream is closed only after a successful reply; a failure to close is printed
            // and ignored.
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A server failure toasts its message and enables save again without storing any URL.
            AppUtil.showToast(activity, bm.getMessage());
            activity.saveBtn.setEnabled(true);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A network failure toasts and enables save, leaving imageList unchanged.
        ex.printStackTrace();
        AppUtil.showToast(activity, "图片上传失败");
        activity.saveBtn.setEnabled(true);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
