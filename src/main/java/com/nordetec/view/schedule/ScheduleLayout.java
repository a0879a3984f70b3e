package com.nordetec.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nordetec.callback.DateChangeListener;

/**
 * A month calendar over the list of the chosen day; a tap on a day tells the listener.
 */
public class ScheduleLayout extends LinearLayout {
	private final MonthCalendarView monthCalendar;
	private final ScheduleRecyclerView recyclerView;

	public ScheduleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		monthCalendar = new MonthCalendarView(context);
		// The calendar takes a fixed 280 dp, and the list gets the rest through height 0 with
		// weight 1.
		addView(monthCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (280 * getResources().getDisplayMetrics().density)));
		recyclerView = new ScheduleRecyclerView(context, null);
		addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setOnCalendarClickListener(DateChangeListener listener) {
		// One listener at a time; a later call replaces it.
		monthCalendar.listener = listener;
	}

	public ScheduleRecyclerView getSchedulerRecyclerView() {
		return recyclerView;
	}

	public MonthCalendarView getMonthCalendar() {
		return monthCalendar;
	}

	/**
	 * A day without entries shows the month alone.
	 */
	public void showEmptyMode(int day) {
		// GONE, not INVISIBLE, so the list gives up its space.
		recyclerView.setVisibility(GONE);
	}

	public void showListMode(int day) {
		recyclerView.setVisibility(VISIBLE);
	}
}
