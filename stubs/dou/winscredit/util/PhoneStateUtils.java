// Stand-in for the offer-wall SDK's screen size helper (dou.winscredit.util.PhoneStateUtils).
package dou.winscredit.util;

import android.content.Context;

public class PhoneStateUtils {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
