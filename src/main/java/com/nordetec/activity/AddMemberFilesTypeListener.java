/*
 * On confirm, puts the first slot of the activity's pickerPopup selection, passed through
 * ValueUtil.firstNonEmptyOrEmpty, into the type text; the progress listener reads that slot too.
 */
package com.nordetec.activity;

import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.OnConfirmListener;

class AddMemberFilesTypeListener implements OnConfirmListener {

    final AddMemberFilesActivity activity;

    AddMemberFilesTypeListener(AddMemberFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.typeText.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pickerPopup.selected[0]));
    }
}
