/*
 * Applies one page of achievement records from the server to TotalAchievementActivity. A REFRESH
 * reply replaces displayRecords and a LOADMORE reply appends to them, then the adapter is
 * notified. A failed reply or a network error rolls pageNum back for load-more and stops both list
 * indicators, so the user can pull again.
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

class TotalAchievementCallback implements Callback.CommonCallback {
    final TotalAchievementActivity activity;
    final TotalAchievementActivity.RefreshType refreshType;

    TotalAchievementCallback(TotalAchievementActivity activity, TotalAchievementActivity.RefreshType refreshType){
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
        if (refreshType == TotalAchievementActivity.RefreshType.LOADMORE) {
            activity.pageNum -= 1;
        }
        // Both indicators are stopped because one callback class serves pull-to-refresh and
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
            // records keeps only this page, while displayRecords accumulates what the adapter
            // shows. A null page leaves the shown list untouched.
            activity.records = res;
            if (activity.records != null) {
                if (refreshType == TotalAchievementActivity.RefreshType.REFRESH) {
                    activity.displayRecords.clear();
                }
                activity.displayRecords.addAll(res);
                // An empty load-more page shows the no-more toast, and the list is still notified.
                if (refreshType == TotalAchievementActivity.RefreshType.LOADMORE && res.size() == 0) {
                    AppUtil.showToast(activity, "没有更多了");
                }
                activity.adapter.notifyDataSetChanged();
            }
            // onLoadFinished runs after every successful reply, even when the page parsed to null.
            activity.onLoadFinished();
        } else {
            if (baseModel.getCode() == 6) {
                SignNotifyDialog dialog = new SignNotifyDialog(activity, baseModel.getMessage());
                dialog.show();
            } else {
                AppUtil.showToast(activity, baseModel.getMessage());
            }
            // A failed load-more asks for the same page next time.
            if (refreshType == TotalAchievementActivity.RefreshType.LOADMORE) {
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
