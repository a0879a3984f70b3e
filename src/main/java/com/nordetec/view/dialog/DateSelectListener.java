package com.nordetec.view.dialog;

/**
 * Gets the date and time picked in a DateTimePickerDialog: month counts from 0, time is the picked
 * moment in milliseconds and page is the month-calendar page of the picked month.
 */
public interface DateSelectListener {
	/**
	 * time has zero seconds and milliseconds, in local time.
	 */
	void onDateSelected(int year, int month, int day, long time, int page);
}
