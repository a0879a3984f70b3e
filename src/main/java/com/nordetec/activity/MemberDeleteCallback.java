/*
 * Handles the reply to deleting a customer from MemberDetailActivity: on success it toasts,
 * returns RESULT_OK to the caller and finishes the activity; on failure the screen stays open with
 * the server message shown.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class MemberDeleteCallback implements Callback.CommonCallback{

    final MemberDetailActivity activity;

    MemberDeleteCallback(MemberDetailActivity activity){
        this.activity = activity;
    }

    public void handleResult(String result){
        Log.i("result==============",result);
        BaseModel base = BaseModel.parseJson(result);
        if(base.getSuccess()){
            AppUtil.showToast(activity,"删除成功");
            // RESULT_OK is set before finish so the calling screen receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else{
            if(base.getCode() == 6){
                new SignNotifyDialog(activity, base.getMessage()).show();
            }else{
                AppUtil.showToast(activity, base.getMessage());
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A network error leaves the activity open and its data untouched.
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(Object result) {
        handleResult((String) result);
    }
}
