/*
 * Parses the reply into a BaseModel. On success it reads the shop page from data, merges it into
 * the activity's shopList by refreshType, updates the adapter and empty layout, and calls
 * finishLoad. On a server or network failure it shows a message, shows no-data when page is 1,
 * steps page back for a load-more, and stops both list animations. The activity must raise page
 * before requesting a load-more, since failures here undo that step.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Shop;
import com.nordetec.module.ShopMap;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

/**
 * Handles one page of shops: a refresh replaces the rows, a load-more appends them.
 */
class SelBrokerShopLoadCallback implements Callback.CommonCallback {

    final SelBrokerShopActivity activity;
    final SelBrokerShopActivity.RefreshType refreshType;

    SelBrokerShopLoadCallback(SelBrokerShopActivity activity, SelBrokerShopActivity.RefreshType refreshType) {
        this.activity = activity;
        this.refreshType = refreshType;
    }

    public void handleResult(String result) {
        Log.i("result==============", result);
        BaseModel model = BaseModel.parseJson(result);
        // loadedShops is replaced on every successful reply.
        if (model.getSuccess()) {
            activity.loadedShops = Shop.listFromJson(ShopMap.fromJson(model.getData()).getPage());
            // A null page leaves shopList and the adapter untouched, but the empty layout below is
            // still updated from the current rows.
            if (activity.loadedShops != null) {
                if (refreshType == SelBrokerShopActivity.RefreshType.REFRESH) {
                    activity.shopList.clear();
                }
                activity.shopList.addAll(activity.loadedShops);
                // An empty load-more page tells the user there is nothing more, while the existing
                // rows stay.
                if (refreshType == SelBrokerShopActivity.RefreshType.LOADMORE && activity.loadedShops.size() == 0) {
                    AppUtil.showToast(activity, "没有更多了");
                }
                activity.shopAdapter.notifyDataSetChanged();
            }
            // The empty layout depends on the whole list, not the last page: a refresh that clears
            // the list and brings no shops shows NODATA.
            activity.emptyLayout.setErrorType(activity.shopList.size() == 0 ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
            activity.finishLoad();
        } else {
            // Code 6 opens a SignNotifyDialog with the server message instead of a toast.
            if (model.getCode() == 6) {
                new SignNotifyDialog(activity, model.getMessage()).show();
            } else {
                AppUtil.showToast(activity, model.getMessage());
            }
            // Only a failure on the first page shows NODATA, so rows from earlier pages stay
            // visible after a later failure.
            if (activity.page == 1) {
                activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
            // A failed load-more asks for the same page next time.
            if (refreshType == SelBrokerShopActivity.RefreshType.LOADMORE) {
                activity.page -= 1;
            }
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The raw callback delivers Object, and the cast assumes the reply is a String.
        handleResult((String) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
        if (activity.page == 1) {
            activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
        // If a load-more of page 3 fails, page goes back to 2, so the next onLoadMore requests 3
        // again.
        if (refreshType == SelBrokerShopActivity.RefreshType.LOADMORE) {
            activity.page -= 1;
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
