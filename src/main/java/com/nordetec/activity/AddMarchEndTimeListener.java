package com.nordetec.activity;

import android.view.View;

import com.nordetec.base.ItemResultListener;
import com.nordetec.base.ResultData;
import com.nordetec.utils.ValueUtil;

/**
 * End-time result for AddMarchActivity: endDate keeps the full picked date, while the text shows
 * it only to the minute.
 */
class AddMarchEndTimeListener implements ItemResultListener {

    final AddMarchActivity activity;

    AddMarchEndTimeListener(AddMarchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemResult(View view, ResultData data) {
        // Stores the picked end time and shows it to the minute; together with the start-time listener
        // this fills both ends of the range.
        activity.endDate = activity.datePicker.getDate();
        activity.endTimeText.setText(ValueUtil.formatDateMinute(activity.datePicker.getDate()));
    }
}
