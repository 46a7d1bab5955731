// Stand-in for the QuMi offer SDK (com.newqm.sdkoffer.QuMiConnect): there is no offer service
// here, so connecting does nothing.
package com.newqm.sdkoffer;

import android.content.Context;

public class QuMiConnect {
	public static void ConnectQuMi(Context context, String appId, String secret) {
	}
}
