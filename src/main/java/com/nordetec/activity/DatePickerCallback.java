/*
 * When the month wheel is confirmed, shows the picked month on the activity's right icon and
 * stores its number as currentMonth, then reloads the list.
 */
package com.nordetec.activity;

import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.OnConfirmListener;

/**
 * 月份回调
 */
class DatePickerCallback implements OnConfirmListener{
    final DatePickerClickListener parent;
    DatePickerCallback(DatePickerClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.activity.rightIcon.setText(ValueUtil.firstNonEmptyOrEmpty(parent.activity.popup.selected[0]));
        parent.activity.currentMonth = parent.activity.monthToNumber(parent.activity.popup.selected[0]);
        // Resetting pageNum before a REFRESH makes the new month's results start from the first
        // page.
        parent.activity.pageNum = 1;
        parent.activity.loadData(TotalAchievementActivity.RefreshType.REFRESH);
    }
}
