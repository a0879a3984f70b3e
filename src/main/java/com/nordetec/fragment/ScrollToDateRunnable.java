/*
 * Runnable that selects the stored year, month and day in whichever month view the schedule
 * calendar shows when it runs. ScheduleFragment posts it after changing the month page.
 */
package com.nordetec.fragment;

class ScrollToDateRunnable implements Runnable {
    final ScheduleFragment fragment;
    final int year;
    final int month;
    final int day;

    ScrollToDateRunnable(ScheduleFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void run() {
        fragment.scheduleLayout.getMonthCalendar().getCurrentMonthView().selectDate(year, month, day);
    }
}
