/*
 * When a date is picked for the next appointment, the listener stores it in the activity's date
 * field. It then sends it with shopId to updateShop, formatted by formatDateTime.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.base.ItemResultListener;
import com.nordetec.base.ResultData;
import com.nordetec.utils.ValueUtil;

/**
 * 预约下次时间，选择日期时的监听
 */
class ShopDetailDateListener implements ItemResultListener {
    private final BrokerShopDetailActivity activity;

    ShopDetailDateListener(BrokerShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemResult(View view, ResultData result) {
        activity.date = activity.datePicker.getDate();
        activity.updateShop(activity.shopId, ValueUtil.formatDateTime(activity.datePicker.getDate()));
    }
}
