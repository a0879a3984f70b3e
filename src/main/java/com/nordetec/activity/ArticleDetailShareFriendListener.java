/*
 * Shares the article to a WeChat chat session by calling shareWebpageToWeChat with WXSceneSession,
 * then dismisses the share dialog if it exists and is showing.
 */
package com.nordetec.activity;

import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 分享到微信（场景 0）并关闭分享框 <br/>
 */
class ArticleDetailShareFriendListener implements View.OnClickListener {
    final ArticleDetailWebActivity activity;

    ArticleDetailShareFriendListener(ArticleDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareWebpageToWeChat(SendMessageToWX.Req.WXSceneSession);
        if(this.activity.shareDialog != null && this.activity.shareDialog.isShowing()){
            this.activity.shareDialog.dismiss();
        }
    }
}
