package k.microcells.Connection;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareData {
	private SharedPreferences hander;

	public ShareData(Context context,String name) {
		// Mode 0 is Context.MODE_PRIVATE; the same name always yields the same preferences.
		this.hander = context.getSharedPreferences(name, 0);
	}

	public SharedPreferences.Editor edit() {
		return this.hander.edit();
	}

	public SharedPreferences get() {
		return this.hander;
	}
}
