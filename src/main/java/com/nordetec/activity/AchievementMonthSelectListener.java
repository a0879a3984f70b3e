/*
 * Reacts to a month picked in the activity's date popup by storing that date and showing it as the
 * title in Chinese month form.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.base.ItemResultListener;
import com.nordetec.base.ResultData;
import com.nordetec.utils.ValueUtil;

class AchievementMonthSelectListener implements ItemResultListener {
    private final AchievementActivity activity;

    AchievementMonthSelectListener(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemResult(View view, ResultData result) {
        activity.date = activity.datePopup.getDate();
        activity.setTitleText(ValueUtil.toChineseMonth(activity.date));
        // Paging goes back to page 1 before the REFRESH load, so the new month's list starts from
        // its first page.
        activity.pageNo = 1;
        activity.loadRecords(AchievementActivity.RefreshType.REFRESH);
        activity.loadMonthMoney();
    }
}
