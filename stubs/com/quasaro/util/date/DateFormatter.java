// Stand-in for the push-ad SDK's date helper (com.quasaro.util.date.DateFormatter).
package com.quasaro.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
	public static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}
}
