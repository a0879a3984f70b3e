/*
 * Handles the xUtils reply to one page request from AchievementActivity and writes the outcome
 * straight into the activity's fields records, pageRecords, pageNo, adapter and listView. A reply
 * that reaches onSuccess goes through handleResponse, which parses the BaseModel envelope and then
 * either merges the page and calls activity.onLoadComplete, or reports the server message. onError
 * covers the network failure. Both failure paths step pageNo back for a load-more and stop both
 * list spinners. Every one of those activity fields is dereferenced here, so each must be set up
 * before the request is sent.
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
 * Fills the month's deposit records: the page replaces activity.records and is added to
 * pageRecords, which a refresh clears first.
 */
class AchievementCallback implements Callback.CommonCallback {
    /**
     * Activity whose list state this callback reads and replaces.
     */
    final AchievementActivity activity;
    /**
     * Fixed per request: REFRESH makes the new page the whole list, LOADMORE appends it, and only
     * LOADMORE rolls pageNo back on failure.
     */
    final AchievementActivity.RefreshType refreshType;

    AchievementCallback(AchievementActivity activity, AchievementActivity.RefreshType refreshType) {
        this.activity = activity;
        this.refreshType = refreshType;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to String, so the request must be made with a String result type; any
        // other type throws ClassCastException here.
        handleResponse((String) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
        // Stepping back undoes the load-more's page advance, e.g. a failed request for page 3
        // leaves pageNo at 2.
        if (refreshType == AchievementActivity.RefreshType.LOADMORE) {
            activity.pageNo -= 1;
        }
        // Both stop calls run whichever gesture started the request, so neither the header nor the
        // footer stays spinning.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    public void handleResponse(String s) {
        Log.i("result==============", s);
        BaseModel baseModel = BaseModel.parseJson(s);
        if (baseModel.getSuccess()) {
            // The envelope's data is read as a ShopMap and its page part turned into records; a
            // null list skips the merge below but still reaches onLoadComplete.
            List<AgentOrderRecord> res = AgentOrderRecord.fromJsonList(ShopMap.fromJson(baseModel.getData()).getPage());
            // records holds only the latest page, even when null, while pageRecords keeps every
            // page loaded since the last refresh.
            activity.records = res;
            if (res != null) {
                if (refreshType == AchievementActivity.RefreshType.REFRESH) {
                    activity.pageRecords.clear();
                }
                activity.pageRecords.addAll(res);
                // An empty page on load-more is the only end-of-list signal; an empty refresh just
                // leaves the list cleared.
                if (refreshType == AchievementActivity.RefreshType.LOADMORE && res.size() == 0) {
                    AppUtil.showToast(activity, "没有更多了");
                }
                activity.adapter.notifyDataSetChanged();
            }
            activity.onLoadComplete();
        } else {
            // Code 6 is answered with the sign dialog carrying the server message instead of a
            // plain toast.
            if (baseModel.getCode() == 6) {
                new SignNotifyDialog(activity, baseModel.getMessage()).show();
            } else {
                AppUtil.showToast(activity, baseModel.getMessage());
            }
            // A failed load-more asks for the same page next time.
            if (refreshType == AchievementActivity.RefreshType.LOADMORE) {
                activity.pageNo -= 1;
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
