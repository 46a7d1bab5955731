// Stand-in for the push-ad SDK's device description (com.quasaro.util.phoneinfo.PhoneInfo).
package com.quasaro.util.phoneinfo;

import android.content.Context;
import android.os.Build;

public class PhoneInfo {
	private final Context context;

	private PhoneInfo(Context context) {
		this.context = context;
	}

	public static PhoneInfo getInstance(Context context) {
		return new PhoneInfo(context);
	}

	public String getInfo() {
		return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " " + context.getPackageName();
	}
}
