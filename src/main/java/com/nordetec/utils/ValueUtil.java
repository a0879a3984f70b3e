package com.nordetec.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Null-safe readers of JSON values and the text formats that the screens show.
 */
public class ValueUtil {

	/**
	 * The value under key as text; nested objects and arrays come back as their JSON text. Null
	 * when the key is absent or JSON null.
	 */
	public static String getString(JSONObject json, String key) {
		// isNull is true both for an absent key and for JSON null.
		if (json == null || json.isNull(key)) {
			return null;
		}
		// Numbers and booleans come back as their text, e.g. 12 gives "12".
		return json.opt(key).toString();
	}

	public static Integer getInt(JSONObject json, String key) {
		String value = getString(json, key);
		if (isBlankOrNull(value)) {
			return null;
		}
		try {
			// Going through BigDecimal also reads "3.0" and "1e2". Fractions are cut toward zero
			// ("2.9" gives 2), and values beyond int range keep only their low 32 bits.
			return new BigDecimal(value.trim()).intValue();
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static BigDecimal getDecimal(JSONObject json, String key) {
		String value = getString(json, key);
		if (isBlankOrNull(value)) {
			return null;
		}
		try {
			return new BigDecimal(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static Boolean getBoolean(JSONObject json, String key) {
		String value = getString(json, key);
		// Only "true", in any case, gives true; any other text gives false.
		return isBlankOrNull(value) ? null : Boolean.valueOf(value.trim());
	}

	/**
	 * The value's text, or "" for null; a BigDecimal is shown without exponent.
	 */
	public static String firstNonEmptyOrEmpty(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof BigDecimal) {
			return ((BigDecimal) value).toPlainString();
		}
		return value.toString();
	}

	/**
	 * True for null, blank text and the text "null".
	 */
	public static boolean isBlankOrNull(String value) {
		return value == null || value.trim().length() == 0 || "null".equals(value.trim());
	}

	public static boolean isTrue(Boolean value) {
		// null counts as false.
		return value != null && value;
	}

	/**
	 * The items joined by commas.
	 */
	public static String listToString(List<?> list) {
		StringBuilder text = new StringBuilder();
		// Null items appear as "null", and an empty list gives "".
		for (Object item : list) {
			if (text.length() > 0) {
				text.append(",");
			}
			text.append(item);
		}
		return text.toString();
	}

	/**
	 * Text to show for a value that may be missing: "暂无" stands in for blank.
	 */
	public static String toDisplayText(String value) {
		return isBlankOrNull(value) ? "暂无" : value;
	}

	public static String formatDate(Date date) {
		return format("yyyy-MM-dd", date);
	}

	public static String formatDateTime(Date date) {
		return format("yyyy-MM-dd HH:mm:ss", date);
	}

	public static String formatDateMinute(Date date) {
		return format("yyyy-MM-dd HH:mm", date);
	}

	public static String formatMonth(Date date) {
		return format("yyyy-MM", date);
	}

	/**
	 * The month as a title, e.g. "2016年5月".
	 */
	public static String toChineseMonth(Date date) {
		// Uses the device's default time zone and locale.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
	}

	private static String format(String pattern, Date date) {
		// SimpleDateFormat is not thread-safe, so each call makes its own. A null date gives "".
		return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

}
