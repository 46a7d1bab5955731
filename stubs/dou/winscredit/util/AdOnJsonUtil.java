// Stand-in for the offer-wall SDK's request bodies (dou.winscredit.util.AdOnJsonUtil): the app
// key, the host app and what is asked.
package dou.winscredit.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AdOnJsonUtil {
	private static JSONObject base(Context context, String appKey) throws JSONException {
		return new JSONObject().put("appkey", appKey).put("pkg", context.getPackageName());
	}

	/** The wall's offers; type "all" asks for every offer, "" for the ones to show. */
	public static JSONObject getIntegralWall(Context context, String appKey, String type) throws JSONException {
		return base(context, appKey).put("type", type);
	}

	public static JSONObject getIsCloseJson(Context context, String appKey) throws JSONException {
		return base(context, appKey);
	}

	public static JSONObject getSecondEnterJson(Context context, String appKey, int appId) throws JSONException {
		return base(context, appKey).put("id", appId);
	}

	public static JSONObject getDownJson(Context context, String appKey, int appId) throws JSONException {
		return base(context, appKey).put("id", appId);
	}
}
