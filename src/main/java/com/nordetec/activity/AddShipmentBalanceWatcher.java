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

class AddShipmentBalanceWatcher implements TextWatcher {
	final AddShipmentActivity activity;

	AddShipmentBalanceWatcher(AddShipmentActivity activity) {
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
		// Non-short-circuit & evaluates both checks, and either blank field leaves debtEdit
		// unchanged. Payment "100.50" and earnest "20" give "80.50", since BigDecimal keeps the
		// larger scale.
		if (!ValueUtil.isBlankOrNull(this.activity.paymentEdit.getText().toString()) & !ValueUtil.isBlankOrNull(this.activity.earnestEdit.getText().toString())) {
			// The money filter lets only digits with at most two decimals through, so both parse.
			this.activity.debtEdit.setText(ValueUtil.firstNonEmptyOrEmpty(new BigDecimal(this.activity.paymentEdit.getText().toString()).subtract(new BigDecimal(this.activity.earnestEdit.getText().toString()))));
		}
	}
}
