// Stand-in for the DianJin points SDK (com.nd.dianjin.DianJinPlatform): there is no DianJin
// server here, so the player has earned nothing. Reading the balance fails, spending fails with
// "支付请求失败" (6001), and the offer wall shows nothing.
package com.nd.dianjin;

import android.content.Context;

import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.webservice.WebServiceListener;

public class DianJinPlatform {
	/** The answer of a request that could not reach the DianJin server. */
	public static final int REQUEST_FAILED = 6001;

	public enum Oriention {
		PORTRAIT, LANDSCAPE
	}

	public static void initialize(Context context, int appId, String appKey) {
	}

	public static void setAppActivatedListener(AppActivatedListener listener) {
	}

	public static void showOfferWall(Context context, Oriention oriention) {
	}

	public static void getBalance(Context context, WebServiceListener<Float> listener) {
		listener.onResponse(REQUEST_FAILED, 0f);
	}

	public static void consume(Context context, float amount, WebServiceListener<Integer> listener) {
		listener.onResponse(REQUEST_FAILED, 0);
	}
}
