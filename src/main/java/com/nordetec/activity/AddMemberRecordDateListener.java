/*
 * Copies the date from the activity's nextTimePicker into currentDate and shows it with date and
 * time; getDate is read twice, once for the field and once for the text.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.base.ItemResultListener;
import com.nordetec.base.ResultData;
import com.nordetec.utils.ValueUtil;

class AddMemberRecordDateListener implements ItemResultListener {
    final AddMemberRecordActivity activity;

    AddMemberRecordDateListener(AddMemberRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemResult(View view, ResultData data) {
        activity.currentDate = activity.nextTimePicker.getDate();
        activity.nextTimeText.setText(ValueUtil.formatDateTime(activity.nextTimePicker.getDate()));
    }
}
