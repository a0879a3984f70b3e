package com.nordetec.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

/**
 * Opens or closes the filterOptions list under filterTab; a chosen option closes it and names the tab.
 */
class FilesSecondCheckListener implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    final FilesActivity activity;

    FilesSecondCheckListener(FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.togglePopup(isChecked, activity.filterTab, activity.filterOptions, this, activity.filterCheck, activity.timeCheck);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes filterOptions, the same list the popup was opened with; the popup is
        // dismissed before the tab text is set.
        activity.dismissPopup();
        activity.filterCheck.setText(activity.filterOptions.get(position));
    }
}
