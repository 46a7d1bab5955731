// Stand-in for the banner SDK's settings store (cn.belvenex.cn.sdk.data.PrefsUtil): the
// preferences file named after the host app's package.
package cn.belvenex.cn.sdk.data;

import android.content.Context;

public class PrefsUtil {
	public static String get(Context context, String key) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, null);
	}

	public static void put(Context context, String key, String value) {
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
