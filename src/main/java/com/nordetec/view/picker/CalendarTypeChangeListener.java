/*
 * Radio listener that switches the birthday picker between calendars: it saves the date from the
 * calendar being left, sets lunar, then builds or reshows the wheels for the new one.
 */
package com.nordetec.view.picker;

import android.widget.RadioGroup;

import com.nordetec.R;

class CalendarTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final BirthdayPickerDialog dialog;

	CalendarTypeChangeListener(BirthdayPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radio1) {//农历
			dialog.lunar = true;
			dialog.saveSelectedDate(false);
			dialog.initWheels();
		} else {//阳历
			dialog.lunar = false;
			dialog.saveSelectedDate(true);
			dialog.initWheels();
		}
	}
}
