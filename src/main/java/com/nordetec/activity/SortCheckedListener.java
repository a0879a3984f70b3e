/*
 * Passes each change of the sort checkbox's checked state to the activity's togglePopup. It also
 * passes filterLayout, the sortOptions list, the checkbox and a new SortItemClickListener to
 * handle a picked option.
 */
package com.nordetec.activity;

import android.widget.CompoundButton;

/**
 * 文字图标状态改变
 */
class SortCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TotalAchievementActivity activity;

    SortCheckedListener(TotalAchievementActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        activity.togglePopup(isChecked, activity.filterLayout, activity.sortOptions,
                new SortItemClickListener(this),activity.typeCheckBox);
    }
}
