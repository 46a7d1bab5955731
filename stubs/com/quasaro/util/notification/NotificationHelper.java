// Stand-in for the push-ad SDK's notifications (com.quasaro.util.notification.NotificationHelper):
// an ad's notification opens WebViewActivity with the ad ("adentity") and the app key ("appkey");
// a download shows its progress. getInstance and from are the SDK's two spellings.
package com.quasaro.util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quasaro.main.WebViewActivity;
import com.quasaro.model.AdInfo;

public class NotificationHelper {
	private static final String CHANNEL = "pushads";
	private final Context context;

	private NotificationHelper(Context context) {
		this.context = context;
	}

	public static NotificationHelper getInstance(Context context) {
		return new NotificationHelper(context);
	}

	public static NotificationHelper from(Context context) {
		return getInstance(context);
	}

	public void show(AdInfo ad, String appKey) {
		show(ad, appKey, Notification.FLAG_AUTO_CANCEL);
	}

	public void show(AdInfo ad, String appKey, int flags) {
		Intent open = new Intent(context, WebViewActivity.class).putExtra("adentity", ad).putExtra("appkey", appKey)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		show(ad.getId(), android.R.drawable.stat_notify_more, ad.getTitle(), ad.getTitle(), ad.getText(), open, flags, 0);
	}

	public void show(int id, int icon, String title, String ticker, String text, Intent intent, int flags, int type) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		Notification notification = builder.setSmallIcon(icon).setTicker(ticker).setContentTitle(title).setContentText(text)
				.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		notification.flags |= flags;
		manager.notify(id, notification);
	}
}
