/*
 * Receives a loaded image as a Drawable and completes a WeChat webpage share with it. The image
 * becomes a 150 by 150 thumbnail compressed into message.thumbData. A SendMessageToWX request is
 * then built for the chosen scene and sent through web.wxApi, and the share page finishes.
 */
package com.nordetec.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class WeChatShareCallback implements Callback.CommonCallback {
    final KnowledgeSymptomArticleDelWeb web;
    final WXMediaMessage message;
    final int scene;

    WeChatShareCallback(KnowledgeSymptomArticleDelWeb web, WXMediaMessage message, int scene) {
        this.web = web;
        this.message = message;
        this.scene = scene;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the loader to deliver a Drawable.
        sendWeChatShare((Drawable) result);
    }

    public void sendWeChatShare(Drawable drawable) {
        Bitmap bmp = KnowledgeSymptomArticleDelWeb.drawableToBitmap(drawable);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        // The full-size bitmap is recycled right after scaling to release its pixel memory; it
        // must not be used after this line.
        bmp.recycle();
        // 32 * 1024 = 32768 is the size argument passed to compressBitmapToBytes.
        message.thumbData = KnowledgeSymptomArticleDelWeb.compressBitmapToBytes(thumbBmp,
            32 * 1024);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = web.appendTimestamp("webpage");
        // Scene 0 selects a chat session; any other value, such as 1, selects the timeline.
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.message = message;
        web.wxApi.sendReq(req);
        web.finish();
    }

    /**
     * A failed image load is ignored, so no request is sent and the page stays open.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
