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
        // The selected hour is stored as the date value, and the label shows it as a whole hour,
        // for example 9 becomes "9:00".
        this.activity.date = this.activity.timePicker.getSelectedHour();
        // The minutes are always written as "00", since the picker only gives an hour.
        this.activity.timeText.setText( ValueUtil.firstNonEmptyOrEmpty(this.activity.timePicker.getSelectedHour()) + ":" + "00");
    }
}
