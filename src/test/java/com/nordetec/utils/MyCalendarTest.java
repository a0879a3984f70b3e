/*
 * Checks MyCalendar's conversion between Gregorian and lunar dates in both directions, and its
 * lunar month and day name lists. A leap month is written as a negative number, so 2020's leap
 * fourth month is -4.
 */
package com.nordetec.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCalendarTest {

    private static String lunar(int year, int month, int day) {
        MyCalendar c = new MyCalendar();
        // Calendar months are zero-based, so month - 1 lets the cases below be written as 1-12.
        c.set(year, month - 1, day);
        return c.get(MyCalendar.LUNAR_YEAR) + "/" + c.get(MyCalendar.LUNAR_MONTH) + "/" + c.get(MyCalendar.LUNAR_DAY);
    }

    @Test
    public void solarToLunarOfKnownDates() {
        // Two consecutive days across the lunar new year: 2020-01-25 is 2020/1/1, and the day
        // before is the 30th of the 12th month of 2019.
        assertEquals("2020/1/1", lunar(2020, 1, 25));
        assertEquals("2019/12/30", lunar(2020, 1, 24));
        assertEquals("2020/-4/1", lunar(2020, 5, 23));
        assertEquals("2023/-2/1", lunar(2023, 3, 22));
        assertEquals("2024/8/15", lunar(2024, 9, 17));
    }

    @Test
    public void lunarToSolarAndMonthNames() {
        MyCalendar c = new MyCalendar();
        c.setLunarDate(2020, -4, 1);
        assertEquals("2020-5-23", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
        c.setLunarDate(2024, 8, 15);
        assertEquals("2024-9-17", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
        List<String> names = new ArrayList<String>();
        // The returned 4 is the leap month of 2020. names gets 13 entries, with the leap month
        // placed right after the regular fourth month.
        assertEquals(4, MyCalendar.fillLunarMonthNames(2020, names));
        assertEquals("[正月, 二月, 三月, 四月, 闰四月, 五月, 六月, 七月, 八月, 九月, 十月, 冬月, 腊月]", names.toString());
        // The day lists are zero-based: index 9 is the tenth day and index 20 is the twenty-first.
        assertEquals("初十", MyCalendar.getLunarDayNames(2020, 1).get(9));
        assertEquals("廿一", MyCalendar.getLunarDayNames(2020, 1).get(20));
    }
}
