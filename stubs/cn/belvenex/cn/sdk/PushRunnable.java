// Stand-in for the banner SDK's push setup (cn.belvenex.cn.sdk.PushRunnable): it stores the push
// settings and the banner's request for AdServer, then schedules AdServer when timing is on.
package cn.belvenex.cn.sdk;

import android.content.Context;

import cn.belvenex.cn.sdk.data.AlarmManagerUtil;
import cn.belvenex.cn.sdk.data.PrefsUtil;

class PushRunnable implements Runnable {
	private final BelvenexView view;
	private final int pushInterval;
	private final Context context;
	private final boolean isTiming;

	PushRunnable(BelvenexView view, int pushInterval, Context context, boolean isTiming) {
		this.view = view;
		this.pushInterval = pushInterval;
		this.context = context;
		this.isTiming = isTiming;
	}

	public void run() {
		view.buildRequest("3");
		PrefsUtil.put(context, "pushInterval", pushInterval + "");
		PrefsUtil.put(context, "isTiming", isTiming + "");
		if (isTiming)
			AlarmManagerUtil.scheduleAdServer(context);
	}
}
