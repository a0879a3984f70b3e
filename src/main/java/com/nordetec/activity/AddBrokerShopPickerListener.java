/*
 * When the shop type picker is confirmed, shows the picker's first selected value, passed through
 * ValueUtil.firstNonEmptyOrEmpty, in the type text field.
 */
package com.nordetec.activity;

import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.OnConfirmListener;

class AddBrokerShopPickerListener implements OnConfirmListener {

    final AddBrokerShopActivity activity;

    AddBrokerShopPickerListener(AddBrokerShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.typeText.setText(ValueUtil.firstNonEmptyOrEmpty(activity.typePopup.selected[0]));
    }
}
