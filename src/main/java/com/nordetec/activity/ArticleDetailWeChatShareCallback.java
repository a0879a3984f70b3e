/*
 * Finishes a WeChat share once the article's image has loaded. The loaded Drawable is scaled to a
 * 150×150 bitmap and passed to compressToSize with 32768. The result becomes the message's
 * thumbData, and the request is sent through the activity's wxApi with the scene chosen at
 * construction.
 */
package com.nordetec.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.xutils.common.Callback;

/**
 * 缩略图加载回调 <br/>
 */
class ArticleDetailWeChatShareCallback implements Callback.CommonCallback {
    final ArticleDetailWebActivity activity;
    final int scene;
    final WXMediaMessage message;

    ArticleDetailWeChatShareCallback(ArticleDetailWebActivity activity, WXMediaMessage message, int scene) {
        this.activity = activity;
        this.message = message;
        this.scene = scene;
    }

    public void sendWeChatMessage(Drawable result) {
        Bitmap webpageBitmap = ArticleDetailWebActivity.drawableToBitmap(result);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(webpageBitmap, 150, 150, true);
        // The full-size bitmap is recycled once the scaled copy exists; only thumbBmp is used from
        // here on.
        webpageBitmap.recycle();

        message.thumbData = ArticleDetailWebActivity.compressToSize(thumbBmp, 32768);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = this.activity.appendTimestamp("webpage");
        // Any scene other than WXSceneSession is sent as WXSceneTimeline, so an unexpected value
        // still goes to the timeline.
        if (this.scene == SendMessageToWX.Req.WXSceneSession) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.message = this.message;
        this.activity.wxApi.sendReq(req);
    }

    @Override
    public void onSuccess(Object object) {
        sendWeChatMessage((Drawable) object);
    }

    /**
     * A failed image load sends nothing and shows no message, so the share does not happen.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
