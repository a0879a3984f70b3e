/*
 * On confirm, puts the first slot of the activity's wheelPopup selection, passed through
 * ValueUtil.firstNonEmptyOrEmpty, into the type text; the level listener shares that slot.
 */
package com.nordetec.activity;

import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.OnConfirmListener;

class AddMemberRecordTypeListener implements OnConfirmListener {
    final AddMemberRecordActivity activity;

    AddMemberRecordTypeListener(AddMemberRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.typeText.setText(ValueUtil.firstNonEmptyOrEmpty(activity.wheelPopup.selected[0]));
    }
}
