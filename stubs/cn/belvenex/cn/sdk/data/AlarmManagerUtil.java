// Stand-in for the banner SDK's alarm helper (cn.belvenex.cn.sdk.data.AlarmManagerUtil): AdServer
// runs every "pushInterval" minutes (30 when unset), through the same PendingIntent that the
// banner's stopPushAdd cancels.
package cn.belvenex.cn.sdk.data;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.belvenex.cn.sdk.AdServer;

public class AlarmManagerUtil {
	public static AlarmManager getAlarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public static void scheduleAdServer(Context context) {
		String minutes = PrefsUtil.get(context, "pushInterval");
		long interval = (minutes == null || minutes.isEmpty() ? 30 : Integer.parseInt(minutes)) * 60000L;
		PendingIntent sender = PendingIntent.getService(context, 0, new Intent(context, AdServer.class), 0);
		getAlarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, sender);
	}
}
