/*
 * Completes a WeChat share once the thumbnail image has loaded. The loaded Drawable is turned into
 * a bitmap, scaled to 150x150 and compressed into the message's thumbData. The message is then
 * sent through the activity's WeChat API to the scene chosen at construction. Load errors and
 * cancellation do nothing, so no share request is sent in those cases.
 */
package com.nordetec.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class BusinessCardSaveWeChatCallback implements CommonCallback {

    private final BusinessCardSaveNotifyActivity activity;
    private final WXMediaMessage message;
    private final int scene;

    BusinessCardSaveWeChatCallback(BusinessCardSaveNotifyActivity activity, WXMediaMessage message, int scene) {
        this.activity = activity;
        this.message = message;
        this.scene = scene;
    }

    @Override
    public void onSuccess(Object o) {
        Drawable drawable = (Drawable) o;
        Bitmap bitmap = BusinessCardSaveNotifyActivity.drawableToBitmap(drawable);
        // 150x150 is a fixed size; the source's aspect ratio is not kept, so a 300x200 image is
        // stretched to a square.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150,
                150, true);
        bitmap.recycle();
        //重新设置缩略图
        message.thumbData = BusinessCardSaveNotifyActivity.compressToByteArray(scaledBitmap, 32 * 1024);

        //构造多项请求，步骤：transaction 设置为唯一标识，message封装好分享内容，scene设定分享场景
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = activity.appendTimestamp("webpage");
        // scene 0 sends to a chat session; any other value, such as 1, posts to the timeline.
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.message = message;

        // Only this success path sends a request, so the activity must have wxApi ready before the
        // image load finishes.
        activity.wxApi.sendReq(req);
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
