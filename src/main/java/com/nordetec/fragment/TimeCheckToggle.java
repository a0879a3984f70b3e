/*
 * Flips timeCheckBox's checked state on each click, so the bound view acts like the check box and
 * its checked-change listener, if set, fires.
 */
package com.nordetec.fragment;

import android.view.View;

class TimeCheckToggle implements View.OnClickListener {
    final BrokerFilesFragment fragment;

    TimeCheckToggle(BrokerFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.timeCheckBox.isChecked()) {
            fragment.timeCheckBox.setChecked(false);
        } else {
            fragment.timeCheckBox.setChecked(true);
        }
    }
}
