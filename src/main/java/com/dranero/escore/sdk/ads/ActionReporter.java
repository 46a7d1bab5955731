/*
 * Sends two fire-and-forget reports through HttpUtil.postUrlAlt, each skipped when the network is
 * down; the server reply is dropped, so callers get no success or failure signal.
 */
package com.dranero.escore.sdk.ads;

import android.content.Context;

import com.dranero.escore.sdk.EScoreSdk;
import com.dranero.escore.sdk.net.HttpUtil;
import com.dranero.escore.sdk.util.DeviceUtil;

/*
 * 各种行为上报辅助类
 */
public class ActionReporter {

	/*
	 * 合作上报
	 */
	public static void reportCoopInfo(Context context) {
		if (!DeviceUtil.isNetworkAvailable(context)) {
			return;
		}
		// Skips the report when no coop info is set or it is only whitespace, so an empty
		// coop_info field is never posted.
		if (EScoreSdk.coopInfo == null || EScoreSdk.coopInfo.trim().equals("")) {
			return;
		}
		String path = "http://sdk.score.example/EScore_Service/common/uuid_getCoopInfo.do";
		String codeStr = "uuid=" + EScoreSdk.uuid + "&sid=" + EScoreSdk.sid + "&appId=" + EScoreSdk.appId + "&coop_info="
				+ EScoreSdk.coopInfo;
		HttpUtil.postUrlAlt(context, path, codeStr);
	}

	/*
	 * 行为上报
	 */
	public static void reportActionLog(Context context, int ac, int id, int pageType) {
		if (!DeviceUtil.isNetworkAvailable(context)) {
			return;
		}
		String path = "http://sdk.score.example/EScore_Service/visit/uuid_actionlogE.do";
		String codeStr = "uuid=" + EScoreSdk.uuid + "&sid=" + EScoreSdk.sid + "&ac=" + ac + "&id=" + id + "&page_type="
				+ pageType;
		// The call blocks the caller's thread while postUrlAlt makes its attempts.
		HttpUtil.postUrlAlt(context, path, codeStr);
	}

}
