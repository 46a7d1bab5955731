// Stand-in for the banner SDK's network client (cn.belvenex.cn.sdk.data.NetworkUtil): real HTTP
// GETs (adsdk.Http), to the server that adsdk.ServerSetting names for the SDK's own hosts.
package cn.belvenex.cn.sdk.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import adsdk.Http;

public class NetworkUtil {
	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The body of the answer, or null when the request fails. */
	public static String fetch(String url) {
		return Http.request(url, null);
	}
}
