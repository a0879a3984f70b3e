package com.nordetec.activity;

import android.view.View;

/**
 * Makes a tap on the tab flip filterCheck, which fires its checked-change listener.
 */
class FilesSecondToggleListener implements View.OnClickListener {
    final FilesActivity activity;

    FilesSecondToggleListener(FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // setChecked fires the listener only on a change, which a flip always is.
        activity.filterCheck.setChecked(!activity.filterCheck.isChecked());
    }
}
