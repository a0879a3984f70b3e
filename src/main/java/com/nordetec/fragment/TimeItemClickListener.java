/*
 * Handles a pick in the time tab's list. It closes the list, sets the tab's text, stores the pick
 * as the customer level on tab 0 or as the shop sort order otherwise, then reloads from page 1.
 */
package com.nordetec.fragment;

import android.view.View;
import android.widget.AdapterView;

class TimeItemClickListener implements AdapterView.OnItemClickListener {
    final TimeCheckedListener owner;

    TimeItemClickListener(TimeCheckedListener checkedListener) {
        this.owner = checkedListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.fragment.dismissPopup();
        // Row 0 puts back the tab's default name instead of the option text.
        if (position == 0) {
            owner.fragment.timeCheckBox.setText(owner.fragment.tabIndex == 0 ? "会员级别" : "排序");
        } else {
            owner.fragment.timeCheckBox.setText((owner.fragment.tabIndex == 0 ? owner.fragment.memberLevels : owner.fragment.priceSortOptions).get(position));
        }
        if (owner.fragment.tabIndex == 0) {
            // The position indexes these arrays in step with the shown list, so each array must
            // keep that list's order and have at least as many entries.
            owner.fragment.customerFilter.setCustomerLevel(owner.fragment.levelFilterLabels[position]);
        } else {
            owner.fragment.shopSortOrder = owner.fragment.sortOrderValues[position];
        }
        owner.fragment.pageNumber = 1;
        owner.fragment.loadData(BrokerFilesFragment.RefreshType.REFRESH);
    }
}
