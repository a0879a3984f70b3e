/*
 * Lays out a weekday row and six week rows, with blank cells before day 1 and after the last day.
 * Only real days go into days, so index i holds day i+1. The selected date lives on the shared
 * MonthCalendarView, so selecting on one page restyles every live page.
 */
package com.nordetec.view.schedule;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month: a row of weekday names over six weeks of day cells; a tap on a day selects it.
 */
public class MonthView extends LinearLayout implements View.OnClickListener {
	private final MonthCalendarView pager;
	private final int year, month;
	private final List<TextView> days = new ArrayList<TextView>();

	MonthView(Context context, MonthCalendarView pager, int year, int month) {
		super(context);
		this.pager = pager;
		this.year = year;
		this.month = month;
		setOrientation(VERTICAL);
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, 1);
		// first is the weekday of day 1, counting Sunday as 0; count is the number of days in the
		// month.
		int first = calendar.get(Calendar.DAY_OF_WEEK) - 1, count = calendar.getActualMaximum(Calendar.DATE);
		// Row -1 is the weekday header. Rows 0 to 5 give 42 cells, which covers any month.
		for (int row = -1; row < 6; row++) {
			LinearLayout week = new LinearLayout(context);
			for (int i = 0; i < 7; i++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				// Example: a month that starts on Wednesday has first = 3, so row 0, column 3
				// holds day 1 and row 1, column 0 holds day 5.
				int day = row * 7 + i - first + 1;
				if (row < 0) {
					// One character per column, beginning on Sunday to match first.
					cell.setText("日一二三四五六".substring(i, i + 1));
				} else if (day >= 1 && day <= count) {
					cell.setText(String.valueOf(day));
					cell.setOnClickListener(this);
					days.add(cell);
				}
				week.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
			addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
		showSelection();
	}

	/**
	 * Marks the day on every month page and tells the calendar's listener.
	 */
	public void selectDate(int year, int month, int day) {
		// Stored on the pager, so pages made later mark the day in their constructor.
		pager.year = year;
		pager.month = month;
		pager.day = day;
		// Only pages currently in views are restyled here.
		for (int i = 0; i < pager.views.size(); i++) {
			pager.views.valueAt(i).showSelection();
		}
		if (pager.listener != null) {
			pager.listener.onDateChanged(year, month, day);
		}
	}

	private void showSelection() {
		for (int i = 0; i < days.size(); i++) {
			// Each page marks a cell only when the stored year and month are its own.
			boolean selected = pager.year == year && pager.month == month && pager.day == i + 1;
			days.get(i).setSelected(selected);
			days.get(i).setBackgroundColor(selected ? getResources().getColor(R.color.title_bar) : Color.TRANSPARENT);
			days.get(i).setTextColor(getResources().getColor(selected ? R.color.background_white : R.color.normal_text_color));
		}
	}

	@Override
	public void onClick(View v) {
		// indexOf finds the tapped cell among the day cells, so adding one gives its day number.
		selectDate(year, month, days.indexOf(v) + 1);
	}
}
