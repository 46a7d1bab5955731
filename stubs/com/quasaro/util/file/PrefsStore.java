// Stand-in for the push-ad SDK's settings store (com.quasaro.util.file.PrefsStore): a
// SharedPreferences file. read/write and getString/putString are the same store under the SDK's
// two spellings.
package com.quasaro.util.file;

import android.content.Context;

public class PrefsStore {
	public static String getString(Context context, String file, String key, String dft) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, dft);
	}

	public static void putString(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String read(Context context, String file, String key, String dft) {
		return getString(context, file, key, dft);
	}

	public static void write(Context context, String file, String key, String value) {
		putString(context, file, key, value);
	}
}
