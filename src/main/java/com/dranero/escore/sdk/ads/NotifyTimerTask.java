/*
 * Each tick runs PushLoadRunnable directly, so the push fetch blocks the Timer's own thread and
 * counts as an automatic load.
 */
package com.dranero.escore.sdk.ads;

import android.content.Context;

import java.util.TimerTask;

/**
 * 定时在计时器线程拉取推送广告
 */
class NotifyTimerTask extends TimerTask {

	private final Context context;
	
	NotifyTimerTask(Context context){
		super();
		this.context = context ;
	}
	
	@Override
	public void run() {
		new PushLoadRunnable(this,context).run();
	}
}
