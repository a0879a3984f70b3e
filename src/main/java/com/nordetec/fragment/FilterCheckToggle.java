/*
 * Flips filterCheckBox's checked state on each click, so the bound view acts like the check box
 * and its checked-change listener, if set, fires.
 */
package com.nordetec.fragment;

import android.view.View;

class FilterCheckToggle implements View.OnClickListener {
    final BrokerFilesFragment fragment;

    FilterCheckToggle(BrokerFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.filterCheckBox.isChecked()) {
            fragment.filterCheckBox.setChecked(false);
        } else {
            fragment.filterCheckBox.setChecked(true);
        }
    }
}
