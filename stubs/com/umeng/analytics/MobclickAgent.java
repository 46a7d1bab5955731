// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): the analytics calls do
// nothing, and the online-config channel reads a local settings store on the device, the
// SharedPreferences file "umeng_online_config", where each online parameter is kept under its key.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/** The SharedPreferences file that holds the online parameters. */
	public static final String CONFIG_STORE = "umeng_online_config";

	public static void updateOnlineConfig(Context context) {
	}

	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event) {
	}

	/** The online parameter stored under key, or "" when it is unset. */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(CONFIG_STORE, Context.MODE_PRIVATE).getString(key, "");
	}
}
