/*
 * On click, restarts the comment list from its first page: pageIndex goes back to 1 before
 * loadNotes runs with REFRESH.
 */
package com.nordetec.activity;

import android.view.View;

/**
 * 刷新按钮  <br/>
 */
class ArticleCommitListRefreshListener implements View.OnClickListener {
    final ArticleCommitListActivity activity;

    ArticleCommitListRefreshListener(ArticleCommitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.pageIndex = 1;
        this.activity.loadNotes(ArticleCommitListActivity.RefreshType.REFRESH);
    }
}
