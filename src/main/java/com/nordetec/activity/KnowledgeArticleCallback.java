/*
 * Applies one page of knowledge articles to KnowledgeArticleListActivity. On success
 * Article.parseList reads the envelope's data into articleList, which is added to articles,
 * cleared first on REFRESH. The empty layout is then set from the total and finishLoading runs. A
 * server refusal or network error toasts or shows the sign dialog, falls back to NODATA only on
 * page 1, steps page back for a load-more and stops both spinners.
 */
package com.nordetec.activity;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Article;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class KnowledgeArticleCallback implements Callback.CommonCallback {
    final KnowledgeArticleListActivity activity;
    /**
     * REFRESH replaces the list and LOADMORE appends; only LOADMORE undoes the page step on
     * failure.
     */
    final KnowledgeArticleListActivity.RefreshType refreshType;

    KnowledgeArticleCallback(KnowledgeArticleListActivity activity, KnowledgeArticleListActivity.RefreshType refreshType) {
        this.activity = activity;
        this.refreshType = refreshType;
    }

    @Override
    public void onSuccess(Object result) {
        BaseModel model = BaseModel.parseJson((String) result);
        if (model.getSuccess()) {
            // A null parse skips the merge but still sets the empty layout from whatever articles
            // already holds.
            activity.articleList = Article.parseList(model.getData());
            if (activity.articleList != null) {
                if (refreshType == KnowledgeArticleListActivity.RefreshType.REFRESH) activity.articles.clear();
                activity.articles.addAll(activity.articleList);
                if (refreshType == KnowledgeArticleListActivity.RefreshType.LOADMORE && activity.articleList.size() == 0) {
                    AppUtil.showToast(activity, "没有更多了");
                }
                activity.adapter.notifyDataSetChanged();
            }
            // e.g. a refresh returning 0 items empties articles and shows NODATA, while a
            // load-more returning 0 items keeps the earlier rows and hides the layout.
            activity.emptyLayout.setErrorType(activity.articles.size() == 0 ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
            activity.finishLoading();
        } else {
            // Code 6 is answered with SignNotifyDialog carrying the server message; any other code
            // just toasts it.
            if (model.getCode() == 6) new SignNotifyDialog(activity, model.getMessage()).show();
            else AppUtil.showToast(activity, model.getMessage());
            if (activity.page == 1) activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
            // A failed load-more asks for the same page next time.
            if (refreshType == KnowledgeArticleListActivity.RefreshType.LOADMORE) activity.page -= 1;
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
        // Page 1 with no data shows NODATA, while a failed later page keeps the rows already on
        // screen.
        if (activity.page == 1) activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
        if (refreshType == KnowledgeArticleListActivity.RefreshType.LOADMORE) activity.page -= 1;
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
