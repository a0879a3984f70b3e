/*
 * On confirm, puts the first slot of the activity's pickerPopup selection, passed through
 * ValueUtil.firstNonEmptyOrEmpty, into the progress text; the type listener reads that same slot.
 */
package com.nordetec.activity;

import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.OnConfirmListener;

class AddMemberFilesProgressListener implements OnConfirmListener {
    final AddMemberFilesActivity activity;

    AddMemberFilesProgressListener(AddMemberFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.progressText.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pickerPopup.selected[0]));
    }
}
