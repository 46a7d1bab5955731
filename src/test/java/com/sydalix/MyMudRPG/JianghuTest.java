/*
 * Drives the adventure tab through Robolectric. Each test seeds state through Game.prefs() and the
 * MobclickAgent config store, clicks controls and dialogs, then asserts on dialog text, toasts,
 * saved preferences, started services and scheduled alarms. The static helpers wrap the Game
 * utilities: open() enters the game and switches to this tab, online() writes a config value, and
 * lastMessage() and lastTitle() read the most recent AlertDialog through its shadow. Every test
 * begins with open(), so values written later reach the activity only when it rereads them, on a
 * broadcast, a new start or a click.
 */
package com.sydalix.MyMudRPG;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The "闯荡江湖" tab. */
@RunWith(RobolectricTestRunner.class)
public class JianghuTest {
	/**
	 * Returns the Robolectric application, whose preferences, broadcasts and service queue all the
	 * tests share.
	 */
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A value of the online-config store that README names. */
	static void online(String key, String value) {
		// Mode 0 is Context.MODE_PRIVATE; commit() writes synchronously, so the value is readable
		// by the very next step.
		app().getSharedPreferences(MobclickAgent.CONFIG_STORE, 0).edit().putString(key, value).commit();
	}

	static String lastMessage() {
		// Casts Game.latestDialog() to AlertDialog, so any other kind of latest dialog throws
		// ClassCastException; String.valueOf turns a null message into "null".
		return String.valueOf(shadowOf((AlertDialog) Game.latestDialog()).getMessage());
	}

	static String lastTitle() {
		return String.valueOf(shadowOf((AlertDialog) Game.latestDialog()).getTitle());
	}

	static JianghuActivity open() {
		// Game.tab switches to the tab labelled "闯荡江湖" and returns its activity; on a fresh
		// install this also shows the help dialog that the first test checks.
		return Game.tab(Game.enter(), "闯荡江湖");
	}

	static Intent nextService() {
		// Each call takes the next entry from the shadow's queue of started services, so two calls
		// in a row read the first and second services in start order.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void titleBarHelpGoldCapAndVersionCheck() {
		JianghuActivity jianghu = open();
		// A new player opens the tab on the help dialog, at level 1 with 0 gold and 200 silver.
		assertEquals("游戏说明", lastTitle());
		assertEquals("1", Game.text(jianghu, R.id.level));
		assertEquals("0", Game.text(jianghu, R.id.Gold));
		assertEquals("200", Game.text(jianghu, R.id.Silver));

		// Once a gold cap is in the config, the data broadcast makes the tab reread the saved 1600
		// gold; it then shows 50 and a warning dialog.
		online("Gold_limit", "1");
		Game.prefs().edit().putInt("myGold", 1600).commit();
		app().sendBroadcast(new Intent("MyMudRPG.MyDataBroadcast"));
		// Runs the looper so the broadcast receiver has run before the checks.
		Game.idle();
		assertEquals("50", Game.text(jianghu, R.id.Gold));
		assertEquals("作弊提示", lastTitle());

		// With a VersionCode and VersionName in the config, a fresh start of the activity shows
		// the version prompt and counts it once in Version_times.
		online("VersionCode", "5");
		online("VersionName", "1.5");
		Game.start(new Intent(app(), JianghuActivity.class));
		assertTrue(Game.shownTitles().contains("版本提示"));
		assertEquals(1, Game.prefs().get().getInt("Version_times", 0));
	}

	@Test
	public void aBeatenBossOpensTheNextPlaceOnce() {
		JianghuActivity jianghu = open();
		// NewTask_get with Task_show 1 makes the next start announce the new place and append
		// index 2 to Place_show.
		Game.prefs().edit().putBoolean("NewTask_get", true).putInt("Task_show", 1).commit();
		jianghu = Game.start(new Intent(app(), JianghuActivity.class));
		assertEquals("可以挑战“武功山”了。", lastMessage());
		assertEquals("0,1,2", Game.prefs().get().getString("Place_show", ""));
		jianghu.findViewById(R.id.offline_Task).performClick();
		Spinner places = (Spinner) Game.latestDialog().findViewById(R.id.Spinner_places);
		// The offline picker lists one entry per index in Place_show, so "0,1,2" gives three
		// entries with the new place last.
		assertEquals(3, places.getCount());
		assertEquals("武功山", places.getItemAtPosition(2));
		// A further start must not append the same place again, so Place_show stays "0,1,2".
		Game.start(new Intent(app(), JianghuActivity.class));
		assertEquals("0,1,2", Game.prefs().get().getString("Place_show", ""));
	}

