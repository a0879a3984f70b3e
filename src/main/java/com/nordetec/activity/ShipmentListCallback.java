/*
 * Applies one page of shipment records from the server to ShipmentListActivity. The refresh type
 * is fixed at construction, so each request's callback knows how to merge its page. A REFRESH
 * reply replaces adapterRecords and a LOADMORE reply appends to them. A failed reply or a network
 * error rolls pageNum back for load-more and stops both list indicators.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.AgentOrderRecord;
import com.nordetec.module.ShopMap;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import java.util.List;

import org.xutils.common.Callback;

/**
 * 网络请求回调
 * 1、拿到服务器数据，转换成 ShopMap
 * 2、ShopMap 的 page 字段转成 List<AgentOrderRecord>
 */
class ShipmentListCallback implements Callback.CommonCallback {
    final ShipmentListActivity activity;
    final ShipmentListActivity.RefreshType refreshType;

    ShipmentListCallback(ShipmentListActivity activity, ShipmentListActivity.RefreshType refreshType) {
        this.activity = activity;
        this.refreshType = refreshType;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
        // Only LOADMORE rolls pageNum back, matching the failed-reply branch of handleResponse; a
        // REFRESH keeps its page.
        if (refreshType == ShipmentListActivity.RefreshType.LOADMORE) {
            activity.pageNum -= 1;
        }
        // Both indicators are stopped because the same callback class serves pull-to-refresh and
        // load-more.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();

    }

    public void handleResponse(String s) {
        Log.i("result==============",s);
        BaseModel baseModel = BaseModel.parseJson(s);
        if (baseModel.getSuccess()) {
            ShopMap shipmentMap = ShopMap.fromJson(baseModel.getData());
            List<AgentOrderRecord> res = AgentOrderRecord.fromJsonList(shipmentMap.getPage());
            // records holds only the latest page, even when it parsed to null, while
            // adapterRecords holds everything shown.
            activity.records = res;
            if (res != null) {
                if (refreshType == ShipmentListActivity.RefreshType.REFRESH) {
                    activity.adapterRecords.clear();
                }
                activity.adapterRecords.addAll(res);

                // An empty load-more page means nothing further was returned. The toast shows, and
                // the list is still notified.
                if (refreshType == ShipmentListActivity.RefreshType.LOADMORE && res.size() == 0) {
                    AppUtil.showToast(activity, "没有更多了");
                }
                activity.adapter.notifyDataSetChanged();
            }
            // onLoadFinished runs after every successful reply, including one whose page parsed to
            // null and left the list untouched.
            activity.onLoadFinished();
        } else {
            if (baseModel.getCode() == 6) {
                SignNotifyDialog dialog = new SignNotifyDialog(activity, baseModel.getMessage());
                dialog.show();
            } else {
                AppUtil.showToast(activity, baseModel.getMessage());
            }
            // A failed load-more asks for the same page next time.
            if (refreshType == ShipmentListActivity.RefreshType.LOADMORE) {
                activity.pageNum -= 1;
            }
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
