package com.nordetec.activity;

import android.view.View;

/**
 * Makes a tap on the tab flip timeCheck, which fires its checked-change listener.
 */
class FilesFirstToggleListener implements View.OnClickListener {
    final FilesActivity activity;

    FilesFirstToggleListener(FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // setChecked fires the listener only on a change, which a flip always is.
        activity.timeCheck.setChecked(!activity.timeCheck.isChecked());
    }
}
