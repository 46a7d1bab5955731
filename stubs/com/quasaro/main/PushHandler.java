// Stand-in for the push-ad SDK's handler (com.quasaro.main.PushHandler): on the main thread it
// hands the ad of a message to the manager's notification, with the message's delay.
package com.quasaro.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quasaro.model.AdInfo;

class PushHandler extends Handler {
	private final PushAdsManager manager;

	PushHandler(PushAdsManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		manager.sendNotifi(manager.context, (AdInfo) msg.obj, msg.arg1);
	}
}