	@Test
	public void theOfflinePickerChecksTheLevelAndUnlocksAPlaceForTenGold() {
		JianghuActivity jianghu = open();
		jianghu.findViewById(R.id.offline_Task).performClick();
		AlertDialog picker = Game.latestDialog();
		((Spinner) picker.findViewById(R.id.Spinner_places)).setSelection(1);
		// Idling lets the place spinner's listener refill the floor spinner for place 1 before it
		// is read.
		Game.idle();
		Spinner floors = (Spinner) picker.findViewById(R.id.Spinner_floor);
		assertEquals("村口小路(20分钟)", floors.getItemAtPosition(0));
		floors.setSelection(1);
		Game.idle();
		// At level 1 this floor is refused with the level-3 message, and no map prompt appears.
		picker.findViewById(R.id.Btn_start).performClick();
		Game.idle();
		assertEquals("大侠，你的等级不足3级，达到3级再来挑战吧！", lastMessage());

		// At level 3 the same choice passes the level check and instead asks to open the locked
		// map for gold.
		Game.prefs().edit().putInt("myDengji", 3).commit();
		jianghu.findViewById(R.id.offline_Task).performClick();
		picker = Game.latestDialog();
		((Spinner) picker.findViewById(R.id.Spinner_places)).setSelection(1);
		Game.idle();
		((Spinner) picker.findViewById(R.id.Spinner_floor)).setSelection(1);
		Game.idle();
		picker.findViewById(R.id.Btn_start).performClick();
		Game.idle();
		assertEquals("开启地图提示", lastTitle());
		// With no gold the positive button only shows a toast, and Task_Start stays false.
		Game.clickPositive();
		assertEquals("黄金不足，无法开启地图,请点击“获取黄金”按钮获取黄金。", ShadowToast.getTextOfLatestToast());
		assertFalse(Game.prefs().get().getBoolean("Task_Start", false));

		// With 12 gold the second confirm records 10 in myGoldCost, opens place 1 and names the
		// task. The start completes later, so the test waits for Task_count to reach 1.
		Game.prefs().edit().putInt("myGold", 12).commit();
		Game.clickPositive();
		Game.waitFor(() -> Game.prefs().get().getInt("Task_count", 0) == 1);
		assertEquals(10, Game.prefs().get().getInt("myGoldCost", 0));
		assertTrue(Game.prefs().get().getBoolean("Place_1_open", false));
		assertEquals("新手村-村后树林", Game.prefs().get().getString("Task_name", ""));
		// TaskService is started before MainService, and the checks rely on that order.
		assertEquals(TaskService.class.getName(), nextService().getComponent().getClassName());
		assertEquals(MainService.class.getName(), nextService().getComponent().getClassName());
		AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		// The next alarm fires at the end time the task saved.
		assertEquals(Game.prefs().get().getLong("End_time_TimeMillis", 0), shadowOf(am).peekNextScheduledAlarm().triggerAtTime);

		// While a task runs, the picker's start button only reports the running task.
		jianghu.findViewById(R.id.offline_Task).performClick();
		Game.latestDialog().findViewById(R.id.Btn_start).performClick();
		assertEquals("已经有任务在进行中...", lastMessage());
	}

