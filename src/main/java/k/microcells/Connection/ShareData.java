/*
 * Wraps one private SharedPreferences store, which is opened by name from a Context. The store is
 * exposed for reads, and each edit() call returns a new Editor whose changes stay pending until
 * the caller commits them.
 */
package k.microcells.Connection;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareData {
	private SharedPreferences preferences;

	public ShareData(Context context,String name) {
		// The same name always yields the same preferences.
		this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public SharedPreferences.Editor edit() {
		return this.preferences.edit();
	}

	public SharedPreferences get() {
		return this.preferences;
	}
}
