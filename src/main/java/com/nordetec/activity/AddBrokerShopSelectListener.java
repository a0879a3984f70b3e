/*
 * Takes the date chosen in the next-time popup for AddBrokerShopActivity, stores it in nextTime
 * and shows it formatted by ValueUtil.formatDateTime.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.base.ItemResultListener;
import com.nordetec.base.ResultData;
import com.nordetec.utils.ValueUtil;

class AddBrokerShopSelectListener implements ItemResultListener {

    final AddBrokerShopActivity activity;

    AddBrokerShopSelectListener(AddBrokerShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemResult(View view, ResultData result) {
        // The view and result arguments are not used; the date is read straight from
        // nextTimePopup, once for storing and once for display.
        activity.nextTime = activity.nextTimePopup.getDate();
        activity.nextTimeText.setText(ValueUtil.formatDateTime(activity.nextTimePopup.getDate()));
    }
}
