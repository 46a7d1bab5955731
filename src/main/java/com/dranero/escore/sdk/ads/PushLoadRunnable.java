/*
 * Runs one automatic push-ad load for NotifyTimerTask. Passing true keeps loadPushAd from
 * recording the push interval and time.
 */
package com.dranero.escore.sdk.ads;

import android.content.Context;

class PushLoadRunnable implements Runnable {

	final NotifyTimerTask task;
	private final Context context;

	PushLoadRunnable(NotifyTimerTask task, Context context){
		this.task = task ;
		this.context = context ;
	}

	@Override
	public void run() {
		PushScheduler.loadPushAd(context, true);
	}
}
