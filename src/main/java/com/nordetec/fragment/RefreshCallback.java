/*
 * Receives the page of customers or shops requested by BrokerFilesFragment and merges it into the
 * list for the current tab. tabIndex picks the customer or shop path, and the RefreshType given at
 * construction decides whether old rows are dropped first. On a server or network failure it shows
 * a message, marks the empty layout on page 1, rolls back a load-more page number and stops both
 * list indicators.
 */
package com.nordetec.fragment;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Shop;
import com.nordetec.module.ShopCustomer;
import com.nordetec.module.ShopMap;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

//加载客户、门店列表的回调
class RefreshCallback implements Callback.CommonCallback {
    final BrokerFilesFragment fragment;
    /**
     * REFRESH replaces the accumulated rows. LOADMORE appends to them and is undone on failure.
     */
    final BrokerFilesFragment.RefreshType type;

    RefreshCallback(BrokerFilesFragment fragment, BrokerFilesFragment.RefreshType refreshType) {
        this.fragment = fragment;
        this.type = refreshType;
    }

    /**
     * Called from onSuccess with the raw response text. The success flag in BaseModel decides
     * between the data path and the error path.
     */
    public void onResult(String s) {
        Log.i("result==============", s);
        BaseModel baseModel = BaseModel.parseJson(s);
        if (baseModel.getSuccess()) {
            if (fragment.tabIndex == 0) {
                ShopMap shopMap = ShopMap.fromJson(baseModel.getData());
                // customers keeps only this page, while customerItems accumulates every page the
                // adapter shows.
                fragment.customers = ShopCustomer.listFromJson(shopMap.getPage());
                // A null parse result leaves the rows and adapter untouched. The empty-layout
                // state below is still updated from the current rows.
                if (fragment.customers != null) {
                    if (type == BrokerFilesFragment.RefreshType.REFRESH) {
                        fragment.customerItems.clear();
                    }
                    fragment.customerItems.addAll(fragment.customers);
                    // A load-more that returns no rows shows a "no more" toast, and the existing
                    // rows stay as they were.
                    if (type == BrokerFilesFragment.RefreshType.LOADMORE && fragment.customers.size() == 0) {
                        AppUtil.showToast(fragment.getActivity(), "没有更多了");
                    }
                    fragment.customerAdapter.notifyDataSetChanged();
                }
                // The error type is NODATA when there are no items and HIDE_LAYOUT otherwise.
                if (fragment.customerItems.size() == 0) {
                    fragment.emptyLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    fragment.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            } else {
                ShopMap shopMap = ShopMap.fromJson(baseModel.getData());
                // Same merge as the customer branch, using shops, shopItems and shopAdapter.
                fragment.shops = Shop.listFromJson(shopMap.getPage());
                if (fragment.shops != null) {
                    if (type == BrokerFilesFragment.RefreshType.REFRESH) {
                        fragment.shopItems.clear();
                    }
                    fragment.shopItems.addAll(fragment.shops);
                    if (type == BrokerFilesFragment.RefreshType.LOADMORE && fragment.shops.size() == 0) {
                        AppUtil.showToast(fragment.getActivity(), "没有更多了");
                    }
                    fragment.shopAdapter.notifyDataSetChanged();
                }
                if (fragment.shopItems.size() == 0) {
                    fragment.emptyLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    fragment.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }
            fragment.onDataLoaded();
        } else {
            // Code 6 gets a SignNotifyDialog carrying the server message. Any other failure code
            // shows the message as a toast.
            if (baseModel.getCode() == 6) {
                SignNotifyDialog signDialog = new SignNotifyDialog(fragment.getActivity(), baseModel.getMessage());
                signDialog.show();
            } else {
                AppUtil.showToast(fragment.getActivity(), baseModel.getMessage());
            }
            // Only a failed first page switches the empty layout to NODATA. A failure on a later
            // page keeps the rows already shown.
            if (fragment.pageNumber == 1) {
                fragment.emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
            // A failed load-more asks for the same page next time.
            if (type == BrokerFilesFragment.RefreshType.LOADMORE) {
                fragment.pageNumber -= 1;
            }
            // The success path does not stop these indicators here; it calls onDataLoaded instead.
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A network failure follows the same rules as a server failure, with a fixed "network
        // request failed" toast.
        ex.printStackTrace();
        AppUtil.showToast(fragment.getActivity(), "网络请求失败");
        if (fragment.pageNumber == 1) {
            fragment.emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
        if (type == BrokerFilesFragment.RefreshType.LOADMORE) {
            fragment.pageNumber -= 1;
        }
        // Both refresh and load-more indicators are stopped, whichever request failed.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(Object result) {
        onResult((String) result);
    }
}
