// Stand-in for the push-ad SDK's text helper (com.quasaro.util.TextUtil).
package com.quasaro.util;

public class TextUtil {
	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}
}
