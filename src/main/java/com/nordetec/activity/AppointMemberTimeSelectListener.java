package com.nordetec.activity;

import android.view.View;

import com.nordetec.base.ItemResultListener;
import com.nordetec.base.ResultData;
import com.nordetec.utils.ValueUtil;

/**
 * 时间选择事件  <br/>
 */
class AppointMemberTimeSelectListener implements ItemResultListener {
    final AppointMemberActivity activity;

    AppointMemberTimeSelectListener(AppointMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemResult(View view, ResultData data) {
        // The picked moment is stored as the date value, and the label shows its day and whole
        // hour, for example "2020-03-05 09:00".
        this.activity.date = this.activity.timePicker.getDate();
        // The minutes are always written as "00", since the picker only gives an hour.
        this.activity.timeText.setText( ValueUtil.formatDate(this.activity.date) + String.format(" %02d:00", this.activity.date.getHours()));
    }
}
