/*
 * Loads the member list for MemberSelectorActivity: a successful response replaces members with
 * the parsed list, clears the prior selection and selected ids, then rebuilds the views; a failure
 * shows the server message and leaves the current list as it was.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Member;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class MemberSelectorLoadCallback implements Callback.CommonCallback{

    final MemberSelectorActivity activity;
    MemberSelectorLoadCallback(MemberSelectorActivity activity){
        this.activity = activity;
    }

    public void handleResult(String result){
        Log.i("result==============",result);
        BaseModel base = BaseModel.parseJson(result);
        if(base.getSuccess()){
            // The whole body is parsed by Member.parseList, not base.getData().
            activity.members = Member.parseList(result);
            // The selection and the chosen ids are reset after the new members are set and before
            // initViews shows them.
            activity.resetSelection();
            activity.selectedIds.clear();
            activity.initViews();
        } else{
            // Code 6 shows SignNotifyDialog; other codes show a toast.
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
        // A network error only toasts; members and the selection remain from the last load.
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
