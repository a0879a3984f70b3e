/*
 * Handles the reply to submitting feedback. Success shows a toast and closes UserAdviseActivity
 * with RESULT_OK. A failed reply or a network error shows a message and re-enables the submit
 * button for another try.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;

import org.xutils.common.Callback;

class UserAdviseSubmitCallback implements Callback.CommonCallback {
    final UserAdviseActivity activity;

    UserAdviseSubmitCallback(UserAdviseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity,"连接不到服务器");
        activity.submitButton.setEnabled(true);
    }

    public void handleResponse(String s) {
        Log.i("result==============",s);
        BaseModel baseModel = BaseModel.parseJson(s);
        if(baseModel.getSuccess()){
            AppUtil.showToast(activity, "提交成功");
            // The result is set before finish, so the calling screen's onActivityResult receives
            // RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }else {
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
