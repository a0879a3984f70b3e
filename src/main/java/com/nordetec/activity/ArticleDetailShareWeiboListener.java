/*
 * Calls the activity's shareToWeibo first, then dismisses the share dialog only if it exists and
 * is showing.
 */
package com.nordetec.activity;

import android.view.View;

/**
 * 分享后关闭分享框 <br/>
 */
class ArticleDetailShareWeiboListener implements View.OnClickListener {
    final ArticleDetailWebActivity activity;

    ArticleDetailShareWeiboListener(ArticleDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareToWeibo();
        if(this.activity.shareDialog != null && this.activity.shareDialog.isShowing()){
            this.activity.shareDialog.dismiss();
        }
    }
}
