// Stand-in for the offer-wall SDK's display helper (dou.winscredit.tools.NativeUtils).
package dou.winscredit.tools;

import android.content.Context;

public class NativeUtils {
	public static int dip2px(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
