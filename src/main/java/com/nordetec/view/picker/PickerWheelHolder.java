/*
 * Groups one calendar's wheels with its base year and leap month. needsInit stays true until the
 * owner's setup method binds the wheels.
 */
package com.nordetec.view.picker;

import com.nordetec.view.wheel.WheelView;

class PickerWheelHolder {
	final BirthdayPickerDialog owner;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	WheelView hourWheel;
	WheelView minuteWheel;
	int leapMonth;
	int baseYear;
	boolean needsInit;

	PickerWheelHolder(BirthdayPickerDialog dialog) {
		owner = dialog;
		needsInit = true;
	}
}
