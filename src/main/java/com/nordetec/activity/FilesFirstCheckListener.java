package com.nordetec.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

/**
 * Opens or closes the timeOptions list under timeTab; a chosen option closes it and names the tab.
 */
class FilesFirstCheckListener implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    final FilesActivity activity;

    FilesFirstCheckListener(FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This listener is passed in as the popup's item-click handler, so onItemClick below gets
        // the choice. The second listener passes the two checks in reverse order.
        activity.togglePopup(isChecked, activity.timeTab, activity.timeOptions, this, activity.timeCheck, activity.filterCheck);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes timeOptions, the same list the popup was opened with.
        activity.dismissPopup();
        activity.timeCheck.setText(activity.timeOptions.get(position));
    }
}
