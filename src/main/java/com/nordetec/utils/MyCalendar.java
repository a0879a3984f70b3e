package com.nordetec.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Gregorian calendar that also reads and sets the Chinese lunar date, for lunar years 1900-2050.
 * get(LUNAR_YEAR / LUNAR_MONTH / LUNAR_DAY) gives the lunar date of the set day; months count
 * from 1 and a leap month is written as its negative (a leap fourth month is -4).
 */
public class MyCalendar extends GregorianCalendar {
	/**
	 * These are above every Calendar field number, so get() sends anything below LUNAR_YEAR to
	 * GregorianCalendar.
	 */
	public static final int LUNAR_YEAR = 801;
	public static final int LUNAR_MONTH = 802;
	public static final int LUNAR_DAY = 803;

	/**
	 * One entry a lunar year from 1900: bits 0-3 the leap month (0 none), bits 4-15 the months
	 * 12..1 (set for 30 days, else 29), bit 16 set for a 30-day leap month.
	 */
	private static final int[] LUNAR_INFO = { 0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0,
			0x09ad0, 0x055d2, 0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, 0x06566, 0x0d4a0,
			0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, 0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0,
			0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, 0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573,
			0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, 0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950,
			0x05b57, 0x056a0, 0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, 0x04af5, 0x04970,
			0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, 0x0c960, 0x0d954, 0x0d4a0, 0x0da50,
			0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, 0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0,
			0x0a5b0, 0x15176, 0x052b0, 0x0a930, 0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260,
			0x0ea65, 0x0d530, 0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, 0x14b63 };
	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String[] DIGITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	/** Lunar 1900-01-01 is 31 January 1900, counted in days since 1970-01-01. */
	private static final long BASE_DAY = epochDay(1900, 0, 31);

	@Override
	public int get(int field) {
		if (field < LUNAR_YEAR)
			return super.get(field);
		// The set day is counted from lunar 1900-01-01. epochDay works in UTC, so daylight saving
		// cannot shift the count.
		long days = epochDay(get(YEAR), get(MONTH), get(DAY_OF_MONTH)) - BASE_DAY;
		int year = 1900;
		// Meaningful only from lunar 1900-01-01 to the end of lunar 2050; days after 2050's last
		// month give 0.
		while (year < 2050 && days >= yearDays(year))
			days -= yearDays(year++);
		for (int m : months(year)) {
			int length = monthDays(year, m);
			if (days < length)
				return field == LUNAR_YEAR ? year : field == LUNAR_MONTH ? m : (int) days + 1;
			days -= length;
		}
		return 0;
	}

	/** Sets the day to the given lunar date (month from 1, a leap month negative). */
	public void setLunarDate(int year, int month, int day) {
		// month must be one of months(year), and year must be at least 1900. BASE_DAY is already
		// day 1, hence day - 1.
		long days = BASE_DAY + day - 1;
		for (int y = 1900; y < year; y++)
			days += yearDays(y);
		for (int m : months(year)) {
			if (m == month)
				break;
			days += monthDays(year, m);
		}
		// UTC, matching epochDay, so the day number maps back to the same calendar date.
		Calendar solar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		solar.setTimeInMillis(days * 86400000L);
		set(solar.get(YEAR), solar.get(MONTH), solar.get(DAY_OF_MONTH));
	}

	/** Days of a solar month; month counts from 0. */
	public static int getDaysInMonth(int year, int month) {
		// month counts from 0, e.g. (2016, 1) gives February, 29 days.
		return new GregorianCalendar(year, month, 1).getActualMaximum(DAY_OF_MONTH);
	}

	/** The day names (初一, 初二...) of a lunar month (from 1, a leap month negative). */
	public static List<String> getLunarDayNames(int year, int month) {
		List<String> names = new ArrayList<String>();
		for (int d = 1; d <= monthDays(year, month); d++)
			names.add(d == 10 ? "初十" : d == 20 ? "二十" : d == 30 ? "三十" : DAY_TENS[d / 10] + DIGITS[d % 10]);
		return names;
	}

	/** Adds the month names of a lunar year to names, a leap month after its month, and returns the leap month (0 none). */
	public static int fillLunarMonthNames(int year, List<String> names) {
		for (int m : months(year))
			names.add((m < 0 ? "闰" : "") + MONTH_NAMES[Math.abs(m) - 1] + "月");
		return LUNAR_INFO[year - 1900] & 0xf;
	}

	/** The months of a lunar year in order: 1..12, with the leap month as -m after month m. */
	private static List<Integer> months(int year) {
		// 0 matches no month 1..12, so a year without a leap month lists 12 months.
		int leap = LUNAR_INFO[year - 1900] & 0xf;
		List<Integer> months = new ArrayList<Integer>();
		for (int m = 1; m <= 12; m++) {
			months.add(m);
			if (m == leap)
				months.add(-m);
		}
		return months;
	}

	private static int monthDays(int year, int month) {
		int info = LUNAR_INFO[year - 1900];
		if (month < 0)
			return (info & 0x10000) != 0 ? 30 : 29;
		// Month m's flag is bit 16 - m: month 1 is 0x10000 >> 1 = 0x8000, month 12 is 0x10.
		return (info & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	private static int yearDays(int year) {
		int days = 0;
		// 12 or 13 months of 29 or 30 days, so 348 to 390 days.
		for (int m : months(year))
			days += monthDays(year, m);
		return days;
	}

	private static long epochDay(int year, int month, int day) {
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// clear() zeroes the time of day, so midnight UTC divides exactly by a day's milliseconds,
		// before 1970 too.
		c.clear();
		c.set(year, month, day);
		return c.getTimeInMillis() / 86400000L;
	}
}
