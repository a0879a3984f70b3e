/*
 * Decides how to merge from the activity's page: page 1 clears customers before appending, and
 * later pages append and toast when empty. The received page goes into loadedCustomers, which
 * finishLoad reads to switch pull-to-load-more. A failure on page 1 shows no data for a server
 * error and a network error for a failed connection. On later pages a failure steps page back.
 */
package com.nordetec.activity;

import com.nordetec.base.BaseModel;
import com.nordetec.module.ShopCustomer;
import com.nordetec.module.ShopMap;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

/**
 * Puts one page of members into SelMemberActivity's list.
 */
class SelMemberLoadCallback implements Callback.CommonCallback<String> {
    final SelMemberActivity activity;

    SelMemberLoadCallback(SelMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        BaseModel base = BaseModel.parseJson(result);
        if (base.getSuccess()) {
            // Replaced before finishLoad runs, so an empty page turns off load-more.
            activity.loadedCustomers = ShopCustomer.listFromJson(ShopMap.fromJson(base.getData()).getPage());
            if (activity.page == 1) {
                activity.customers.clear();
            } else if (activity.loadedCustomers.size() == 0) {
                AppUtil.showToast(activity, "没有更多了");
            }
            activity.customers.addAll(activity.loadedCustomers);
            activity.adapter.notifyDataSetChanged();
            // Judged on the accumulated list: an empty page after earlier pages still hides the
            // empty layout.
            activity.emptyLayout.setErrorType(activity.customers.size() == 0 ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
            activity.finishLoad();
        } else {
            // Code 6 opens a SignNotifyDialog with the server message; other codes toast it.
            if (base.getCode() == 6) {
                new SignNotifyDialog(activity, base.getMessage()).show();
            } else {
                AppUtil.showToast(activity, base.getMessage());
            }
            if (activity.page == 1) {
                activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                // A failed load-more asks for the same page next time.
                activity.page -= 1;
            }
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        AppUtil.showToast(activity, "网络请求失败");
        if (activity.page == 1) {
            activity.emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            // If a load-more of page 4 fails, page drops to 3, so the next onLoadMore requests 4
            // again.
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
