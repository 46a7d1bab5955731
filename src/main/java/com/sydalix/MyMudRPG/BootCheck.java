/*
 * Runs when a broadcast arrives and puts the idle task's alarm back in place. It reads the saved
 * task state from the "MyMudRPG" ShareData store and cancels any pending TaskAlarm broadcast. If
 * "Task_Start" is true, it re-arms the alarm for the saved end time, or for now if that time has
 * passed. Each broadcast also loads two AdController items and starts MainService.
 */
package com.sydalix.MyMudRPG;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.pad.android.xappad.AdController;

import java.util.Calendar;

public class BootCheck extends BroadcastReceiver {

	ShareData saveData;
	String start_time, end_time,lose_time,task_name;
	Boolean Task_win;
	int Task_index;
	long getTime;
	AlarmManager aManager;  //Alarm闹钟管理
	PendingIntent pendingIntent;
	Context mycontext;
	@Override
	public void onReceive(Context context, Intent intent) {

		saveData = new ShareData(context, "MyMudRPG");
		AdController mycontroller = new AdController(context, "AD_SECTION_ID_1");
		mycontroller.loadNotification();
		AdController mycontroller1 = new AdController(context, "AD_SECTION_ID_2");
		mycontroller1.loadIcon();

		start_time = saveData.get().getString("Start_time", "");
		end_time = saveData.get().getString("End_time", "");
		lose_time=saveData.get().getString("Lose_time", "");
		Task_win = saveData.get().getBoolean("Task_Win", false);
		task_name=saveData.get().getString("Task_name", "");
		// With no saved end time the default is the current time, so the branch below arms the
		// alarm to fire at once.
		getTime=saveData.get().getLong("End_time_TimeMillis", System.currentTimeMillis());
		
		aManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
		Intent my1Intent = new Intent(context, TaskAlarm.class); 
		// The cancel below removes an alarm set with an equal PendingIntent, so re-arming never
		// leaves two TaskAlarm alarms queued.
		pendingIntent =PendingIntent.getBroadcast(context, 0, my1Intent, 0);
		aManager.cancel(pendingIntent); 

		Calendar calendar = Calendar.getInstance(); 
		
		if(saveData.get().getBoolean("Task_Start", false)){
			// A task whose end has already passed is not dropped: with an end at 10:00 and a
			// broadcast at 10:05, the alarm is set for 10:05 and TaskAlarm fires at once.
			if(getTime>System.currentTimeMillis()){
			calendar.setTimeInMillis(getTime); 
			}
			else{
				calendar.setTimeInMillis(System.currentTimeMillis()); 
			}
			// RTC_WAKEUP wakes the device at that wall-clock time, so the task result still
			// arrives while the screen is off.
			aManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent); 
		} 
		Intent i = new Intent(context, MainService.class);   
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
		context.startService(i);	
	}

}
