/*
 * Listener on the solar year and month wheels that rebuilds the day wheel with entries from 1 to
 * N. N comes from MyCalendar.getDaysInMonth for the selected year and 0-based month, and the
 * current day index is carried over to the new adapter.
 */
package com.nordetec.view.picker;

import com.nordetec.utils.MyCalendar;
import com.nordetec.view.wheel.WheelView;
import com.nordetec.view.wheel.wheel.OnWheelChangedListener;
import com.nordetec.view.wheel.wheel.adapter.NumLabelWheelAdapter;

/**
 * 根据年份及月份变化日期wheel
 */
class DayWheelChangedListener implements OnWheelChangedListener {
	final BirthdayPickerDialog dialog;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;

	DayWheelChangedListener(BirthdayPickerDialog dialog, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
		this.dialog = dialog;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int from, int to) {
		// 1901 matches the solar year adapter's first value, so index 99 gives 2000.
		int year = this.yearWheel.getCurrentItem() + 1901;
		int month = this.monthWheel.getCurrentItem();
		WheelView dw = this.dayWheel;
		int days = MyCalendar.getDaysInMonth(year, month);
		int day = dw.getCurrentItem();
		NumLabelWheelAdapter da = new NumLabelWheelAdapter(this.dialog.context, 1, days);
		da.setLabel("日");
		da.setTextColor(dialog.textColor);
		da.setTextSize(dialog.textSize);
		dw.setViewAdapter(da);
		dw.setCurrentItem(day);
	}
}
