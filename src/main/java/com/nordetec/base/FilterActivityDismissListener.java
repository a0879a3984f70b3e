/*
 * Restores window opacity through the parent listener, then unchecks the first of the given
 * checkboxes when the popup closes.
 */
package com.nordetec.base;

import android.widget.CheckBox;

class FilterActivityDismissListener extends ActivityPopDismissListener {
	final BaseFilterPopActivity filterActivity;
	final CheckBox[] checkBoxes;

	FilterActivityDismissListener(BaseFilterPopActivity activity, CheckBox[] checkBoxes) {
		super(activity);
		this.filterActivity = activity;
		this.checkBoxes = checkBoxes;
	}

	@Override
	public void onDismiss() {
		super.onDismiss();
		// Needs a non-empty array; only index 0 is reset.
		checkBoxes[0].setChecked(false);
	}

}
