/*
 * Opens a bottom wheel dialog of the activity's month names on each click. The dialog is stored in
 * activity.popup, so DatePickerCallback can read popup.selected when the user confirms.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.view.picker.SingleWheelDialog;

/**
 * 日期选择点击效果
 */
class DatePickerClickListener implements View.OnClickListener {
    final TotalAchievementActivity activity;

    DatePickerClickListener(TotalAchievementActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.popup = new SingleWheelDialog(activity, activity.monthNames, "");
        activity.popup.setConfirmListener(new DatePickerCallback(this));
        activity.popup.showAtBottom(v);
    }
}
