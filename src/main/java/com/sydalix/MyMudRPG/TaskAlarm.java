/*
 * Handles the broadcast that ends a timed task. onReceive reads the saved task state from the
 * MyMudRPG preferences, moves the task results into the player's keys and marks the task finished.
 * It then bumps the counters, sends MyMudRPG.TaskDataBroadcast and posts a win or loss
 * notification. onReceive also sets saveData and mycontext, which getNewTime and the inner
 * TimeReceiver read, so neither works before onReceive has run on that instance. TimeReceiver
 * reacts to a system clock change by setting Time_Change and calling getNewTime, which cancels and
 * re-arms the alarm that delivers this broadcast.
 */
package com.sydalix.MyMudRPG;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

import com.sydalix.MyMudRPG.DataBase.ShareData;

import java.util.Calendar;

public class TaskAlarm extends BroadcastReceiver {
	

	ShareData saveData;
	Context mycontext;
	AlarmManager aManager;
	PendingIntent pendingIntent;
	TimeReceiver timeReceiver;
	
	int Task_index;
	String task_name;
	String start_time;
	String end_time;
	String lose_time;
	Boolean Task_win;
	@Override
	public void onReceive(Context context, Intent intent) {
		
		saveData = new ShareData(context, "MyMudRPG");
		mycontext=context;
		// Missing keys fall back to empty strings and false, so a broadcast with no saved task
		// still runs through as a loss with blank text.
		start_time =saveData.get().getString("Start_time", "");
		end_time = saveData.get().getString("End_time", "");
		lose_time = saveData.get().getString("Lose_time", "");
		Task_win = saveData.get().getBoolean("Task_Win", false);
		task_name = saveData.get().getString("Task_name", ""); 
		// These flags are committed before the broadcast below, so its receivers already see the
		// task as ended.
		// TaskService parks the task's results under task_*; now that the task has ended they
		// move into the keys that the screens and the next task read. task_Silver is a gain, so
		// it is added once and cleared.
		SharedPreferences.Editor results = saveData.edit();
		// Each my* key takes the task_* value if there is one, else keeps its own value, else 1;
		// e.g. with no task_Dengji and myDengji 5, myDengji stays 5.
		for (String key : new String[] {"Dengji", "Jingyan", "JingyanMax", "WugongDengji", "Wugong", "WugongMax"})
			results.putInt("my" + key, saveData.get().getInt("task_" + key, saveData.get().getInt("my" + key, 1)));
		// Example: mySilver 200, task_Silver 50 and mySilverCost 30 give mySilver 250 and myMoney
		// 220.
		int mySilver = saveData.get().getInt("mySilver", 0) + saveData.get().getInt("task_Silver", 0);
		results.putInt("mySilver", mySilver).putInt("task_Silver", 0)
				.putInt("myMoney", mySilver - saveData.get().getInt("mySilverCost", 0)).commit();
		saveData.edit().putBoolean("Task_Start", false).commit();
		saveData.edit().putBoolean("Need_GetTaskAdd", true).commit();
		saveData.edit().putBoolean("Need_GetTaskItem", true).commit();
		// Counts every finished task, won or lost.
		int Task_times = saveData.get().getInt("Task_times", 0);
		Task_times ++;
		saveData.edit().putInt("Task_times", Task_times).commit();
				
		
		Intent ii = new Intent("MyMudRPG.TaskDataBroadcast");			
		context.sendBroadcast(ii);
		
		Log.e("TaskAlarm" , "Task_Win="+Task_win);
		if(Task_win)
		{
			saveData.edit().putInt("Task_Win_Times", saveData.get().getInt("Task_Win_Times", 0)+1).commit();
			Log.e("TaskAlarm" , "菜鸟胜利归来了"+start_time+","+end_time);
			displayNotification(context , "胜利归来了" , task_name+"胜利完成!" , "任务完成时间  "+end_time,R.drawable.icon);
			
			}
		else
		{
			// On a loss the notification shows Lose_time in place of End_time.
			end_time = saveData.get().getString("Lose_time", "");
			saveData.edit().putInt("Task_Lose_Times", saveData.get().getInt("Task_Lose_Times", 0)+1).commit();
			Log.e("TaskAlarm" , "任务失败了"+start_time+","+end_time);
			displayNotification(context , "任务失败了" ,task_name+"挑战失败了!" , "失败返回时间  "+end_time,R.drawable.icon04);
			}
		// Adds this task's Boss_count and Enemy_count to running totals; the per-task counts
		// themselves are not reset here.
		saveData.edit().putInt("Task_Boss_count", saveData.get().getInt("Task_Boss_count", 0)+saveData.get().getInt("Boss_count", 0)).commit();
		saveData.edit().putInt("Task_Enemy_count", saveData.get().getInt("Task_Enemy_count", 0)+saveData.get().getInt("Enemy_count", 0)).commit();
		
	}

