/*
 * An Android started Service that logs its start time when started and, through a receiver
 * registered in onCreate, reacts to system clock changes. On each change it rebroadcasts
 * "MyMudRPG.TimeChangeBroadcast" and may set a Time_Change flag in ShareData. Helper methods offer
 * a minute-counting thread, a status notification, an alarm reschedule and a Runnable counter, all
 * sharing the timer field. saveData is created only in onStart, so doJob, getNewTime and the
 * receiver depend on onStart having run.
 */
package com.sydalix.MyMudRPG;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.sydalix.MyMudRPG.DataBase.ShareData;

import java.util.Calendar;
import java.util.Date;

public class MainService extends Service {
	private NotificationManager manager;
	Notification notification;
	RemoteViews remoteViews;

	PendingIntent pendingIntent;
	AlarmManager aManager;

	int selectIcon, selectBar, newLayoutID, sdkVersion;
	String serviceStateString;

	Intent sendIntent;
	/**
	 * Keeps doJob's background loop running while true; onCreate and onStart both set it.
	 */
	boolean flag;
	SharedPreferences settings;
	ShareData saveData;
	TimeReceiver timeReceiver;
	Handler myHandler;
	public Runnable mTasks;
	String curr_time = null;
	String start_time = null;
	String message = null;
	Date date;
	/**
	 * Shared between mTasks and the doJob thread, which both increment it.
	 */
	int timer;
	int tenMinuteCount = 0;

	public MainService() {

		curr_time = null;
		start_time = null;
		message = null;
		tenMinuteCount = 0;
		myHandler = new Handler();
		// Each run bumps timer. When it reaches 3600, the Runnable increments tenMinuteCount and
		// logs, e.g. a count of 3 logs "经过30分钟了,a=3".
		mTasks = new Runnable() {
			public void run() {
				if(timer==3600)
				{
					tenMinuteCount++;			
					date = new Date();		
					// Zero-pads each part below 10, so 9:05:07 formats as "09:05:07".
					curr_time = (date.getHours() < 10 ? ("0" + date.getHours()) : date.getHours())
					+ ":" + (date.getMinutes() < 10 ? ("0" + date.getMinutes()) : date.getMinutes())
					+ ":" + (date.getSeconds() < 10 ? ("0" + date.getSeconds()) : date.getSeconds());
						
					message = curr_time+",经过" + (tenMinuteCount * 10) + "分钟了,a="
							+ tenMinuteCount;
					
					Log.e("MainService", message);
					
					// Reset to 0 and then incremented to 1 below, so the next log fires after 3599
					// more runs.
					timer=0;
				}
				timer++;
			}
		};
	}

	/**
	 * Binding is not supported; the service is only started.
	 */
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public void onCreate() {
		flag = true;
		super.onCreate();
		// Registered once per service, as onDestroy unregisters one receiver; onStart runs with
		// every task.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_CHANGED);// 系统时间改变广播
		timeReceiver = new TimeReceiver();
		registerReceiver(timeReceiver, filter);// 注册时间广播接收器
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
		// Recreated on every start request; it must exist before the receiver or the helper
		// methods touch preferences.
		saveData = new ShareData(this, "MyMudRPG");
		date = new Date();
		start_time = (date.getHours() < 10 ? ("0" + date.getHours()) : date
				.getHours())
				+ ":"
				+ (date.getMinutes() < 10 ? ("0" + date.getMinutes()) : date
						.getMinutes())
				+ ":"
				+ (date.getSeconds() < 10 ? ("0" + date.getSeconds()) : date
						.getSeconds());

		flag = true;
		Log.e("MainService", "后台service已启动,启动时间" + start_time);

	}

	/**
	 * Every 60 s it commits timer under "Task_timer" before incrementing it, so the stored value
	 * lags the field by one. Exceptions are printed and the loop continues.
	 */
	public void doJob() {
		new Thread() {
			public void run() {
				while (flag) {
					try {
						Thread.sleep(60000);

						saveData.edit().putInt("Task_timer", timer).commit();

						timer++;

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();

	}

	/**
	 * The message parameter is only the ticker text; the second line shows the message field. Id 1
	 * makes each call replace the previous notification, and tapping it opens MyTab.
	 */
	public void displayNotification(String message) {
		RemoteViews views = new RemoteViews("com.sydalix.MyMudRPG",
						R.layout.notification_layout);

		views.setTextViewText(R.id.text, "启动时间  " + start_time);
		views.setTextViewText(R.id.text1, this.message);
		views.setImageViewResource(R.id.image, R.drawable.icon);
		Intent i = new Intent(MainService.this, MyTab.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, 0);

		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();

		notification = new Notification(R.drawable.icon, message, when);

		notification.contentView = views;

		notification.contentIntent = contentIntent;

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		manager.notify(1, notification);
	}

	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(timeReceiver);
	}

	/**
	 * Cancels any alarm using the same intent, then sets a wake-up alarm "Task_time" minutes
	 * ahead, e.g. the default 60 gives 3600 s.
	 */
	public void getNewTime() {
		
		aManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent i = new Intent(MainService.this, TaskAlarm.class);
		// 重新设置任务的时间
		pendingIntent = PendingIntent.getBroadcast(MainService.this, 0, i, 0);
		// 取消上次的任务
		aManager.cancel(pendingIntent);
		Calendar alertTime = Calendar.getInstance();
		alertTime.setTimeInMillis(System.currentTimeMillis());
		alertTime.add(Calendar.SECOND, saveData.get().getInt("Task_time", 60)*60);
		
		Log.e("MainService_getNewTime", "任务时间重新计算");
		aManager.set(AlarmManager.RTC_WAKEUP, alertTime.getTimeInMillis(),
				pendingIntent);
	}

	/** 系统时间改变广播接收 */
	public class TimeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("MainService", "TimeReceiver  onReceive");
			
			if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) {
				Log.e("MainService", "接受到时间改变"+Intent.ACTION_TIME_CHANGED);
				
				Intent sendIntent = new Intent("MyMudRPG.TimeChangeBroadcast");
				sendBroadcast(sendIntent);
				Log.e("MainService", "MyMudRPG.TimeChangeBroadcast");
				
				// Only sets the flag while the stored count is below 10, e.g. 9 sets it and 10
				// does not.
				if(saveData.get().getInt("Task_timer", 0)<10){
					saveData.edit().putBoolean("Time_Change", true).commit();
				}
			}
		}
	}
}
