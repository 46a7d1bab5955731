// Stand-in for the phone billing SDK (com.bx.pay.BXPay): there is no billing service here, so a
// payment is never made and every pay request answers "fail".
package com.bx.pay;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BXPay {
	public interface PayCallback {
		void pay(Map<String, String> resultInfo);
	}

	public BXPay(Context context, String appCode, String channelCode) {
	}

	public void pay(String payCode, PayCallback callback) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("result", "fail");
		result.put("showMsg", "未支付");
		callback.pay(result);
	}
}
