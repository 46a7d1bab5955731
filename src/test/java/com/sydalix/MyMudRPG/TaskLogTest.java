/*
 * Checks the task log and history screens against the TaskInfo rows that a started task writes.
 * runTask starts place 1 floor 0 and runs the started services. later then moves every positive
 * row time back, so rows still in the future become due without waiting. logFromTheRow opens the
 * log by clicking the first row of the Jianghu list. listed recomputes from the database which
 * rows the log should hold, so count checks do not depend on how many rows a random task produced.
 */
package com.sydalix.MyMudRPG;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.TaskDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The task log (TaskActivity) and the task history (PassTaskActivity). */
@RunWith(RobolectricTestRunner.class)
public class TaskLogTest {
	/** Runs place 1 floor 0 from the Jianghu tab, then lets {@code minutes} minutes pass for its log. */
	static JianghuActivity runTask(JianghuActivity jianghu, int minutes) {
		Game.startOfflineTask(jianghu, 1, 0);
		Game.runStartedServices();
		later(minutes);
		return jianghu;
	}

	/** Moves the times of every logged row back, as if {@code minutes} minutes had passed. */
	static void later(int minutes) {
		android.database.sqlite.SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("TaskInfo.db", 0, null);
		// Subtracts minutes × 60000 ms, so 30 minutes moves each time back by 1 800 000 ms; rows
		// with a time of 0 or less are left as they are, and the long literal keeps the product
		// out of int arithmetic.
		db.execSQL("UPDATE TaskInfo SET list_time_InMillis = list_time_InMillis - ? WHERE list_time_InMillis > 0",
				new Object[] { minutes * 60000L });
		db.close();
	}

	static TaskActivity logFromTheRow(JianghuActivity jianghu) {
		Game.clickRow(jianghu, R.id.listView1, 0);
		return Game.follow(jianghu);
	}

	/**
	 * A row counts as listed when its task_list_index is non-zero (the summary row has 0), its
	 * fight_index is 0 and its time is before now; passing Long.MAX_VALUE drops the time test.
	 */
	static List<TaskDB> listed(int task, long now) {
		List<TaskDB> rows = new java.util.ArrayList<TaskDB>();
		for (TaskDB row : TaskTest.rows(task))
			if (row.task_list_index != 0 && row.fight_index == 0 && row.list_time_InMillis < now)
				rows.add(row);
		return rows;
	}

	@Test
	public void theLogShowsOnlyTheRowsWhoseTimeHasCome() {
		JianghuActivity jianghu = runTask(Game.tab(Game.enter(), "闯荡江湖"), 0);
		TaskActivity log = logFromTheRow(jianghu);
		assertEquals("新手村-村口小路 闯荡中", Game.text(log, R.id.Title01));
		// With no time moved, only the entry row written at the start is already due, so the log
		// holds exactly one line.
		List<String> shown = Game.rows(log, R.id.listView1);
		assertEquals("only the entry row, written for the start", 1, shown.size());
		assertTrue(shown.get(0).endsWith("新手村-村口小路"));

		// After a 30-minute shift every row is in the past, so the log must show as many lines as
		// listed counts with no time limit, and more than the entry row.
		later(30);
		log = logFromTheRow(jianghu);
		assertEquals(listed(1, Long.MAX_VALUE).size(), Game.rows(log, R.id.listView1).size());
		assertTrue(Game.rows(log, R.id.listView1).size() > 1);
	}

