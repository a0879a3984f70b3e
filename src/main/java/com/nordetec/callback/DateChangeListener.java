/*
 * Callback for picked dates and times, split into separate date and time calls.
 */
package com.nordetec.callback;

public interface DateChangeListener {

	public void onDateChanged(int year, int month, int day);
	
	public void onTimeChanged(int hour, int minute, int second);

}
