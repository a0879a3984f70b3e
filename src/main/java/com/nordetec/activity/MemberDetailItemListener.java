/*
 * When the date picker reports a result, stores the picked date on MemberDetailActivity and sends
 * it, formatted by ValueUtil, to updateCustomerInfo for the current customerId.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.base.ItemResultListener;
import com.nordetec.base.ResultData;
import com.nordetec.utils.ValueUtil;

class MemberDetailItemListener implements ItemResultListener{

    final MemberDetailActivity activity;

    MemberDetailItemListener(MemberDetailActivity activity){
        this.activity = activity;
    }


    @Override
    public void onItemResult(View view, ResultData data) {
        activity.selectedDate = activity.timePicker.getDate();
        activity.updateCustomerInfo(activity.customerId, ValueUtil.formatDateTime(activity.timePicker.getDate()));
    }
}
