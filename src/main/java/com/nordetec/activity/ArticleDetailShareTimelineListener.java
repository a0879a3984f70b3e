/*
 * Shares the article to the WeChat timeline by calling shareWebpageToWeChat with WXSceneTimeline,
 * then dismisses the share dialog if it exists and is showing.
 */
package com.nordetec.activity;

import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 分享到微信（场景 1）并关闭分享框 <br/>
 */
class ArticleDetailShareTimelineListener implements View.OnClickListener {
    final ArticleDetailWebActivity activity;

    ArticleDetailShareTimelineListener(ArticleDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareWebpageToWeChat(SendMessageToWX.Req.WXSceneTimeline);
        if(this.activity.shareDialog != null && this.activity.shareDialog.isShowing()){
            this.activity.shareDialog.dismiss();
        }
    }
}
