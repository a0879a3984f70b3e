/*
 * Lunar year wheel listener that fills the month wheel with that year's month names and records
 * the leap month on the lunar holder. It keeps the month index, then has the dialog rebuild the
 * day wheel.
 */
package com.nordetec.view.picker;

import com.nordetec.utils.MyCalendar;
import com.nordetec.view.wheel.WheelView;
import com.nordetec.view.wheel.wheel.OnWheelChangedListener;
import com.nordetec.view.wheel.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

class LunarYearChangedListener implements OnWheelChangedListener {
	final BirthdayPickerDialog dialog;
	final PickerWheelHolder holder;
	final WheelView monthWheel;

	LunarYearChangedListener(BirthdayPickerDialog dialog, PickerWheelHolder wh, WheelView monthWheel) {
		this.dialog = dialog;
		this.holder = wh;
		this.monthWheel = monthWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int from, int to) {
		List<String> ms = new ArrayList<String>();
		// 填充该年的农历月份，返回闰月
		int leapMonth = MyCalendar.fillLunarMonthNames(to + 1901, ms);

		// A result of zero or less is stored as 0, which both month conversions treat as no leap
		// month.
		if (leapMonth > 0) {
			holder.leapMonth = leapMonth;
		} else
			holder.leapMonth = 0;
		int month = monthWheel.getCurrentItem();
		ArrayWheelAdapter<String> ma = new ArrayWheelAdapter<String>(dialog.context, ms.toArray(new String[] {}));
		ma.setTextColor(dialog.textColor);
		ma.setTextSize(dialog.textSize);
		monthWheel.setViewAdapter(ma);
		monthWheel.setCurrentItem(month);
		// Runs after the month adapter and holder.leapMonth are updated, because updateDayWheel
		// reads both.
		dialog.updateDayWheel();
	}
}
