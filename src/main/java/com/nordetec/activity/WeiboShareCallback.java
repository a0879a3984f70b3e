/*
 * Receives a loaded image as a Drawable and completes a Weibo share. The image is scaled to 150 by
 * 150, compressed, and used both as the webpage thumbnail and as the message's image object. The
 * webpage gets web.url as its action URL, and the multi-message goes to web.weiboShareHandler.
 * Unlike the WeChat path, the page is not finished here.
 */
package com.nordetec.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class WeiboShareCallback implements Callback.CommonCallback {
    final KnowledgeSymptomArticleDelWeb web;
    final WebpageObject webpage;
    final WeiboMultiMessage multiMessage;

    WeiboShareCallback(KnowledgeSymptomArticleDelWeb web, WebpageObject webpage,
        WeiboMultiMessage multiMessage) {
        this.web = web;
        this.webpage = webpage;
        this.multiMessage = multiMessage;
    }

    @Override
    public void onSuccess(Object result) {
        sendWeiboShare((Drawable) result);
    }

    public void sendWeiboShare(Drawable drawable) {
        Bitmap bitmap = KnowledgeSymptomArticleDelWeb.drawableToBitmap(drawable);
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // The full-size bitmap is recycled once the scaled one exists, to release its pixel
        // memory.
        bitmap.recycle();
        // 32 * 1024 = 32768 is the size argument; the one compressed bitmap backs both the
        // thumbnail and the image object, so it must stay unrecycled while the share runs.
        Bitmap bmp = KnowledgeSymptomArticleDelWeb.compressBitmap(thumbBitmap, 32 * 1024);
        webpage.setThumbImage(bmp);
        webpage.actionUrl = web.url;
        webpage.defaultText = "Webpage 默认文案";
        multiMessage.mediaObject = webpage;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bmp);
        multiMessage.imageObject = imageObject;
        web.weiboShareHandler.shareMessage(multiMessage, false);
    }

    /**
     * Image load errors are dropped, so no share is sent.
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
