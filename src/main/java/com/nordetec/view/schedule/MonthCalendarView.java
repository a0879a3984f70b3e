package com.nordetec.view.schedule;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.nordetec.callback.DateChangeListener;

import java.util.Calendar;

/**
 * Pages of months: page START shows the month in which the view was made, each page one month
 * after the one before. It keeps the selected day, which the month pages mark.
 */
public class MonthCalendarView extends ViewPager {
	/**
	 * START pages on each side (1200 in all) give 50 years before and after the starting month.
	 */
	static final int START = 600;
	final Calendar firstOfMonth = Calendar.getInstance();
	final SparseArray<MonthView> views = new SparseArray<MonthView>();
	int year, month, day;
	DateChangeListener listener;

	public MonthCalendarView(Context context) {
		super(context);
		// The selection starts on today.
		year = firstOfMonth.get(Calendar.YEAR);
		month = firstOfMonth.get(Calendar.MONTH);
		day = firstOfMonth.get(Calendar.DATE);
		// Months are counted from the 1st, so adding months never lands past the end of a short
		// month.
		firstOfMonth.set(Calendar.DATE, 1);
		setAdapter(new MonthPagerAdapter(this));
		setCurrentItem(START);
	}

	public MonthView getCurrentMonthView() {
		return views.get(getCurrentItem());
	}
}
