/*
 * Flips the sort checkbox on each click. setChecked fires the checkbox's change listener whenever
 * the state changes, so this click has the same effect as toggling the box itself.
 */
package com.nordetec.activity;

import android.view.View;

/**
 * 点击切换排序框的选中状态
 */
class TotalAchievementToggleListener implements View.OnClickListener {
    final TotalAchievementActivity activity;

    TotalAchievementToggleListener(TotalAchievementActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.typeCheckBox.isChecked()) {
            activity.typeCheckBox.setChecked(false);
        } else {
            activity.typeCheckBox.setChecked(true);
        }
    }
}
