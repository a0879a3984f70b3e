/*
 * Reacts to pull gestures on the achievement screen's refresh_view layout through the
 * AchievementActivity it holds. Pulling down ends the layout's refresh state first, then reloads
 * the month total and the first page of records. Pulling up only ends the load-more state.
 */
package com.nordetec.activity;

import com.nordetec.R;
import com.nordetec.view.pull.PullToRefreshLayout;
import com.nordetec.view.pull.PullToRefreshListener;

/**
 * 列表刷新事件  <br/>
 */
class AchievementRefreshListener implements PullToRefreshListener {
    final AchievementActivity activity;

    AchievementRefreshListener(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        PullToRefreshLayout layout = (PullToRefreshLayout) this.activity.getView(R.id.refresh_view);
        layout.finishRefresh(0);
        this.activity.loadMonthMoney();
        // Reset before loadRecords so the REFRESH request asks for page 1.
        this.activity.pageNo = 1;
        this.activity.loadRecords(AchievementActivity.RefreshType.REFRESH);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        PullToRefreshLayout layout = (PullToRefreshLayout) this.activity.getView(R.id.refresh_view);
        layout.finishLoadMore(0);
    }
}
