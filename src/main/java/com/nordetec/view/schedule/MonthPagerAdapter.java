/*
 * Creates a MonthView for each page the pager asks for, working out its month from firstOfMonth
 * and the page's distance from START. Each live page is registered in pager.views so a selection
 * can refresh every visible month.
 */
package com.nordetec.view.schedule;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

class MonthPagerAdapter extends PagerAdapter {
	final MonthCalendarView pager;

	MonthPagerAdapter(MonthCalendarView pager) {
		this.pager = pager;
	}

	@Override
	public int getCount() {
		// 1200 pages with START in the middle: 600 months back and 599 ahead of the starting
		// month.
		return MonthCalendarView.START * 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Calendar month = (Calendar) pager.firstOfMonth.clone();
		// Page 601 is the month after the start month, and page 599 the month before. Calendar.add
		// carries the change across years.
		month.add(Calendar.MONTH, position - MonthCalendarView.START);
		MonthView view = new MonthView(container.getContext(), pager, month.get(Calendar.YEAR), month.get(Calendar.MONTH));
		pager.views.put(position, view);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Removing the page here keeps pager.views limited to pages that are still attached.
		pager.views.remove(position);
	}
}
