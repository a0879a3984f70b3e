/*
 * Stores the date from the activity's shared datePicker as the march start and shows it to the
 * minute; the end-time listener reads that same picker for the other end.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.base.ItemResultListener;
import com.nordetec.base.ResultData;
import com.nordetec.utils.ValueUtil;

class AddMarchStartTimeListener implements ItemResultListener {
    final AddMarchActivity activity;

    AddMarchStartTimeListener(AddMarchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemResult(View view, ResultData resultData) {
        activity.startDate = activity.datePicker.getDate();
        activity.startTimeText.setText(ValueUtil.formatDateMinute(activity.datePicker.getDate()));
    }
}
