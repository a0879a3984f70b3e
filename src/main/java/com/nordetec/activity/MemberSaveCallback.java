/*
 * Handles the reply to saving a member file. On success an edit reopens the member detail screen
 * and posts a refresh event, while a new file returns RESULT_OK to the caller and finishes. On
 * failure the server message is shown and the save icon is re-enabled so the user can retry.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.StringHolder;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class MemberSaveCallback implements Callback.CommonCallback<String> {
    final AddMemberFilesActivity activity;

    MemberSaveCallback(AddMemberFilesActivity activity) {
        this.activity = activity;
    }
    public void handleResult(String result) {
        Log.i("result==============", result);

        BaseModel base = BaseModel.parseJson(result);

        if (base.getSuccess()) {
            AppUtil.showToast(activity, "保存成功");
            // isEdit picks the success path: edits go to the detail screen, new files go back to
            // the caller.
            if (activity.isEdit) {
                Intent intent = new Intent(activity, MemberDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("customerId", activity.customer.getId());
                intent.putExtras(bundle);
                // CLEAR_TOP reuses a MemberDetailActivity already in the task and finishes the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // The refresh event is posted on the default EventBus after the detail screen is
                // started.
                de.greenrobot.event.EventBus.getDefault().post(new StringHolder("通知BrokerFilesFragment刷新"));
            } else {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            // A failure code of 6 gets a SignNotifyDialog with the message; any other code gets a
            // toast.
            if (base.getCode() == 6) {
                new SignNotifyDialog(activity, base.getMessage()).show();
            } else {
                AppUtil.showToast(activity, base.getMessage());
            }
            // Both failure paths and onError turn the save icon back on; onFinished does nothing.
            activity.setRightIconEnabled(true);
        }

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {}

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "服务器请求失败");
        activity.setRightIconEnabled(true);
    }

    @Override
    public void onFinished() {}

    @Override
    public void onSuccess(String result) {
        handleResult(result);
    }
}
