/*
 * Finishes a Weibo share once the article's image has loaded. The Drawable is scaled to a 150×150
 * bitmap and passed through compressBitmapToSize with 32768. That one bitmap serves both as the
 * webpage object's thumbnail and as the message's image object. The webpage also gets the article
 * URL and default text before the message goes to weiboShareApi.shareMessage.
 */
package com.nordetec.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import org.xutils.common.Callback;

/**
 * 缩略图加载回调 <br/>
 */
class ArticleDetailWeiboShareCallback implements Callback.CommonCallback {
    final ArticleDetailWebActivity activity;

    final WebpageObject webpage;
    final WeiboMultiMessage multiMessage;

    ArticleDetailWeiboShareCallback(ArticleDetailWebActivity activity, WebpageObject webpage, WeiboMultiMessage multiMessage) {
        this.activity = activity;
        this.webpage = webpage;
        this.multiMessage = multiMessage;
    }

    public void sendWeiboMessage(Drawable result) {
        Bitmap webpageBitmap = ArticleDetailWebActivity.drawableToBitmap(result);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(webpageBitmap, 150, 150, true);
        // The full-size bitmap is recycled once the scaled copy exists; only thumbBmp is used from
        // here on.
        webpageBitmap.recycle();
        Bitmap thumbData = ArticleDetailWebActivity.compressBitmapToSize(thumbBmp, 32768);

        // 设置网页对象的缩略图
        webpage.setThumbImage(thumbData);
        webpage.actionUrl = this.activity.articleUrl;
        webpage.defaultText = "Webpage 默认文案";
        this.multiMessage.mediaObject = webpage;

        ImageObject imageObject = new ImageObject();
        // The same compressed bitmap is reused, so the message carries it twice: inside the
        // webpage and as the image.
        imageObject.setImageObject(thumbData);
        this.multiMessage.imageObject = imageObject;

        this.activity.weiboShareApi.shareMessage(this.multiMessage, false);
    }

    @Override
    public void onSuccess(Object object) {
        sendWeiboMessage((Drawable) object);
    }

    /**
     * A failed image load sends nothing, so no Weibo share starts.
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
