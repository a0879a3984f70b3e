/*
 * Applies a picked sort option. It dismisses the popup, shows the option's text on the sort
 * checkbox, sets sortOrder, and reloads the list from page 1 as a REFRESH.
 */
package com.nordetec.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 视图点击事件
 */
class SortItemClickListener implements AdapterView.OnItemClickListener {
    final SortCheckedListener parent;

    SortItemClickListener(SortCheckedListener parent){
        this.parent = parent;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        parent.activity.dismissPopup();
        parent.activity.typeCheckBox.setText(parent.activity.sortOptions.get(position));
        //1：时间升序，0：时间降序
        if (position == 0) {
            parent.activity.sortOrder="DESC";
        }else {
            parent.activity.sortOrder="ASC";
        }
        // pageNum must be 1 before a REFRESH, so the re-sorted results start from the first page.
        parent.activity.pageNum = 1;
        parent.activity.loadData(TotalAchievementActivity.RefreshType.REFRESH);

    }
}
