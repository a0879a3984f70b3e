/*
 * Completes a Weibo share from the share screen after the thumbnail image loads. The bitmap is
 * scaled to 150x150 and passed to compressBitmap with 32 * 1024 = 32768 bytes. The result is used
 * both as the web page thumbnail and as the message's image object. The web page's action URL is
 * set to the activity's shareUrl, and the message goes out through weiboShareApi.
 */
package com.nordetec.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class BusinessCardShareWeiboCallback implements CommonCallback {
    private final BusinessCardShareActivity activity;
    private final WebpageObject webpage;
    private final WeiboMultiMessage message;

    BusinessCardShareWeiboCallback(BusinessCardShareActivity activity, WebpageObject webpage, WeiboMultiMessage message) {
        this.activity = activity;
        this.webpage = webpage;
        this.message = message;
    }

    @Override
    public void onSuccess(Object o) {
        Drawable drawable = (Drawable) o;
        Bitmap bitmap = BusinessCardShareActivity.drawableToBitmap(drawable);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150,
                150, true);
        bitmap.recycle();
        Bitmap thumb = BusinessCardShareActivity.compressBitmap(scaledBitmap,
                32 * 1024);
        webpage.setThumbImage(thumb);
        // shareUrl is read at this moment, so it must be filled in before the image load
        // completes.
        webpage.actionUrl = activity.shareUrl;
        webpage.defaultText = "Webpage 默认文案";
        message.mediaObject = webpage;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(thumb);
        message.imageObject = imageObject;

        // No other callback shares, so a failed or cancelled image load leaves the message unsent.
        activity.weiboShareApi.shareMessage(message, false);
    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
