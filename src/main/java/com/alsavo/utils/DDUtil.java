/*
 * Converts ISO-8601 timestamps with offsets to formatted text or epoch millis, mapping null or
 * unparsable input to "" or 0, and formats the great-circle distance between two coordinate pairs.
 */
package com.alsavo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DDUtil {
	private static final String ISO8601 = "yyyy-MM-dd'T'HH:mm:ssXXX";

	/**
	 * ISO-8601 时间（带时区）按 format 格式化，无法解析时返回 ""
	 */
	public static String converIso8601Time(String format, String iso) {
		try {
			// The output uses the device locale and the default time zone.
			return new SimpleDateFormat(format, Locale.getDefault()).format(parseIso8601(iso));
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * ISO-8601 时间的毫秒值，无法解析时返回 0
	 */
	public static long coverIso8601ToLong(String iso) {
		try {
			return parseIso8601(iso).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	private static Date parseIso8601(String iso) throws ParseException {
		if (iso == null) {
			// Turning null into a ParseException lets both callers' catch blocks map it to their
			// fallback value.
			throw new ParseException("null", 0);
		}
		// SimpleDateFormat is not thread-safe, so a fresh instance per call avoids shared state,
		// and Locale.US keeps parsing independent of the device language.
		return new SimpleDateFormat(ISO8601, Locale.US).parse(iso);
	}

	/**
	 * 两点间的球面距离：不足 1 千米以米计，否则以千米计（一位小数）
	 */
	public static String getDistance(String lat1, String lng1, String lat2, String lng2) {
		// Coordinates that cannot be parsed throw NumberFormatException, which is not caught here.
		double radLat1 = Math.toRadians(Double.parseDouble(lat1));
		double radLat2 = Math.toRadians(Double.parseDouble(lat2));
		double dLat = radLat1 - radLat2;
		double dLng = Math.toRadians(Double.parseDouble(lng1) - Double.parseDouble(lng2));
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLng / 2), 2);
		// Uses the haversine formula with an Earth radius of 6378137 m; rounding happens after the
		// check, so 999.6 m gives "1000m" while 1234 m gives "1.2km".
		double meters = 2 * 6378137.0 * Math.asin(Math.sqrt(a));
		if (meters < 1000) {
			return Math.round(meters) + "m";
		}
		return String.format(Locale.US, "%.1fkm", meters / 1000);
	}
}
