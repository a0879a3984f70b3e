/*
 * Starts a WeChat share through shareToWeixin with 0, where the timeline button passes 1, then
 * closes the share dialog if it is showing.
 */
package com.nordetec.activity;

import android.view.View;

class ShareSessionClickListener implements View.OnClickListener {
    final KnowledgeSymptomArticleDelWeb web;

    ShareSessionClickListener(KnowledgeSymptomArticleDelWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        web.shareToWeixin(0);
        if (web.shareDialog != null && web.shareDialog.isShowing()) {
            web.shareDialog.dismiss();
        }
    }
}
