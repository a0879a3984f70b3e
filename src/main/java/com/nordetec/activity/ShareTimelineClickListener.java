/*
 * Starts a WeChat share through shareToWeixin with 1, where the session button passes 0, then
 * closes the share dialog if it is showing.
 */
package com.nordetec.activity;

import android.view.View;

class ShareTimelineClickListener implements View.OnClickListener {
    final KnowledgeSymptomArticleDelWeb web;

    ShareTimelineClickListener(KnowledgeSymptomArticleDelWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        web.shareToWeixin(1);
        if (web.shareDialog != null && web.shareDialog.isShowing()) {
            web.shareDialog.dismiss();
        }
    }
}