	public void getNewTime()
	{
		// Needs the mycontext and saveData set by onReceive.
		aManager = (AlarmManager) mycontext.getSystemService(Context.ALARM_SERVICE);
		
		Intent Intent1 = new Intent(mycontext, TaskAlarm.class);
		
		// The same target class and request code 0 give a matching PendingIntent, so cancel
		// removes any alarm set earlier this way before the new one is set.
		pendingIntent = PendingIntent.getBroadcast(mycontext, 0,
				Intent1, 0);
		aManager.cancel(pendingIntent);
		Calendar calendar = Calendar.getInstance();	
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Task_time is in minutes: the default 100 becomes 6000 seconds from now.
		calendar.add(Calendar.SECOND, (saveData.get().getInt("Task_time", 100))*60 );
		Log.e("Alarm_getNewTime","任务时间重新计算");
		aManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				pendingIntent);
	}
	/**
	 * name becomes the ticker text, title and tip fill the custom layout, and icon serves both as
	 * the status bar icon and as the layout image.
	 */
	public void displayNotification(Context context , String name , String title , String tip , int icon) {
		
        RemoteViews rv = new RemoteViews("com.sydalix.MyMudRPG",R.layout.notification_layout);
        rv.setTextViewText(R.id.text, title);
        rv.setTextViewText(R.id.text1, tip);
        rv.setImageViewResource(R.id.image, icon);

        // ACTION_MAIN with CATEGORY_LAUNCHER makes a tap open MyTab the way the launcher does.
        Intent notificationIntent = new Intent(context, MyTab.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);
        
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon,name,when);
                
        notification.contentView = rv;
        notification.contentIntent = contentIntent;
        // Assigning rather than or-ing leaves FLAG_AUTO_CANCEL as the only flag, so a tap
        // dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults=Notification.DEFAULT_VIBRATE;
  
        // Fixed id 1, so each new result replaces the previous notification instead of stacking.
        nm.notify(1, notification);
        
	}
		  //监听系统时间设定
		  public class TimeReceiver extends BroadcastReceiver  
		  {  
		    /**
		     * Acts only on ACTION_TIME_CHANGED and just logs other actions; it uses the outer
		     * instance's mycontext and saveData.
		     */
		    @Override public void onReceive(Context context, Intent intent)  
		    {  
		      Log.e("TimeReceiver", "TimeReceiver  onReceive");
		      if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED))
		      {
		    	Log.e("Task", "接受到时间改变android.intent.action.TIME_SET");
		    	Intent ii = new Intent("MyMudRPG.TimeChangeBroadcast");			
				mycontext.sendBroadcast(ii);
				Log.e("sendBroadcast","MyMudRPG.TimeChangeBroadcast");
		    	// Nothing in this class resets Time_Change, so it stays true for other code to
		    	// read.
		    	saveData.edit().putBoolean("Time_Change",true).commit();  
		        getNewTime();   //重新设定任务时间
		            
		      }  
		  
		    }
		    
		  }
	
}
