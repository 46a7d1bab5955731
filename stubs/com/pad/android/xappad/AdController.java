// Stand-in for the ad SDK's AdController (com.pad.android.xappad): there is no ad service here,
// so loading a notification ad or an icon ad does nothing.
package com.pad.android.xappad;

import android.content.Context;

public class AdController {
	public AdController(Context context, String sectionId) {
	}

	public void loadNotification() {
	}

	public void loadIcon() {
	}
}
