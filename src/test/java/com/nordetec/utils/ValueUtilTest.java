/*
 * Checks ValueUtil's JSON getters, which give null for a missing key, a JSON null or text that
 * does not parse as the wanted type. It also checks the text helpers and the date formats.
 */
package com.nordetec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueUtilTest {

    @Test
    public void jsonGettersTolerateMissingNullAndText() throws Exception {
        JSONObject json = new JSONObject("{\"a\":\"12\",\"b\":null,\"c\":\"x\",\"d\":\"3.50\",\"e\":\"true\",\"f\":[1,2]}");
        assertEquals(12, ValueUtil.getInt(json, "a").intValue());
        // A JSON null gives null, not 0.
        assertNull(ValueUtil.getInt(json, "b"));
        assertNull(ValueUtil.getInt(json, "c"));
        assertNull(ValueUtil.getString(json, "missing"));
        assertEquals(new BigDecimal("3.50"), ValueUtil.getDecimal(json, "d"));
        assertTrue(ValueUtil.getBoolean(json, "e"));
        // A value that is not a string, such as an array, comes back as its JSON text.
        assertEquals("[1,2]", ValueUtil.getString(json, "f"));
    }

    @Test
    public void textHelpers() {
        // Surrounding spaces are ignored, and the word null counts as blank.
        assertTrue(ValueUtil.isBlankOrNull(" null "));
        assertEquals("", ValueUtil.firstNonEmptyOrEmpty(null));
        // BigDecimal 1E+2 must come out as plain 100, not in scientific notation.
        assertEquals("100", ValueUtil.firstNonEmptyOrEmpty(new BigDecimal("1E+2")));
        assertEquals("1,2,3", ValueUtil.listToString(Arrays.asList(1, 2, 3)));
        assertEquals("暂无", ValueUtil.toDisplayText(""));
    }

    @Test
    public void dateFormats() {
        // GregorianCalendar months are zero-based: 4 is May, hence 05 and 5月 below.
        java.util.Date date = new GregorianCalendar(2016, 4, 6, 7, 8, 9).getTime();
        assertEquals("2016-05-06", ValueUtil.formatDate(date));
        assertEquals("2016-05-06 07:08:09", ValueUtil.formatDateTime(date));
        assertEquals("2016-05-06 07:08", ValueUtil.formatDateMinute(date));
        assertEquals("2016-05", ValueUtil.formatMonth(date));
        assertEquals("2016年5月", ValueUtil.toChineseMonth(date));
    }
}
