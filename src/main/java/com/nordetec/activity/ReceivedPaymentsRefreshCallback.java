/*
 * Applies one page of received-payment records to the list screen. A successful reply is parsed
 * into a ShopMap, and its page is parsed into records. REFRESH replaces recordList while LOADMORE
 * appends to it; the adapter is then notified and the empty layout is shown or hidden. On a server
 * failure or a network error, a load-more rolls pageNumber back, and the list view's refresh and
 * load-more indicators are stopped directly rather than through onLoadFinished.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.AgentOrderRecord;
import com.nordetec.module.ShopMap;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class ReceivedPaymentsRefreshCallback implements CommonCallback {
    private final BrokerReceivedPaymentsListActivity activity;
    private final BrokerReceivedPaymentsListActivity.RefreshType refreshType;

    ReceivedPaymentsRefreshCallback(BrokerReceivedPaymentsListActivity activity,
                             BrokerReceivedPaymentsListActivity.RefreshType refreshType) {
        this.activity = activity;
        this.refreshType = refreshType;
    }

    public void onResult(String result) {
        //解析result
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        if (baseModel.getSuccess()) {
            ShopMap map = ShopMap.fromJson(baseModel.getData());
            activity.records = AgentOrderRecord.fromJsonList(map.getPage());
            // A null records list leaves recordList and the adapter untouched, but the empty-state
            // check below still runs.
            if (activity.records != null) {
                if (refreshType == BrokerReceivedPaymentsListActivity.RefreshType.REFRESH) {
                    activity.recordList.clear();
                }
                activity.recordList.addAll(activity.records);
                // Only a load-more that returns zero rows says there is nothing more; an empty
                // REFRESH shows the empty layout instead.
                if (refreshType == BrokerReceivedPaymentsListActivity.RefreshType.LOADMORE && activity.records.size() == 0) {
                    AppUtil.showToast(activity, "没有更多了");
                }
                activity.adapter.notifyDataSetChanged();
            }
            // The empty state follows the whole list, not just this page. For example, a LOADMORE
            // adding 0 rows to 20 existing ones keeps the layout hidden.
            if (activity.recordList.size() == 0) {
                activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                activity.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
            //结束刷新
            activity.onLoadFinished();
        } else {
            // Code 6 opens the sign notice dialog with the server message; any other failure code
            // shows a toast.
            if (baseModel.getCode() == 6) {
                new SignNotifyDialog(activity, baseModel.getMessage()).show();
            } else {
                AppUtil.showToast(activity, baseModel.getMessage());
            }
            // The empty layout is only forced on page 1, so a failed later page keeps the rows
            // already shown.
            if (activity.pageNumber == 1) {
                activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
            // A failed load-more asks for the same page next time.
            if (refreshType == BrokerReceivedPaymentsListActivity.RefreshType.LOADMORE) {
                activity.pageNumber -= 1;
            }
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
        // This is the same recovery as for a failed reply. For example, pageNumber 3 becomes 2
        // after a failed load-more, so the page is requested again next time.
        if (activity.pageNumber == 1) {
            activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
        if (refreshType == BrokerReceivedPaymentsListActivity.RefreshType.LOADMORE) {
            activity.pageNumber -= 1;
        }
        // Both indicators are stopped whichever kind of load failed.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(Object o) {
        // xUtils delivers the body here; it is cast to String and handled by onResult.
        onResult((String) o);
    }
}
