/*
 * Closes the page's share dialog on click, and does nothing when the dialog has not been created
 * or is already hidden.
 */
package com.nordetec.activity;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final KnowledgeSymptomArticleDelWeb web;

    DialogDismissClickListener(KnowledgeSymptomArticleDelWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        if (web.shareDialog != null && web.shareDialog.isShowing()) {
            web.shareDialog.dismiss();
        }
    }
}
