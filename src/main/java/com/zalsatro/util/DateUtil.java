/*
 * Formats the current time with a SimpleDateFormat pattern. getTimestampArr reads that text as
 * hex, so the pattern must give an even count of hex digits.
 */
package com.zalsatro.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static byte[] getTimestampArr(String format) {
		return HexString.parseHexString(getTimestamp(format));
	}

	public static String getTimestamp(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date());
	}

}
