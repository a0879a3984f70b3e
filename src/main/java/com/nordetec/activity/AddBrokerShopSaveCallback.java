/*
 * Handles the shop save response for AddBrokerShopActivity, branching on whether an existing shop
 * was edited or a new one added.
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

class AddBrokerShopSaveCallback implements Callback.CommonCallback<String> {

    final AddBrokerShopActivity activity;

    AddBrokerShopSaveCallback(AddBrokerShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        handleShopSaveResponse(result);
    }

    public void handleShopSaveResponse(String result) {
        Log.i("result==============", result);
        BaseModel bm = BaseModel.parseJson(result);
        if (bm.getSuccess()) {
            AppUtil.showToast(activity, "保存成功");
            // In edit mode the detail screen opens for this shop id and the edit activity is not
            // finished here; a new shop instead returns RESULT_OK and finishes.
            if(activity.isEdit){
                Intent intent = new Intent(activity,BrokerShopDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("shopId", activity.shop.getShopId());
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_CLEAR_TOP makes Android close any activities above an existing
                // detail screen in the task and deliver this intent to it, instead of stacking a
                // second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // Posts a StringHolder on the default EventBus, so every subscriber for
                // StringHolder receives it.
                de.greenrobot.event.EventBus.getDefault().post(new StringHolder("通知BrokerFilesFragment刷新"));
            }else{
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            // Code 6 shows a SignNotifyDialog with the server message; other failure codes are
            // toasted.
            if (bm.getCode() == 6) {
                new SignNotifyDialog(activity, bm.getMessage()).show();
            } else {
                AppUtil.showToast(activity, bm.getMessage());
            }
            // Only failure paths enable the right icon again; neither success branch touches it.
            activity.setRightIconEnabled(true);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A network failure shows a generic toast and enables the icon again, with no screen
        // change.
        ex.printStackTrace();
        AppUtil.showToast(activity, "服务器请求失败");
        activity.setRightIconEnabled(true);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
