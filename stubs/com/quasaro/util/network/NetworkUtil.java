// Stand-in for the push-ad SDK's network check (com.quasaro.util.network.NetworkUtil): the type of
// the connected network plus 1, or 0 with no connection.
package com.quasaro.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() ? info.getType() + 1 : 0;
	}
}
