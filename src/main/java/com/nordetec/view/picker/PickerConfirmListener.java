/*
 * OK-button handler for the birthday picker: it saves the shown calendar's wheels into the
 * dialog's date, calls the callback with a null item, then dismisses.
 */
package com.nordetec.view.picker;

import android.view.View;

class PickerConfirmListener implements View.OnClickListener {
	final BirthdayPickerDialog dialog;

	PickerConfirmListener(BirthdayPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.saveSelectedDate(this.dialog.lunar);
		if (this.dialog.callback != null)
			this.dialog.callback.onItemResult(v, null);
		this.dialog.dismiss();
	}
}
