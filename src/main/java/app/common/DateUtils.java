/*
 * Static helpers for matching default device names and for converting between date strings and
 * millisecond values with SimpleDateFormat, which uses the default locale and time zone.
 */
package app.common;

import android.content.Context;

import obvotor.thorley.com.androidroo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import util.text.TextUtil;

public class DateUtils {

  /**
   * The resource text is treated as a regular expression, and matches() must cover the whole name.
   * A name with extra text after the default therefore returns false, and a null name throws.
   */
  public static Boolean matchesDefaultMamaRooName(String name, Context context) {
    return name.matches(TextUtil.newBuilder("^").append(context.getString(R.string.default_mamaroo_name))
			.toString());
  }

  public static Boolean matchesDefaultSleepName(String name, Context context) {
    return name.matches(TextUtil.newBuilder("^").append(context.getString(R.string.default_sleep_mamaroo_name))
			.toString());
  }

	public static String formatTime(long millis, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(millis);
	}

	/**
	 * Returns null for null or empty input and for text that does not parse. For example, "14:05"
	 * with orig "HH:mm" and desired "h:mm a" gives "2:05 PM" in an English locale.
	 */
	public static String reformatDate(String date, String orig, String desired) {

		if (date == null || date.isEmpty()) return null;
		SimpleDateFormat desiredDf = new SimpleDateFormat(desired);

		Date d = null;
		try {
			SimpleDateFormat df = new SimpleDateFormat(orig);

			d = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (d != null) {
			return desiredDf.format(d);
		} else {
			return null;
		}
	}

	/**
	 * Falls back to the current time for blank input and for parse failures, so callers cannot
	 * tell a bad string from now.
	 */
	public static Date parseDate(String date, String format) {
		if (isEmpty(date)) return new Date();

		try {
			SimpleDateFormat df = new SimpleDateFormat(format);
			return df.parse(date);
		} catch (ParseException e) {
		}
		return new Date();
	}


	/** Determines if given string is empty.
	 * Returns true if string is null, or blank
	 * @param s to check
	 * @return true if null or blank
	 * */
	public static boolean isEmpty(String s) {
		return s == null || StringUtils.isBlank(s);
	}

}
