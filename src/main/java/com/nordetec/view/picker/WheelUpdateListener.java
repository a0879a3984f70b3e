/*
 * Lunar month wheel listener that only asks the birthday picker to rebuild its day wheel; it
 * ignores which wheel moved and the from and to values.
 */
package com.nordetec.view.picker;

import com.nordetec.view.wheel.WheelView;
import com.nordetec.view.wheel.wheel.OnWheelChangedListener;

class WheelUpdateListener implements OnWheelChangedListener {
	final BirthdayPickerDialog dialog;

	WheelUpdateListener(BirthdayPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int from, int to) {
		dialog.updateDayWheel();
	}
}
