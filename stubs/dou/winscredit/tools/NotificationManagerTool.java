// Stand-in for the offer-wall SDK's download notifications (dou.winscredit.tools.NotificationManagerTool).
package dou.winscredit.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class NotificationManagerTool {
	private static final String CHANNEL = "wall";
	private final Context context;
	private final NotificationManager manager;

	public NotificationManagerTool(Context context) {
		this.context = context;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void setNotification(int id, String iconUrl, String title, String text, Intent intent, int flag) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		manager.notify(id, builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title).setContentText(text)
				.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE)).build());
	}

	public void clearNotification(int id) {
		manager.cancel(id);
	}
}
