/*
 * On confirm, writes the popup picker's choice into the duty text. Only selected[0], the first
 * column, is read, and it passes through ValueUtil.firstNonEmptyOrEmpty first.
 */
package com.nordetec.activity;

import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.OnConfirmListener;

class AddReceivedPaymentsDutyPickerCallback implements OnConfirmListener {
	final AddReceivedPaymentsActivity activity;

	AddReceivedPaymentsDutyPickerCallback(AddReceivedPaymentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.dutyText.setText(ValueUtil.firstNonEmptyOrEmpty(activity.popupMenu.selected[0]));
	}
}
