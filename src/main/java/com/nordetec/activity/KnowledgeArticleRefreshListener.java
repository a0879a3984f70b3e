/*
 * On click resets page to 1 and reloads as a REFRESH, so the callback clears articles before
 * adding the first page again.
 */
package com.nordetec.activity;

import android.view.View;

class KnowledgeArticleRefreshListener implements View.OnClickListener {
    final KnowledgeArticleListActivity activity;

    KnowledgeArticleRefreshListener(KnowledgeArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.page = 1;
        activity.loadData(KnowledgeArticleListActivity.RefreshType.REFRESH);
    }
}
