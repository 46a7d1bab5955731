// Stand-in for the offer-wall SDK's server client (dou.winscredit.util.IOUtils): real HTTP POSTs
// of JSON (adsdk.Http), to the server that adsdk.ServerSetting names for the SDK's host.
package dou.winscredit.util;

import android.content.Context;

import adsdk.Http;

public class IOUtils {
	private static final IOUtils instance = new IOUtils();

	public static IOUtils instance() {
		return instance;
	}

	/** The server's answer, or null when the request fails. */
	public String connectJSONServer(Context context, String json, String url, String appKey) {
		return Http.request(url, json);
	}
}