	@Test
	public void aFightRowOpensItsRounds() {
		TaskActivity log = logFromTheRow(runTask(Game.tab(Game.enter(), "闯荡江湖"), 30));
		List<TaskDB> rows = listed(1, Long.MAX_VALUE);
		// Relies on listed keeping the log's filter and order, so index i in rows is line i on
		// screen.
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).fight_list == 1) {
				Game.clickRow(log, R.id.listView1, i);
				AlertDialog detail = Game.latestDialog();
				assertEquals(Game.rows(log, R.id.listView1).get(i), String.valueOf(shadowOf(detail).getTitle()));
				ListView rounds = detail.getListView();
				assertTrue(rounds.getAdapter() instanceof FightAdapter);
				int count = rounds.getAdapter().getCount();
				assertTrue("a header, the hero's state and the turns", count > 2);
				// Item 0 of the rounds adapter is the header, so the hero's state is item 1.
				assertEquals("菜鸟的属性", ((Item) rounds.getAdapter().getItem(1)).getName());
				return;
			}
		fail("no fight in the task: " + rows.size() + " rows");
	}

	@Test
	public void claimingTheResultsAddsTheLootAndRemovesWhatWasUsed() {
		JianghuActivity jianghu = Game.tab(Game.enter(), "闯荡江湖");
		runTask(jianghu, 30);
		// Firing the end alarm finishes the task, so its loot waits to be claimed.
		Game.fireNextAlarm();
		ListDBAdapter items = ItemsTest.items();
		int bun = ItemsTest.addRow(22, Constant.POS_BODY, 0);
		int before = items.getAllItem().length;
		// The claim reads these prefs: two saved loot groups of four values each, and one used
		// item, the bun's row.
		Game.prefs().edit().putString("Task_Item_save", "10,2,5,8,21,0,0,0").putString("Use_item", "" + bun)
				.putInt("Item_Used_Total", 1).commit();

		TaskActivity log = logFromTheRow(Game.start(new Intent(RuntimeEnvironment.getApplication(), JianghuActivity.class)));
		assertEquals("获取任务成果", Game.text(log, R.id.Btn_fresh));
		log.findViewById(R.id.Btn_fresh).performClick();
		Game.idle();
		assertEquals("你获得物品2件，任务中使用物品1件。", String.valueOf(shadowOf((AlertDialog) Game.latestDialog()).getMessage()));
		assertNull("the bun eaten on the road is gone", items.getItemData(bun));
		ListDB[] all = items.getAllItem();
		// Two items added and the bun removed give one more row, with the new items last in saved
		// order.
		assertEquals(before + 1, all.length);
		ListDB sword = all[all.length - 2];
		assertEquals(10, sword.itemindex);
		assertEquals(4, sword.attr1);
		assertEquals(5, sword.attr2_index);
		assertEquals(8, sword.attr2);
		assertEquals(21, all[all.length - 1].itemindex);
		// Claiming clears the pending flag and the saved loot, and the button falls back to its
		// refresh label.
		assertFalse(Game.prefs().get().getBoolean("Need_GetTaskItem", true));
		assertEquals("", Game.prefs().get().getString("Task_Item_save", "x"));
		assertEquals("刷新", Game.text(log, R.id.Btn_fresh));
	}

	@Test
	public void onAFreshGameTheHistoryAndAnEmptyLogShowNothing() {
		JianghuActivity jianghu = Game.tab(Game.enter(), "闯荡江湖");
		jianghu.findViewById(R.id.Btn_pass).performClick();
		PassTaskActivity history = Game.follow(jianghu);
		assertTrue(Game.rows(history, R.id.listView1).isEmpty());

		// Resetting from the options menu and restarting Jianghu leaves a log with no rows.
		shadowOf(jianghu).clickMenuItem(R.id.option_reset);
		jianghu = Game.start(new Intent(RuntimeEnvironment.getApplication(), JianghuActivity.class));
		TaskActivity log = logFromTheRow(jianghu);
		assertTrue(Game.rows(log, R.id.listView1).isEmpty());
	}

	@Test
	public void theHistoryListsFinishedTasksNewestFirstAndOpensTheirLogs() {
		JianghuActivity jianghu = Game.tab(Game.enter(), "闯荡江湖");
		runTask(jianghu, 30);
		Game.fireNextAlarm();
		// Clears the pending-loot flag left by the first task before the second task is started.
		Game.prefs().edit().putBoolean("Need_GetTaskItem", false).commit();
		runTask(jianghu, 30);
		Game.fireNextAlarm();

		jianghu.findViewById(R.id.Btn_pass).performClick();
		PassTaskActivity history = Game.follow(jianghu);
		assertEquals(2, Game.rows(history, R.id.listView1).size());
		Item newest = (Item) ((ListView) history.findViewById(R.id.listView1)).getAdapter().getItem(0);
		assertEquals("新手村-村口小路", newest.getName());
		// The newest entry's suffix follows the last task's Task_Win flag.
		assertEquals(Game.prefs().get().getBoolean("Task_Win", false) ? "(任务完成)" : "(任务失败)", newest.getPut());
		Game.clickRow(history, R.id.listView1, 1);
		// Row 1 opens task 1, the older one, which shows the history lists newest first.
		assertEquals(1, shadowOf(history).getNextStartedActivity().getIntExtra("Task_index", 0));
	}
}
