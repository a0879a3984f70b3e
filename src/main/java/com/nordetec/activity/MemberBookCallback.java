/*
 * Handles the reply to a member booking request from MemberDetailActivity: on success it toasts
 * and writes the time picker's date, formatted by ValueUtil, into timeView; a failure shows the
 * server message.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class MemberBookCallback implements Callback.CommonCallback{

    final MemberDetailActivity activity;

    MemberBookCallback(MemberDetailActivity activity){
        this.activity = activity;
    }

    public void handleResult(String result){
        Log.i("result==============",result);
        BaseModel base = BaseModel.parseJson(result);
        if(base.getSuccess()){
            AppUtil.showToast(activity,"预约成功");
            // The shown time is read from the picker when the reply arrives, not from the request,
            // so changing the picker in the meantime changes what is displayed.
            activity.timeView.setText(ValueUtil.formatDateTime(activity.timePicker.getDate()));
        } else{
            // Code 6 shows the message in SignNotifyDialog; other codes use a toast.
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