	@Test
	public void onlineTasksComeFromTheOnlineConfig() {
		JianghuActivity jianghu = open();
		// With no online_task_list in the config, the online button reports that the download
		// failed.
		jianghu.findViewById(R.id.online_Task).performClick();
		Game.idle();
		assertEquals("下载在线任务失败。", lastMessage());

		online("online_task_list", "1,1");
		online("online_quest_1", "<Quest>,在线任务,1,1,0,山贼老巢,老巢,(30分钟),山贼聚集的老巢,604,1,30,3,4,0,2,9,10,3");	// enemies 3 and 4 are the config's two
		// online_enemy_1 joins two copies of the enemy string at mEnemy[3] with '-', so the quest
		// fights that bandit.
		String bandit = Constant.ConValue.mEnemy[3];
		online("online_enemy_1", bandit + "-" + bandit);
		// 2 gold is less than the 3 the quest asks, so confirming shows the shortage message and
		// starts nothing.
		Game.prefs().edit().putInt("myGold", 2).commit();
		jianghu.findViewById(R.id.online_Task).performClick();
		Game.idle();
		assertEquals(java.util.Arrays.asList("山贼老巢"), rowsOf((AlertDialog) Game.latestDialog(), R.id.online_list));
		Game.clickDialogRow(R.id.online_list, 0);
		assertEquals("大侠，您选择了挑战“山贼老巢”，开启任务需要3黄金，是否开启？", lastMessage());
		Game.clickPositive();
		assertEquals("大侠，您现在只拥有2黄金，无法开启在线任务，请备足黄金再来吧！", lastMessage());

		// With 8 gold the quest starts: 3 is recorded in myGoldCost, isOnlineTask is set and
		// Task_online is counted once.
		Game.prefs().edit().putInt("myGold", 8).commit();
		jianghu.findViewById(R.id.online_Task).performClick();
		Game.idle();
		Game.clickDialogRow(R.id.online_list, 0);
		Game.clickPositive();
		Game.waitFor(() -> Game.prefs().get().getInt("Task_count", 0) == 1);
		assertEquals(3, Game.prefs().get().getInt("myGoldCost", 0));
		assertTrue(Game.prefs().get().getBoolean("isOnlineTask", false));
		assertEquals(1, Game.prefs().get().getInt("Task_online", 0));
		// Running the started services plays the task out; at least one logged row for task 1 must
		// have a name containing the bandit text.
		Game.runStartedServices();
		boolean metTheBandit = false;
		for (com.sydalix.MyMudRPG.DataBase.TaskDB row : TaskTest.rows(1))
			metTheBandit |= row.task_name != null && row.task_name.contains("山贼");
		assertTrue("the online enemies are fought", metTheBandit);
	}

