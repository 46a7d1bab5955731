package com.sydalix.MyMudRPG;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sydalix.MyMudRPG.DataBase.Enemy;
import com.sydalix.MyMudRPG.DataBase.Event;
import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import java.util.Calendar;

public class TaskService extends Service {
	ShareData saveData;

	int timer;

	Context context;
	AlarmManager aManager;
	PendingIntent pendingIntent;

	boolean flag;

	/**
	 * 设定任务失败
	 */
	public void taskLose(int task, String lose_time, long time_InMillis) {
		Log.e("taskLose", "taskLose=" + lose_time);
		saveData.edit().putBoolean("Task_Win", false).commit();
		saveData.edit().putString("Lose_time", lose_time).commit();
		Intent loseIntent = new Intent(context, TaskAlarm.class);
		pendingIntent = PendingIntent.getBroadcast(context, 0, loseIntent, 0);
		aManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Any alarm already set for this same broadcast (same class, request code 0) is removed
		// first, so only the newest lose time stays scheduled.
		aManager.cancel(pendingIntent);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time_InMillis);
		// RTC_WAKEUP fires at the given wall-clock time and wakes the device if it is asleep.
		aManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
				pendingIntent);
		saveData.edit().putLong("End_time_TimeMillis", c.getTimeInMillis())
				.commit();
		Log.e("taskLose", "定义失败返回alarm=" + lose_time);
	}

	/**
	 * 根据行记录，取得敌人数据对像
	 * 
	 * @param line_record
	 *            //行记录
	 * @return //Enemy对像
	 */
	public Enemy getEnemy(String line_record) {
		Enemy item = new Enemy();
		String[] o = line_record.split(",");
		Log.e("Enemy.length", "" + o.length);
		// Only a line with exactly 28 comma fields is parsed; o[0] is never read. Any other count
		// returns an Enemy with default fields. A non-numeric field throws NumberFormatException.
		if (o.length == 28) {
			item.type = o[1];
			item.myindex = Integer.parseInt(o[2]);
			item.place = Integer.parseInt(o[3]);
			item.dengji = Integer.parseInt(o[4]);
			item.xingming = o[5];
			Log.e("enemy", item.xingming + "");
			item.info = o[6];
			item.icon = Integer.parseInt(o[7]);
			item.skill = o[8];
			item.tiliMax = Integer.parseInt(o[9]);
			item.neiliMax = Integer.parseInt(o[10]);
			item.neiliCost = Integer.parseInt(o[11]);
			item.gongji = Integer.parseInt(o[12]);
			item.fangyu = Integer.parseInt(o[13]);
			item.skill_gongji = Integer.parseInt(o[14]);
			item.zhili = Integer.parseInt(o[15]);
			item.mingzhong = Integer.parseInt(o[16]);
			item.huibi = Integer.parseInt(o[17]);
			item.sudu = Integer.parseInt(o[18]);
			item.yunqi = Integer.parseInt(o[19]);
			item.weapon = Integer.parseInt(o[20]);
			item.armor = Integer.parseInt(o[21]);
			item.item = Integer.parseInt(o[22]);
			item.jingyan = Integer.parseInt(o[23]);
			item.money = Integer.parseInt(o[24]);
			item.drop_start = Integer.parseInt(o[25]);
			item.drop_end = Integer.parseInt(o[26]);
			item.drop_jilv = Integer.parseInt(o[27]);
		}
		return item;
	}

	/**
	 * 根据行记录，取得ItemDB的数据对像
	 * 
	 * @param line_record
	 *            //行记录
	 * @return //ItemDB对像
	 */
	public ItemDB getNewItem(String line_record) {
		// 初始化ItemDB对像
		ItemDB item = new ItemDB();
		// String.split drops trailing empty fields, so a line ending in empty values has fewer
		// fields and fails the count check.
		String[] o = line_record.split(",");
		// Exactly 15 fields are needed; otherwise a default ItemDB is returned.
		if (o.length == 15) {
			item.type = o[0];
			item.myindex = Integer.parseInt(o[1]);
			item.typeindex = Integer.parseInt(o[2]);
			item.name = o[3];
			item.shuoming = o[4];
			item.attr1_index = Integer.parseInt(o[5]);
			item.attr1_num = Integer.parseInt(o[6]);
			item.attr2_index = Integer.parseInt(o[7]);
			item.attr2_num = Integer.parseInt(o[8]);
			item.attr2_level = Integer.parseInt(o[9]);
			item.duanzao_max = Integer.parseInt(o[10]);
			item.neili_cost = Integer.parseInt(o[11]);
			item.money = Integer.parseInt(o[12]);
			item.img = Integer.parseInt(o[13]);
			item.dengji = Integer.parseInt(o[14]);
		}
		return item;
	}

	/**
	 * 根据行记录，取得事件数据对像
	 * 
	 * @param line_record
	 * @return 事件对像
	 */
	public Event getEvent(String line_record) {
		Event item = new Event();
		String[] o = line_record.split(",");
		// Exactly 11 fields are needed; otherwise a default Event is returned.
		if (o.length == 11) {
			// R_myindex
			item.myindex = Integer.parseInt(o[0]);
			// R_place
			item.place = Integer.parseInt(o[1]);
			// R_event_id
			item.event_id = Integer.parseInt(o[2]);
			// R_rate
			item.rate = Integer.parseInt(o[3]);
			// R_info01
			item.info01 = o[4];
			// R_info02
			item.info02 = o[5];
			// R_info03
			item.info03 = o[6];
			// R_icon
			item.icon = Integer.parseInt(o[7]);
			// R_event_index
			item.event_index = Integer.parseInt(o[8]);
			// R_start
			item.start = Integer.parseInt(o[9]);
			// R_end
			item.end = Integer.parseInt(o[10]);
		}
		return item;

	}

	/**
	 * 定时器，每两分钟计数一次，每五次保存一次
	 */
	public void timer() {

		new Thread() {
			@Override
			public void run() {
				// flag is checked only after each sleep, so the thread may run up to two more
				// minutes after it is cleared.
				while (flag) {
					try {
						Thread.sleep(2 * 60000);// 这里的单位是毫秒
						timer++;
						// Every fifth two-minute tick is saved, i.e. every 10 minutes. Up to four
						// ticks (8 minutes) are not yet stored at any moment.
						if (timer % 5 == 0) {
							saveData.edit().putInt("Task_timer", timer)
									.commit();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}.start();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("TaskService", "onDestroy");
	}

}
