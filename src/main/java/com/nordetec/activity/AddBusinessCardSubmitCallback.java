/*
 * Handles the submit response for AddBusinessCardActivity. Success either closes the form or moves
 * on to a web preview, and a failure enables the save button again.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.IntentUtils;

import org.xutils.common.Callback;

class AddBusinessCardSubmitCallback implements Callback.CommonCallback<String> {

    final AddBusinessCardActivity activity;

    AddBusinessCardSubmitCallback(AddBusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        handleSubmitResponse(result);
    }

    public void handleSubmitResponse(String result) {
        Log.i("result==============", result);
        BaseModel bm = BaseModel.parseJson(result);
        if (bm.getSuccess()) {
            AppUtil.showToast(activity, "提交成功");
            // Type 1 returns RESULT_OK and closes; any other type opens
            // SelBusinessCardModuleShowWebActivity and keeps this activity in the stack.
            if(activity.type == 1) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }else{
                // The card's code is passed under the key "code".
                final Bundle bundle = new Bundle();
                bundle.putString("code",activity.code);
                IntentUtils.startActivity(activity,SelBusinessCardModuleShowWebActivity.class,bundle);
            }
        } else {
            // On a server failure the message is toasted and the save button enabled again;
            // success leaves the button as it is.
            AppUtil.showToast(activity, bm.getMessage());
            activity.saveBtn.setEnabled(true);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A network failure shows a toast and enables the save button again.
        ex.printStackTrace();
        AppUtil.showToast(activity, "连接不到服务器");
        activity.saveBtn.setEnabled(true);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
