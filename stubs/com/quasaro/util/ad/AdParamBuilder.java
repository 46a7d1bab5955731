// Stand-in for the push-ad SDK's request body (com.quasaro.util.ad.AdParamBuilder): the app and
// device the request comes from, and for an impression report the ad's id.
package com.quasaro.util.ad;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class AdParamBuilder {
	public static JSONObject build(Context context) throws JSONException {
		return new JSONObject().put("pkg", context.getPackageName()).put("model", Build.MODEL)
				.put("sdk", Build.VERSION.SDK_INT);
	}

	public static JSONObject build(Context context, String adId) {
		try {
			return build(context).put("adid", adId);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
