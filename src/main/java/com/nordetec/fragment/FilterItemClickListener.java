/*
 * Applies an entry picked in the filter popup. It closes the popup, relabels the filter check box
 * and stores the matching filter value, then reloads page 1.
 */
package com.nordetec.fragment;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final FilterCheckedListener owner;

    FilterItemClickListener(FilterCheckedListener checkedListener) {
        this.owner = checkedListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.fragment.dismissPopup();
        // Entry 0 restores the tab's default label, the same text TabCheckedListener sets, instead
        // of showing the option's own text.
        if (position == 0) {
            owner.fragment.filterCheckBox.setText(owner.fragment.tabIndex == 0 ? "会员进度" : "类别");
        } else {
            owner.fragment.filterCheckBox.setText((owner.fragment.tabIndex == 0 ? owner.fragment.visitStatuses : owner.fragment.contractStatuses).get(position));
        }
        // The value is read from an array at the same position as the list, so customerTypeValues
        // or contractFlags needs an entry for every option. Picking position 0 stores element 0.
        if (owner.fragment.tabIndex == 0) {
            owner.fragment.customerFilter.setCustomerType(owner.fragment.customerTypeValues[position]);
        } else {
            owner.fragment.shopFilter.setStatus(owner.fragment.contractFlags[position]);
        }
        owner.fragment.pageNumber = 1;
        owner.fragment.loadData(BrokerFilesFragment.RefreshType.REFRESH);
    }
}
