/*
 * xUtils callback for the route detail request: a successful response is parsed into a Route on
 * MarchDetailActivity and showDetail is called; otherwise the server's message is shown as a
 * dialog or toast.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Route;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class MarchDetailLoadCallback implements Callback.CommonCallback{

    final MarchDetailActivity activity;

    MarchDetailLoadCallback(MarchDetailActivity activity){
        this.activity = activity;
    }

    /**
     * onSuccess passes the raw body here; response code 6 opens SignNotifyDialog with the message,
     * and any other failure shows a toast.
     */
    public void handleResult(String result){
        Log.i("result==============",result);
        BaseModel base = BaseModel.parseJson(result);
        if(base.getSuccess()){
            activity.route = Route.parseJson(base.getData());
            activity.showDetail();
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
        // A network error only prints and toasts, so the activity keeps its previous route and
        // showDetail is not called.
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
