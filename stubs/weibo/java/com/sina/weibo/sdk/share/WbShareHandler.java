// Stand-in for the Sina Weibo share service: records the message in lastShared; doResultIntent then
// reports that share per system property stub.weibo.result (success (default), fail or cancel).
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static WeiboMultiMessage lastShared;

    private boolean pending;

    public WbShareHandler(Activity activity) {
    }

    public void registerApp() {
    }

    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        lastShared = message;
        pending = true;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (!pending) {
            return;
        }
        pending = false;
        String result = System.getProperty("stub.weibo.result", "success");
        if (result.equals("fail")) {
            callback.onWbShareFail();
        } else if (result.equals("cancel")) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareSuccess();
        }
    }
}
