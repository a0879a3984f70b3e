/*
 * Handles the server reply to an add-product request made from AddBrokerProductActivity. A
 * successful reply closes the screen with RESULT_OK. A failed reply or a network error re-enables
 * the activity's right icon, so the user can send again, and shows the reason.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class AddBrokerProductCallback implements Callback.CommonCallback {
    final AddBrokerProductActivity activity;

    AddBrokerProductCallback(AddBrokerProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
        activity.setRightIconEnabled(true);
    }

    public void handleResponse(String s) {
        Log.i("result==============",s);
        BaseModel baseModel = BaseModel.parseJson(s);
        if(baseModel.getSuccess()){
            AppUtil.showToast(activity, "添加成功");
            // The result is set before finish, so the calling screen's onActivityResult receives
            // RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }else {
            activity.setRightIconEnabled(true);
            // Code 6 shows the server message in a SignNotifyDialog; any other failure code shows
            // it as a toast.
            if (baseModel.getCode() == 6) {
                SignNotifyDialog dialog = new SignNotifyDialog(activity, baseModel.getMessage());
                dialog.show();
            }else {
                AppUtil.showToast(activity, baseModel.getMessage());
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
