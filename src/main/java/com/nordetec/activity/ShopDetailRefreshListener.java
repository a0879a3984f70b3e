/*
 * Pull-to-refresh handler for the shop detail screen: pulling down reloads the detail into the
 * stored view, and each gesture ends its indicator immediately.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.R;
import com.nordetec.view.pull.PullToRefreshLayout;
import com.nordetec.view.pull.PullToRefreshListener;

class ShopDetailRefreshListener implements PullToRefreshListener {
    private final BrokerShopDetailActivity activity;
    private final View view;

    ShopDetailRefreshListener(BrokerShopDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The refresh indicator is finished right after loadDetail returns, not from the load
        // callback.
        activity.loadDetail(view);
        ((PullToRefreshLayout) view.findViewById(R.id.broker_shop_detail_refresh_view)).finishRefresh(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        ((PullToRefreshLayout) view.findViewById(R.id.broker_shop_detail_refresh_view)).finishLoadMore(0);
    }
}
