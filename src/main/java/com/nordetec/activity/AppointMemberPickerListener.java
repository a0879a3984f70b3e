/*
 * When the picker dialog is confirmed, puts the dialog's first selected value, passed through
 * ValueUtil.firstNonEmptyOrEmpty, into the activity's thingText.
 */
package com.nordetec.activity;

import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.OnConfirmListener;

/**
 * 选择名称事件  <br/>
 */
class AppointMemberPickerListener implements OnConfirmListener {
    final AppointMemberActivity activity;

    AppointMemberPickerListener(AppointMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.thingText.setText( ValueUtil.firstNonEmptyOrEmpty(this.activity.dialog.selected[0]));
    }
}
