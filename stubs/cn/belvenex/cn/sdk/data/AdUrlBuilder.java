// Stand-in for the banner SDK's URL builder (cn.belvenex.cn.sdk.data.AdUrlBuilder): the URL that
// AdServer calls at the end of its job.
package cn.belvenex.cn.sdk.data;

import android.content.Context;

public class AdUrlBuilder {
	public static String build(Context context, String serverUrl, String deviceId) {
		return serverUrl + "?did=" + UrlCodec.encode(deviceId + "") + "&pkg=" + context.getPackageName() + "&rt=done";
	}
}
