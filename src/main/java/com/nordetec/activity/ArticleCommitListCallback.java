/*
 * Handles the response to one page of article comments for ArticleCommitListActivity, built with
 * the RefreshType that started the request. A successful response is unwrapped in three steps:
 * ShopMap, then Page, then a Note list. The page's total row count also sets the title. Notes
 * replace adapterNotes on REFRESH or are appended on LOADMORE, after which the empty layout and
 * the list state are reset. A failure reports the error, shows the empty page on page 1, rolls
 * pageIndex back after a failed load-more and stops both list animations.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Note;
import com.nordetec.module.Page;
import com.nordetec.module.ShopMap;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

/**
 * 网络请求回调 <br/>
 */
class ArticleCommitListCallback implements Callback.CommonCallback {
    final ArticleCommitListActivity activity;
    /**
     * Chooses between replacing and appending, and whether a failure rolls back pageIndex.
     */
    final ArticleCommitListActivity.RefreshType refreshType;

    ArticleCommitListCallback(ArticleCommitListActivity activity, ArticleCommitListActivity.RefreshType refreshType) {
        this.activity = activity;
        this.refreshType = refreshType;
    }

    public void handleResult(String result) {
        Log.i("result==============", result);
        BaseModel model = BaseModel.parseJson(result);
        if (model.getSuccess()) {
            ShopMap shopMap = ShopMap.fromJson(model.getData());
            // 解析Page
            Page page = Page.parseJson(shopMap.getPage());

            // 解析列表
            this.activity.notes = Note.parseNoteList(page.getList());

            // 设置标题
            if(page.getTotalRow() > 0){
                // For example, 12 total comments gives the title 评论(12); with zero rows the title
                // keeps its previous text rather than showing 0.
                this.activity.setTitleText("评论(" + page.getTotalRow() + ")");
            }
            // Null notes skip the list update, but the empty-page check and resetListState below
            // still run.
            if (this.activity.notes != null) {
                if (refreshType == ArticleCommitListActivity.RefreshType.REFRESH) {
                    this.activity.adapterNotes.clear();
                }
                this.activity.adapterNotes.addAll(this.activity.notes);
                // Only an empty LOADMORE page shows the toast; an empty REFRESH is shown through
                // the empty layout instead.
                if (refreshType == ArticleCommitListActivity.RefreshType.LOADMORE && activity.notes.size() == 0) {
                    AppUtil.showToast(this.activity, "没有更多了");
                }
                activity.adapter.notifyDataSetChanged();
            }
            // 判断显示空页面还是内容页面
            if (this.activity.adapterNotes.size() == 0) {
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
            if (activity.pageIndex == 1) {
                activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
            // A failed load-more asks for the same page next time.
            if (refreshType == ArticleCommitListActivity.RefreshType.LOADMORE) {
                activity.pageIndex -= 1;
            }
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }

    @Override
    public void onSuccess(Object object) {
        handleResult((String) object);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(this.activity, "网络请求失败");
        // 请求失败时显示空页面
        if (activity.pageIndex == 1) {
            activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
        if (refreshType == ArticleCommitListActivity.RefreshType.LOADMORE) {
            // Same rollback as the server-failure path, e.g. pageIndex 4 becomes 3.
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
