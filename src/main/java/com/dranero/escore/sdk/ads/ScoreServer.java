/*
 * Performs the three score operations against the server (query, consume and add), each as a
 * blocking post through HttpUtil.postUrlAlt. Every result goes to EScoreSdk.scoreNotifier, tagged
 * 1 for query, 2 for consume and 3 for add, so InitTask must have run and set the notifier before
 * any call. The three methods share one flow: a network check, a post, then parsing a reply made
 * of a status string and a data object.
 */
package com.dranero.escore.sdk.ads;

import android.content.Context;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.sdk.EScoreSdk;
import com.dranero.escore.sdk.net.HttpUtil;
import com.dranero.escore.sdk.util.DeviceUtil;
import com.dranero.escore.sdk.util.Util;
import com.dranero.escore.sdk.widget.AdItem;

import org.json.JSONObject;

/*
 * 与服务端交互辅助类
 */
public class ScoreServer {

	/*
	 * 积分查询
	 */
	public static void getScoreFromServer(Context context) {
		if (!DeviceUtil.isNetworkAvailable(context)) {
			// With no network the failure callback fires at once with code 404 and no request is
			// sent.
			EScoreSdk.scoreNotifier.updateScoreFailed(1, 404, "当前网络不可用, 请检查网络!");
			return;
		}
		byte[] bytes = null;
		String path = "http://sdk.score.example/EScore_Service/visit/uuid_getScoreE.do";
		String codeStr = "uuid=" + EScoreSdk.uuid;
		bytes = HttpUtil.postUrlAlt(context, path, codeStr);
		if (bytes != null) {
			try {
				JSONObject returnJson = Util.Bytes2Json(bytes);
				LogUtil.debug("[SDK]", "getScoreFromServer returnJson: " + returnJson.toString());

				// A missing status or data key throws JSONException, which the catch below turns
				// into the generic failure callback.
				String status = returnJson.getString("status");
				JSONObject data = returnJson.getJSONObject("data");
				if (data != null) {
					if (status.equalsIgnoreCase("ok")) {
						int score = data.getInt("score");
						String unit = data.getString("unit");
						EScoreSdk.scoreNotifier.updateScoreSuccess(1, score, 0, unit);
					} else if (status.equalsIgnoreCase("error")) {
						int code = data.getInt("code");
						String message = data.getString("message");
						if (message != null && !message.trim().equals("")) {
							EScoreSdk.scoreNotifier.updateScoreFailed(1, code, message);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.debug("[ERR]", "getScoreFromServer: " + e);
				EScoreSdk.scoreNotifier.updateScoreFailed(1, 404, "积分查询失败, 请稍后重试!");
			}
		} else {
			// A null reply means both postUrlAlt attempts failed, which is reported with the same
			// 404 code as a parse error.
			EScoreSdk.scoreNotifier.updateScoreFailed(1, 404, "积分查询失败, 请稍后重试!");
		}
	}

	/*
	 * 积分消耗
	 */
	public static void consumeScoreFromServer(Context context, int consumeScore) {
		if (!DeviceUtil.isNetworkAvailable(context)) {
			EScoreSdk.scoreNotifier.updateScoreFailed(2, 404, "当前网络不可用, 请检查网络!");
			return;
		}
		byte[] bytes = null;
		String path = "http://sdk.score.example/EScore_Service/visit/uuid_consumeScoreE.do";
		// consumeScore is sent as given; nothing here checks that it is positive or within the
		// current score.
		String codeStr = "uuid=" + EScoreSdk.uuid + "&sid=" + EScoreSdk.sid + "&consumeScore=" + consumeScore;
		bytes = HttpUtil.postUrlAlt(context, path, codeStr);
		if (bytes != null) {
			try {
				JSONObject returnJson = Util.Bytes2Json(bytes);
				LogUtil.debug("[SDK]", "consumeScoreFromServer returnJson: " + returnJson.toString());

				String status = returnJson.getString("status");
				JSONObject data = returnJson.getJSONObject("data");

				if (data != null) {
					if (status.equalsIgnoreCase("ok")) {
						int score = data.getInt("score");
						int updateScore = data.getInt("updateScore");
						String unit = data.getString("unit");
						// The success callback passes both server values, score and updateScore,
						// unlike the query, which passes 0 for the second.
						EScoreSdk.scoreNotifier.updateScoreSuccess(2, score, updateScore, unit);

					} else if (status.equalsIgnoreCase("error")) {
						int code = data.getInt("code");
						String message = data.getString("message");
						if (message != null && !message.trim().equals("")) {
							EScoreSdk.scoreNotifier.updateScoreFailed(2, code, message);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.debug("[ERR]", "consumeScoreFromServer: " + e);
				EScoreSdk.scoreNotifier.updateScoreFailed(2, 404, "积分消耗失败, 请稍后重试!");
			}
		} else {
			EScoreSdk.scoreNotifier.updateScoreFailed(2, 404, "积分消耗失败, 请稍后重试!");
		}
	}

	/*
	 * 积分获取
	 */
	public static void addScoreFromServer(Context context, AdItem adItem) {
		if (!DeviceUtil.isNetworkAvailable(context)) {
			EScoreSdk.scoreNotifier.updateScoreFailed(3, 404, "当前网络不可用, 请检查网络!");
			return;
		}
		byte[] bytes = null;
		String path = "http://sdk.score.example/EScore_Service/visit/uuid_addScoreE.do";
		// adItem must be non-null, since its id and pageType are read to build the request.
		String codeStr = "uuid=" + EScoreSdk.uuid + "&sid=" + EScoreSdk.sid + "&id=" + adItem.id + "&pageType="
				+ adItem.pageType;
		bytes = HttpUtil.postUrlAlt(context, path, codeStr);
		if (bytes != null) {
			try {
				JSONObject returnJson = Util.Bytes2Json(bytes);
				LogUtil.debug("[SDK]", "addScoreFromServer returnJson: " + returnJson.toString());

				String status = returnJson.getString("status");
				JSONObject data = returnJson.getJSONObject("data");
				if (data != null) {
					if (status.equalsIgnoreCase("ok")) {
						int score = data.getInt("score");
						int updateScore = data.getInt("updateScore");
						String unit = data.getString("unit");
						EScoreSdk.scoreNotifier.updateScoreSuccess(3, score, updateScore, unit);
						
						
					} else if (status.equalsIgnoreCase("error")) {
						int code = data.getInt("code");
						String message = data.getString("message");
						if (message != null && !message.trim().equals("")) {
							EScoreSdk.scoreNotifier.updateScoreFailed(3, code, message);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.debug("[ERR]", "addScoreFromServer: " + e);
				// Parse errors, including a missing score, updateScore or unit field, end here
				// with code 404 and a fixed message.
				EScoreSdk.scoreNotifier.updateScoreFailed(3, 404, "积分获取失败, 请稍后重试!");
			}
		} else {
			EScoreSdk.scoreNotifier.updateScoreFailed(3, 404, "积分获取失败, 请稍后重试!");
		}
	}

}
