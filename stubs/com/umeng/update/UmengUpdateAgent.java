// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): there is no update
// server here, so the update check does nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}
}
