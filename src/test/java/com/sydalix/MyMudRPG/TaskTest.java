/*
 * Follows an offline task from start to end. JianghuActivity starts it and schedules an alarm at
 * End_time_TimeMillis. TaskService writes the log and the task_ prefs, and firing the alarm copies
 * those results into the my prefs that the status screens show. rows reads TaskInfo through
 * TaskDBAdapter and only finds rows after Game.runStartedServices has run. Other tests drive
 * fights with extreme stats, bound the loot by the place's enemy data, and check that boot re-arms
 * the alarm and that MainService passes a clock change on once.
 */
package com.sydalix.MyMudRPG;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sydalix.MyMudRPG.DataBase.TaskDB;
import com.sydalix.MyMudRPG.DataBase.TaskDBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashSet;
import java.util.Set;

/** A task as it runs: started from the Jianghu tab, computed by TaskService, ended by TaskAlarm. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static TaskDB[] rows(int task) {
		// Reads the rows of task number task from the TaskInfo table of TaskInfo.db, closing the
		// adapter before returning.
		TaskDBAdapter db = new TaskDBAdapter(app(), null, "TaskInfo.db", "TaskInfo");
		db.open();
		TaskDB[] rows = db.getTaskData(task);
		db.close();
		return rows;
	}

	static AlarmManager alarms() {
		return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
	}

	/** Starts place 1 floor 0 from the Jianghu tab and lets the started services run it. */
	static MyTab runFirstTask() {
		MyTab tab = Game.enter();
		JianghuActivity jianghu = Game.tab(tab, "闯荡江湖");
		Game.startOfflineTask(jianghu, 1, 0);
		Game.runStartedServices();
		return tab;
	}

	@Test
	public void aTaskStartedFromJianghuLeavesItsLogAndItsResultsReachTheStatusScreen() {
		MyTab tab = Game.enter();
		JianghuActivity jianghu = Game.tab(tab, "闯荡江湖");
		Game.startOfflineTask(jianghu, 1, 0);
		// Starting records the task number, and the scheduled alarm fires exactly at the stored
		// end time.
		assertEquals(1, Game.prefs().get().getInt("Task_count", 0));
		long end = Game.prefs().get().getLong("End_time_TimeMillis", 0);
		assertEquals(end, shadowOf(alarms()).peekNextScheduledAlarm().triggerAtTime);
		assertEquals(TaskService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
		Game.runStartedServices();

		TaskDB[] log = rows(1);
		// More than three rows are expected: the entry row first and the summary, with
		// task_list_index 0, last.
		assertTrue(log.length > 3);
		assertTrue(log[0].list_info.startsWith("进入新手村-村口小路"));
		TaskDB summary = log[log.length - 1];
		assertEquals("the summary comes last", 0, summary.task_list_index);
		boolean won = Game.prefs().get().getBoolean("Task_Win", false);
		// task_result holds the outcome, 1 for a win and 2 for a loss.
		assertEquals(won ? 1 : 2, summary.task_result);
		assertEquals(20, Game.prefs().get().getInt("Progress_time", 0));
		for (TaskDB row : log)
			assertTrue("row times lie inside the task", row.list_time_InMillis <= end);

		SharedPreferences p = Game.prefs().get();
		// task_Jingyan defaults to 0 and task_Dengji to 1, so the sum exceeds 1 only if experience
		// or level rose.
		assertTrue("the task gained experience", p.getInt("task_Jingyan", 0) + p.getInt("task_Dengji", 1) > 1);
		JianghuActivity header = Game.tab(tab, "闯荡江湖");
		// Until the alarm fires, the header keeps the starting level 1 and 200 silver, and
		// myJingyan stays 0.
		assertEquals("while it runs the role keeps its values", "1", Game.text(header, R.id.level));
		assertEquals("200", Game.text(header, R.id.Silver));
		assertEquals(0, p.getInt("myJingyan", -1));
		// Expected silver is the starting 200 plus the task's gain, read before the alarm.
		int silver = 200 + p.getInt("task_Silver", 0);
		MainActivity status = Game.tab(tab, "我的状态");
		Game.fireNextAlarm();
		// The alarm must copy each task_ counter to its my counter; the different defaults −1 and
		// −2 make a missing key fail instead of matching.
		for (String key : new String[] {"Dengji", "Jingyan", "JingyanMax", "WugongDengji", "Wugong", "WugongMax"})
			assertEquals(key, p.getInt("task_" + key, -1), p.getInt("my" + key, -2));
		assertEquals(silver, p.getInt("mySilver", 0));
		assertEquals(silver, p.getInt("myMoney", 0));
		assertEquals("" + silver, Game.text(Game.tab(tab, "物品管理"), R.id.Silver));
		assertFalse(Game.prefs().get().getBoolean("Task_Start", true));
		assertTrue(Game.prefs().get().getBoolean("Need_GetTaskItem", false));
		assertEquals(1, Game.prefs().get().getInt("Task_times", 0));
		assertEquals(won ? 1 : 0, Game.prefs().get().getInt("Task_Win_Times", 0));
		// Notification id 1 carries a win or loss ticker that matches Task_Win.
		Notification note = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals(won ? "胜利归来了" : "任务失败了", note.tickerText);

		int exp = Game.prefs().get().getInt("myJingyan", -1);
		assertEquals("经验: " + exp + "/" + Game.prefs().get().getInt("myJingyanMax", -1), Game.text(status, R.id.Jingyan));
		// Shown money is mySilver less mySilverCost.
		assertEquals("金钱: " + (Game.prefs().get().getInt("mySilver", 0) - Game.prefs().get().getInt("mySilverCost", 0)),
				Game.text(status, R.id.Money));
		assertEquals(exp, GameStartTest.role().jingyan);
		assertEquals(Game.prefs().get().getInt("myDengji", 0), GameStartTest.role().dengji);
	}

	@Test
	public void theStatusMergeAddsTrainedStatsWhereTheNextTaskReadsThem() {
		MyTab tab = Game.enter();
		// Opening the status tab with Need_GetTaskAdd set merges the gains: attack 13 + 2 = 15,
		// max tili 50 + 1 = 51, zhili 3 + 1 = 4, and each _add counter is reset to 0.
		Game.prefs().edit().putInt("Tili_add", 1).putInt("Gongji_add", 2).putInt("Zhili_add", 1)
				.putInt("myGongji", 13).putBoolean("Need_GetTaskAdd", true).commit();	// 练功房 gains, a 力量果
		MainActivity status = Game.tab(tab, "我的状态");
		assertEquals("攻击:  15", Game.text(status, R.id.Gongji));
		assertEquals(51, GameStartTest.role().tiliMax);
		assertEquals(4, GameStartTest.role().zhili);
		assertEquals(51, Game.prefs().get().getInt("myTiliMax", 0));
		assertEquals(15, Game.prefs().get().getInt("myGongji", 0));
		assertEquals(4, Game.prefs().get().getInt("myZhili", 0));
		assertEquals(0, Game.prefs().get().getInt("Zhili_add", -1));

		Game.startOfflineTask(Game.tab(tab, "闯荡江湖"), 1, 0);
		Game.runStartedServices();
		// The task's first log row stores max tili 51, so the task reads the merged values.
		TaskDB opening = rows(1)[0];
		assertEquals(51, opening.list_tiliMax);
		assertEquals("the first launch spent nothing", 200, opening.list_money);
		// A gain added while the task runs is merged when the alarm's receiver fires, giving
		// Fangyu 4.
		Game.prefs().edit().putInt("Fangyu_add", 3).commit();
		Game.fireNextAlarm();
		assertEquals("the status screen's receiver merges too", 4, Game.prefs().get().getInt("myFangyu", 0));
		assertEquals(4, GameStartTest.role().fangyu);
		assertEquals(51, GameStartTest.role().tiliMax);
	}

	@Test
	public void theFightsFollowTheStats() {
		MyTab tab = Game.enter();
		// With 500 in each stat, 5000 max tili and place 1 opened, floor 2 is chosen and won.
		Game.prefs().edit().putInt("myTiliMax", 5000).putInt("myGongji", 500).putInt("myFangyu", 500)
				.putInt("myMingzhong", 500).putInt("mySudu", 500).putInt("myDengji", 5).putBoolean("Place_1_open", true).commit();
		Game.startOfflineTask(Game.tab(tab, "闯荡江湖"), 1, 2);
		Game.runStartedServices();
		assertTrue("a strong hero beats the floor and its boss", Game.prefs().get().getBoolean("Task_Win", false));
		assertEquals("the boss of 新手村 opens 武功山", 1, Game.prefs().get().getInt("Task_show", 0));
		assertTrue(Game.prefs().get().getInt("myDengji", 0) > 1);

		Game.fireNextAlarm();
		// After clearing the pending loot, 1 tili, 1 attack and 0 defence make the hero lose, and
		// the loss records a Lose_time.
		Game.prefs().edit().putBoolean("Need_GetTaskItem", false).putInt("myTiliMax", 1).putInt("myGongji", 1)
				.putInt("myFangyu", 0).commit();
		Game.startOfflineTask(Game.tab(tab, "闯荡江湖"), 1, 0);
		Game.runStartedServices();
		assertFalse("a hero with 1 tili falls", Game.prefs().get().getBoolean("Task_Win", true));
		assertTrue(Game.prefs().get().getString("Lose_time", "").length() > 0);
	}

	@Test
	public void dropsComeFromTheEnemiesAndEventsOfThePlace() {
		Set<Integer> allowed = new HashSet<Integer>();
		// Allowed loot starts with every item index from field 25 to field 26 of the
		// comma-separated lines for enemies 1 to 3, plus the fixed chest and event ranges below.
		for (int enemy = 1; enemy <= 3; enemy++) {
			String[] f = Constant.ConValue.mEnemy[enemy - 1].split(",");
			for (int i = Integer.parseInt(f[25]); i <= Integer.parseInt(f[26]); i++)
				allowed.add(i);
		}
		for (int i = 4; i <= 9; i++)
			allowed.add(i);				// big chest at level 10 or below
		for (int i = 21; i <= 25; i++)
			allowed.add(i);				// gold chest, and the roadside find of event 2
		for (int run = 0; run < 3; run++) {
			if (run == 0)
				runFirstTask();
			else {
				Game.fireNextAlarm();
				// Each later run ends the previous task, clears the pending loot and raises max
				// tili to 500, then starts again from a fresh Jianghu screen.
				Game.prefs().edit().putBoolean("Need_GetTaskItem", false).putInt("myTiliMax", 500).commit();
				Game.startOfflineTask(Game.start(new Intent(app(), JianghuActivity.class)), 1, 0);
				Game.runStartedServices();
			}
			String saved = Game.prefs().get().getString("Task_Item_save", "");
			String[] f = saved.isEmpty() ? new String[0] : saved.split(",");
			// Saved loot is a flat list of groups of four whose first value is the item index; an
			// empty save counts as no loot.
			assertEquals("groups of four", 0, f.length % 4);
			for (int i = 0; i < f.length; i += 4)
				assertTrue("item " + f[i], allowed.contains(Integer.parseInt(f[i])));
		}
	}

	@Test
	public void bootReArmsTheAlarmOfARunningTaskAndStartsMainService() {
		Game.enter();
		// A task ending ten minutes from now is marked as running before the boot broadcast.
		long end = System.currentTimeMillis() + 600000;
		Game.prefs().edit().putBoolean("Task_Start", true).putLong("End_time_TimeMillis", end).commit();
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Game.idle();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
		assertEquals(end, alarm.triggerAtTime);
		// Boot re-arms an alarm aimed at TaskAlarm at the stored end time and also starts
		// MainService.
		assertEquals(TaskAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(MainService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());

		// With an end time of 1000 ms, long past, the alarm is set no earlier than the test's
		// start instead, and only one alarm stays scheduled.
		Game.prefs().edit().putLong("End_time_TimeMillis", 1000).commit();
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Game.idle();
		assertTrue("a task that ended while off ends now", shadowOf(alarms()).peekNextScheduledAlarm().triggerAtTime > end - 600000 - 1);
		assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
	}

	@Test
	public void mainServicePassesClockChangesOn() {
		Game.enter();
		// Two start commands stand for a service started again by the next task; one clock change
		// must still be passed on exactly once.
		Robolectric.buildService(MainService.class, new Intent(app(), MainService.class)).create()
				.startCommand(0, 1).startCommand(0, 2);		// started again with the next task
		app().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		Game.idle();
		int passedOn = 0;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			passedOn += "MyMudRPG.TimeChangeBroadcast".equals(sent.getAction()) ? 1 : 0;
		assertEquals("one clock change is passed on once", 1, passedOn);
		assertTrue(Game.prefs().get().getBoolean("Time_Change", false));
	}
}
