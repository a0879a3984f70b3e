/*
 * Keeps the debt field equal to payment minus earnest while the user types. On each text change,
 * if both texts are non-blank, they are parsed as BigDecimal and the difference is written into
 * debtEdit.
 */
package com.nordetec.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.nordetec.utils.ValueUtil;

import java.math.BigDecimal;

class AddShipmentDifferenceWatcher implements TextWatcher {
	final AddShipmentActivity activity;

	AddShipmentDifferenceWatcher(AddShipmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Either blank field leaves debtEdit unchanged. The result can be negative: payment "50"
		// and earnest "80.5" give "-30.5".
		if (!ValueUtil.isBlankOrNull(this.activity.paymentEdit.getText().toString()) & !ValueUtil.isBlankOrNull(this.activity.earnestEdit.getText().toString())) {
			// The money filter refuses a partial entry such as "-" or ".", so both texts parse.
			this.activity.debtEdit.setText(ValueUtil.firstNonEmptyOrEmpty(new BigDecimal(this.activity.paymentEdit.getText().toString()).subtract(new BigDecimal(this.activity.earnestEdit.getText().toString()))));
		}
	}
}
