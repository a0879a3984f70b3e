/*
 * Re-enables the activity's right icon on both the success and error paths. On a successful
 * BaseModel it opens BusinessCardSaveNotifyActivity with the activity's shareUrl as "url".
 * Otherwise it shows the server message, or a connection toast on error.
 */
package com.nordetec.activity;

import android.os.Bundle;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.IntentUtils;

import org.xutils.common.Callback;

/**
 * Handles the reply to saving the card in the shown template: on success the saved-card notice
 * opens with the card page's link to share.
 */
class SelBusinessCardWebCallback implements Callback.CommonCallback<String> {

    final SelBusinessCardModuleShowWebActivity activity;

    SelBusinessCardWebCallback(SelBusinessCardModuleShowWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        BaseModel bm = BaseModel.parseJson(result);
        // Enabled before branching, so the save can be tried again whatever the reply says.
        activity.setRightIconEnabled(true);
        if (bm.getSuccess()) {
            Bundle bundle = new Bundle();
            // shareUrl is read when the reply arrives, not when the request was sent.
            bundle.putString("url", activity.shareUrl);
            IntentUtils.startActivity(activity, BusinessCardSaveNotifyActivity.class, bundle);
        } else {
            AppUtil.showToast(activity, bm.getMessage());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        AppUtil.showToast(activity, "连接不到服务器");
        activity.setRightIconEnabled(true);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
