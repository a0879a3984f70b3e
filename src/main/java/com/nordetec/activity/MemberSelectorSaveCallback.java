/*
 * Handles the reply to saving the picked members: success toasts, returns RESULT_OK and finishes
 * MemberSelectorActivity, while a server failure or network error shows a message and turns the
 * right icon back on.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class MemberSelectorSaveCallback implements Callback.CommonCallback{

    final MemberSelectorActivity activity;
    MemberSelectorSaveCallback(MemberSelectorActivity activity){
        this.activity = activity;
    }

    public void handleResult(String result){
        Log.i("result==============",result);
        BaseModel base = BaseModel.parseJson(result);
        if(base.getSuccess()){
            AppUtil.showToast(activity, "添加成功");
            // RESULT_OK is set before finish so the caller receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else{
            if(base.getCode() == 6){
                new SignNotifyDialog(activity, base.getMessage()).show();
            }else{
                AppUtil.showToast(activity, base.getMessage());
            }

            // Both failure paths re-enable the right icon; the success path skips this because the
            // activity finishes.
            activity.setRightIconEnabled(true);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
        activity.setRightIconEnabled(true);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(Object result) {
        handleResult((String) result);
    }
}
