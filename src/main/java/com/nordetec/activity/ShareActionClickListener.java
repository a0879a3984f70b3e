/*
 * Starts the Weibo share through shareToWeibo, then closes the share dialog if it exists and is
 * still showing.
 */
package com.nordetec.activity;

import android.view.View;

class ShareActionClickListener implements View.OnClickListener {
    final KnowledgeSymptomArticleDelWeb web;

    ShareActionClickListener(KnowledgeSymptomArticleDelWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        web.shareToWeibo();
        if (web.shareDialog != null && web.shareDialog.isShowing()) {
            web.shareDialog.dismiss();
        }
    }
}
