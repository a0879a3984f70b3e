/*
 * On confirm, puts the first slot of the activity's wheelPopup selection, passed through
 * ValueUtil.firstNonEmptyOrEmpty, into the level text; the type listener shares that slot.
 */
package com.nordetec.activity;

import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.OnConfirmListener;

class AddMemberRecordLevelListener implements OnConfirmListener {
    final AddMemberRecordActivity activity;

    AddMemberRecordLevelListener(AddMemberRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.levelText.setText(ValueUtil.firstNonEmptyOrEmpty(activity.wheelPopup.selected[0]));
    }
}
