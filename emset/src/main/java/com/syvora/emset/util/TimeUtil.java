/*
 * Holds the date patterns used elsewhere and formats the current time as text.
 */
package com.syvora.emset.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	public static final String ISO_8601_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";
	public static final DateFormat ISO_8601_FORMAT = new SimpleDateFormat(ISO_8601_PATTERN);

	public static final String RELEASE_FROM_PATTERN = "d/M/yyyy";
	public static final String RELEASE_TO_PATTERN = "yyyy-MM-dd";

	public static String getCurrentTime() {
		// A new formatter is built on each call, using the default locale and time zone.
		return new SimpleDateFormat("dd MMMM yyyy HH:mm:ss z").format(new Date());
	}
}
