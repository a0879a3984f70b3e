/*
 * On confirm, writes the picker dialog's choice into the duty text. Only selected[0], the first
 * column, is read, and it passes through ValueUtil.firstNonEmptyOrEmpty first.
 */
package com.nordetec.activity;

import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.OnConfirmListener;

class AddShipmentDutyPickerCallback implements OnConfirmListener {
	final AddShipmentActivity activity;

	AddShipmentDutyPickerCallback(AddShipmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.dutyText.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pickerDialog.selected[0]));
	}
}
