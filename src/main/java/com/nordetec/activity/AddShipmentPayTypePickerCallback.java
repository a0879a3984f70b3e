/*
 * On confirm, writes the picker dialog's choice into the pay-type text. Only selected[0], the
 * first column, is read, and it passes through ValueUtil.firstNonEmptyOrEmpty first.
 */
package com.nordetec.activity;

import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.OnConfirmListener;

class AddShipmentPayTypePickerCallback implements OnConfirmListener {
	final AddShipmentActivity activity;

	AddShipmentPayTypePickerCallback(AddShipmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.payTypeText.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pickerDialog.selected[0]));
	}
}
