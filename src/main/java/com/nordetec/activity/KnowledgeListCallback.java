/*
 * Handles the knowledge list reply for KnowledgeListActivity. On success it parses the data into a
 * KnowledgeList, stores its knowledges on the activity and hands them to the activity's adapter.
 * On failure, code 6 opens a SignNotifyDialog and any other code toasts the server message.
 * Transport errors print the stack trace and show a network-failure toast.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.KnowledgeList;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class KnowledgeListCallback implements Callback.CommonCallback {

    final KnowledgeListActivity activity;

    KnowledgeListCallback(KnowledgeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((String) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    public void handleResult(String result) {
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        if (baseModel.getSuccess()) {
            KnowledgeList knowledgeList = KnowledgeList.parse(baseModel.getData());
            // The field is overwritten even when the parsed list is null, but only a non-null list
            // reaches the adapter, so a null reply leaves the shown rows unchanged.
            activity.knowledges = knowledgeList.getKnowledges();
            if (activity.knowledges != null) {
                activity.adapter.setKnowledges(activity.knowledges);
            }
        } else {
            if (baseModel.getCode() == 6) {
                new SignNotifyDialog(activity, baseModel.getMessage()).show();
            } else {
                AppUtil.showToast(activity, baseModel.getMessage());
            }
        }
    }
}