	/**
	 * Reads each row's name through the list adapter; every item must be an Item or the cast
	 * throws, and an empty adapter gives an empty list.
	 */
	static java.util.List<String> rowsOf(AlertDialog dialog, int listId) {
		android.widget.ListView list = (android.widget.ListView) dialog.findViewById(listId);
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((Item) list.getAdapter().getItem(i)).getName());
		return names;
	}

	@Test
	public void theRunningTaskRowShowsProgressAndOpensTheLogAndHistoryOpens() {
		JianghuActivity jianghu = open();
		Game.startOfflineTask(jianghu, 1, 0);
		// The running task is the only row in the tab's list, and the bar's maximum matches the
		// floor's 20-minute label.
		assertEquals(java.util.Arrays.asList("新手村-村口小路"), Game.rows(jianghu, R.id.listView1));
		ProgressBar bar = (ProgressBar) jianghu.findViewById(R.id.LoadProgress);
		assertEquals(20, bar.getMax());
		// A TaskProgress broadcast makes the bar reread Progress_time, here moving it to 7.
		Game.prefs().edit().putInt("Progress_time", 7).commit();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("MyMudRPG.TaskProgress"));
		Game.idle();
		assertEquals("a progress tick moves the bar", 7, bar.getProgress());
		// Playing the service to its end hides the progress layout and stops TaskService.
		Game.runStartedServices();
		assertEquals("the last progress hides the bar", View.GONE, jianghu.findViewById(R.id.progress_layout).getVisibility());
		assertEquals(TaskService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

		// Tapping the row opens TaskActivity with Task_index 1.
		Game.clickRow(jianghu, R.id.listView1, 0);
		Intent log = shadowOf(jianghu).getNextStartedActivity();
		assertEquals(TaskActivity.class.getName(), log.getComponent().getClassName());
		assertEquals(1, log.getIntExtra("Task_index", 0));
		jianghu.findViewById(R.id.Btn_pass).performClick();
		assertEquals(PassTaskActivity.class.getName(), shadowOf(jianghu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theBattleStrategyIsSavedAndRefusedWhileATaskRuns() {
		JianghuActivity jianghu = open();
		// Setting the seek bars updates the percentage label at once. On OK, Tili_celue and
		// Anqi_celue hold the bar values, and Neili_celue, which the test never touches, is saved
		// as 20.
		jianghu.findViewById(R.id.Btn_celue).performClick();
		AlertDialog celue = Game.latestDialog();
		((SeekBar) celue.findViewById(R.id.tili_seekBar)).setProgress(40);
		((SeekBar) celue.findViewById(R.id.anqi_seekBar)).setProgress(10);
		assertEquals("40%", Game.text(celue, R.id.tili_rate));
		celue.findViewById(R.id.Btn_celue_ok).performClick();
		assertEquals(40, Game.prefs().get().getInt("Tili_celue", 0));
		assertEquals(20, Game.prefs().get().getInt("Neili_celue", 0));
		assertEquals(10, Game.prefs().get().getInt("Anqi_celue", 0));

		// With Task_Start set, the strategy dialog is refused.
		Game.prefs().edit().putBoolean("Task_Start", true).commit();
		jianghu.findViewById(R.id.Btn_celue).performClick();
		assertEquals("已经有任务在进行中。。。", lastMessage());
	}

	@Test
	public void theMapScanCostsSilverTakesItsTimeAndFindsSomething() {
		JianghuActivity jianghu = open();
		// Below level 10 the scan is refused.
		jianghu.findViewById(R.id.scan_Task).performClick();
		assertEquals("大侠，您的等级不够10级，无法进行地图探索，请加油升级吧。", lastMessage());

		// %tF formats today's date as yyyy-MM-dd, the prefix of the day's scan-count key.
		String today = String.format("%tF", new java.util.Date());
		// 5200 silver covers the 5000 cost, and 21 scans kept under another date's key do not
		// count toward today.
		Game.prefs().edit().putInt("myDengji", 10).putInt("mySilver", 5200).putString("Today", "2020-01-01")
				.putInt("2020-01-01_scanTime", 21).commit();	// another day's count does not hold today back
		int items = Game.prefs().get().getInt("Item_Count", 0);
		jianghu.findViewById(R.id.scan_Task).performClick();
		Game.latestDialog().findViewById(R.id.Btn_bei).performClick();
		assertEquals("大侠，您选择探索地图的北边，需花费银两5000两。", lastMessage());
		// Confirming records 5000 in mySilverCost and counts one scan under today's key.
		Game.clickPositive();
		assertEquals(5000, Game.prefs().get().getInt("mySilverCost", 0));
		assertEquals(1, Game.prefs().get().getInt(today + "_scanTime", 0));
		// The find is random, so each outcome has its own check: a new item raises Item_Count,
		// found silver brings mySilverCost below 5000, found gold makes myGoldCost negative, and
		// otherwise the nothing-found text must match.
		Game.waitFor(() -> "探索结果".equals(lastTitle()));
		String found = lastMessage();
		if (found.contains("得到“"))
			assertEquals(items + 1, Game.prefs().get().getInt("Item_Count", 0));
		else if (found.contains("找到银两"))
			assertTrue(Game.prefs().get().getInt("mySilverCost", 0) < 5000);
		else if (found.contains("找到黄金"))
			assertTrue(Game.prefs().get().getInt("myGoldCost", 0) < 0);
		else
			assertEquals("大侠，很可惜，您探索地图北边没找到任何东西。", found);
		// Once the result shows, the scan button is clickable again.
		assertTrue(jianghu.findViewById(R.id.scan_Task).isClickable());

		// With 20 scans today, the next try is refused with the daily-limit message.
		Game.prefs().edit().putInt(today + "_scanTime", 20).commit();
		jianghu.findViewById(R.id.scan_Task).performClick();
		assertEquals("大侠，您今天已经进行了20次地图探索，该休息了，明天再继续探索吧。", lastMessage());
	}

	@Test
	public void theMenuResetsAFinishedTaskShowsAboutAndBackAsksBeforeQuitting() {
		JianghuActivity jianghu = open();
		// An end time 60 seconds ahead blocks the reset. An end time of 1000 ms after the epoch is
		// past, so the reset clears Task_Start.
		Game.prefs().edit().putBoolean("Task_Start", true).putLong("End_time_TimeMillis", System.currentTimeMillis() + 60000).commit();
		shadowOf(jianghu).clickMenuItem(R.id.option_reset);
		assertEquals("任务时间未过，无法重置任务。", lastMessage());
		Game.prefs().edit().putLong("End_time_TimeMillis", 1000).commit();
		shadowOf(jianghu).clickMenuItem(R.id.option_reset);
		assertEquals("任务已经重置。", lastMessage());
		assertFalse(Game.prefs().get().getBoolean("Task_Start", true));
		shadowOf(jianghu).clickMenuItem(R.id.option_about);
		assertEquals("关于游戏", lastTitle());

		// The back key asks before quitting, and the positive button finishes the activity.
		jianghu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("是否确认退出?", lastMessage());
		Game.clickPositive();
		assertTrue(jianghu.isFinishing());
	}
}
