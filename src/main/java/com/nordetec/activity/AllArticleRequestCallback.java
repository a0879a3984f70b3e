/*
 * Handles the response to one article-list page request for AllArticleActivity, built with the
 * RefreshType that triggered it. On success the parsed articles replace the shown list on REFRESH
 * or are appended on LOADMORE, then the empty layout and the list state are updated. On a server
 * failure or a network error it reports the problem and shows the empty page when on page 1. It
 * also rolls pageIndex back by one after a failed load-more and stops both list animations.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

/**
 * 网络请求回调 <br/>
 */
class AllArticleRequestCallback implements Callback.CommonCallback {
    final AllArticleActivity activity;
    /**
     * Decides whether results replace or extend listItems, and whether a failure undoes the page
     * step.
     */
    final AllArticleActivity.RefreshType refreshType;

    AllArticleRequestCallback(AllArticleActivity activity, AllArticleActivity.RefreshType refreshType) {
        this.activity = activity;
        this.refreshType = refreshType;
    }

    public void handleResult(String result) {
        Log.i("result==============", result);
        BaseModel model = BaseModel.parseJson(result);
        if (model.getSuccess()) {
            activity.articles = com.nordetec.module.Article.parseList(model.getData());
            // A null parse result leaves listItems untouched, but the empty-page check below still
            // runs on whatever the list already holds.
            if (activity.articles != null) {
                if (this.refreshType == AllArticleActivity.RefreshType.REFRESH) {
                    activity.listItems.clear();
                }
                this.activity.listItems.addAll(activity.articles);
                // Only a LOADMORE that returns zero articles shows the toast; an empty REFRESH is
                // signalled through the empty layout instead.
                if (this.refreshType == AllArticleActivity.RefreshType.LOADMORE && activity.articles.size() == 0) {
                    AppUtil.showToast(this.activity, "没有更多了");
                }
                activity.adapter.notifyDataSetChanged();
            }
            // 判断显示空页面还是内容页面
            if (activity.listItems.size() == 0) {
                activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                activity.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }

            // 重置加载状态
            activity.resetListState();
        } else {
            // 判断是否登陆失效
            if (model.getCode() == 6) {
                new SignNotifyDialog(this.activity, model.getMessage()).show();
            } else {
                AppUtil.showToast(this.activity, model.getMessage());
            }
            // 请求失败时显示空页面
            if (this.activity.pageIndex == 1) {
                activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
            // A failed load-more asks for the same page next time.
            if (refreshType == AllArticleActivity.RefreshType.LOADMORE) {
                activity.pageIndex -= 1;
            }
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The cast assumes the request was made for a String result holding the raw JSON.
        handleResult((String) object);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(this.activity, "网络请求失败");
        // 请求失败时显示空页面
        if (this.activity.pageIndex == 1) {
            activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
        if (refreshType == AllArticleActivity.RefreshType.LOADMORE) {
            // Same rollback as the server-failure path, e.g. a failed load-more with pageIndex 3
            // leaves it at 2.
            activity.pageIndex -= 1;
        }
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
