/*
 * When the time tab's box changes, opens or closes BrokerFilesFragment's option list under that
 * tab. Tab 0 lists member levels and any other tab lists price sort options; a pick goes to
 * TimeItemClickListener.
 */
package com.nordetec.fragment;

import android.widget.CompoundButton;

//筛选开关状态变化监听
class TimeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BrokerFilesFragment fragment;

    TimeCheckedListener(BrokerFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // timeCheckBox comes first, as the tab's own box, and filterCheckBox is passed as the
        // other tab's box.
        fragment.togglePopup(isChecked, fragment.timeTab, fragment.tabIndex == 0 ? fragment.memberLevels : fragment.priceSortOptions, new TimeItemClickListener(this), fragment.timeCheckBox, fragment.filterCheckBox);
    }
}
