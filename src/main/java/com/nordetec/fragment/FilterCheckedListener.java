/*
 * Reacts to the filter check box being checked or unchecked by asking the fragment to show or hide
 * its filter popup under filterTab.
 */
package com.nordetec.fragment;

import android.widget.CompoundButton;

class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BrokerFilesFragment fragment;

    FilterCheckedListener(BrokerFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tab 0 offers visitStatuses and any other tab offers contractStatuses. A fresh
        // FilterItemClickListener handles the chosen entry.
        fragment.togglePopup(isChecked, fragment.filterTab, fragment.tabIndex == 0 ? fragment.visitStatuses : fragment.contractStatuses, new FilterItemClickListener(this), fragment.filterCheckBox, fragment.timeCheckBox);
    }
}
