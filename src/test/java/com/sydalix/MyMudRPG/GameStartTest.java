/*
 * Plays the game from the launcher through FirstActivity, MyTab and the status tab, using Game to
 * start intents, tap views and read the preference store and the role table. role reads the single
 * role row with myindex 1, which the first launch seeds. Tests change preferences, then start or
 * refresh a screen and check both what it shows and what it writes back. The broadcast test shows
 * the status screen rereading preferences on MyMudRPG.TaskDataBroadcast and MyDataBroadcast, and
 * folding a finished task's gains into the role row when Need_GetTaskAdd is set.
 */
package com.sydalix.MyMudRPG;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sydalix.MyMudRPG.DataBase.DBAdapter;
import com.sydalix.MyMudRPG.DataBase.People;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start screen, MyTab and the status screen, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	/**
	 * Fails unless exactly one role row exists, so seeding a second time on a later launch would
	 * break every test that calls this.
	 */
	static People role() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication(), null, "MyInfo.db", "MyInfo");
		db.open();
		People[] rows = db.getMyData(1);
		db.close();
		assertEquals(1, rows.length);
		return rows[0];
	}

	@Test
	public void firstLaunchSeedsTheRoleAndATapShowsTheIntroThenEntersTheStatusTab() {
		FirstActivity first = Game.start(Game.launcherIntent());
		assertEquals("-点击屏幕开始游戏-", Game.text(first, R.id.textView));
		assertEquals("菜鸟", role().xingming);
		// The first launch stores a starting attack of 10 in preferences; the points test below
		// adds 2 to reach 12.
		assertEquals(10, Game.prefs().get().getInt("myGongji", 0));

		first.findViewById(R.id.MainLayout).performClick();
		AlertDialog intro = Game.latestDialog();
		assertEquals("游戏说明", shadowOf(intro).getTitle());
		// Game_Wizard counts guide steps: showing the intro sets it to 1, and the first visit to
		// the status tab raises it to 2 while showing a dialog that points to item management.
		assertEquals(1, Game.prefs().get().getInt("Game_Wizard", 0));
		Game.clickPositive();
		MyTab tab = Game.follow(first);
		// FirstActivity finishes once it has started MyTab.
		assertTrue(first.isFinishing());
		assertEquals("我的状态", Game.tabLabel(tab, "我的状态"));

		MainActivity main = Game.tab(tab, "我的状态");
		assertTrue(Game.text(main, R.id.Dengji).endsWith(" 1"));
		assertEquals("发呆中", Game.text(main, R.id.State_text));
		assertEquals("去物品管理", ((AlertDialog) Game.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals(2, Game.prefs().get().getInt("Game_Wizard", 0));
	}

	@Test
	public void laterLaunchesGoStraightIn() {
		Game.enter();
		// A later launch finishes at once and hands on to MyTab without the tap, and does not add
		// a second role row.
		FirstActivity again = Game.start(Game.launcherIntent());
		assertTrue(again.isFinishing());
		assertEquals(MyTab.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals("the role is seeded once", "菜鸟", role().xingming);
	}

	@Test
	public void attributePointDialogWritesTheRoleAndTheTaskStats() {
		MyTab tab = Game.enter();
		// Three free points are set before the tab starts. The first minus tap is ignored because
		// nothing has been added yet, two points go to attack and one to defence, so the speed tap
		// finds none left.
		Game.prefs().edit().putInt("Dianshu", 3).commit();
		MainActivity main = Game.tab(tab, "我的状态");
		View update = main.findViewById(R.id.update_btn);
		assertEquals(View.VISIBLE, update.getVisibility());
		update.performClick();
		AlertDialog dialog = Game.latestDialog();
		dialog.findViewById(R.id.gongji_jian_btn).performClick();	// nothing to take back yet
		dialog.findViewById(R.id.gongji_add_btn).performClick();
		dialog.findViewById(R.id.gongji_add_btn).performClick();
		dialog.findViewById(R.id.fangyu_add_btn).performClick();
		dialog.findViewById(R.id.sudu_add_btn).performClick();		// no points left
		assertEquals("0", Game.text(dialog, R.id.dianshu));
		// The preview of +7 matches the saved tiliMax of 57, and the new values reach both the
		// role row and preferences; with no points left the update button is hidden.
		assertEquals("+7", Game.text(dialog, R.id.tili_add));
		dialog.findViewById(R.id.Btn_action).performClick();

		People me = role();
		assertEquals(12, me.gongji);
		assertEquals(2, me.fangyu);
		assertEquals(10, me.sudu);
		assertEquals(57, me.tiliMax);
		assertEquals(22, me.neiliMax);
		assertEquals(0, Game.prefs().get().getInt("Dianshu", -1));
		assertEquals(12, Game.prefs().get().getInt("myGongji", 0));
		assertEquals(57, Game.prefs().get().getInt("myTiliMax", 0));
		assertEquals(View.GONE, update.getVisibility());
	}

	@Test
	public void statusShowsTheEquippedItemsAndTheRunningTaskWhoseLogATapOpens() {
		MyTab tab = Game.enter();
		// Equipment and a running task are set only in preferences before the tab starts. The
		// status screen must resolve weapon 10 and skill 26 to their names and leave the armor
		// slot at its default label.
		Game.prefs().edit().putInt("My_weapon", 10).putString("Weapon_name", "木刀").putInt("My_wugong", 26)
				.putBoolean("Task_Start", true).putString("Task_name", "新手村").putInt("Task_icon", 604)
				.putInt("Task_count", 4).commit();
		MainActivity main = Game.tab(tab, "我的状态");
		assertEquals("木刀", Game.text(main, R.id.Weapon_name));
		assertNotNull(main.findViewById(R.id.Weapon).getBackground());
		assertEquals("小猫拳", Game.text(main, R.id.Peijian_name));
		assertEquals("装备", Game.text(main, R.id.Armor_name));
		assertEquals("新手村进行中", Game.text(main, R.id.Task_text));
		assertEquals(10, Game.prefs().get().getInt("My_weapon", 0));

		// Tapping the task area opens TaskActivity with the stored Task_count passed as
		// Task_index.
		main.findViewById(R.id.TaskLayout).performClick();
		Intent log = shadowOf(main).getNextStartedActivity();
		assertEquals(TaskActivity.class.getName(), log.getComponent().getClassName());
		assertEquals(4, log.getIntExtra("Task_index", 0));
	}

	@Test
	public void broadcastsRefreshTheScreenAndMergeTheFinishedTask() {
		MyTab tab = Game.enter();
		MainActivity main = Game.tab(tab, "我的状态");
		Game.prefs().edit().putBoolean("Task_Start", true).putString("Task_name", "武功山").commit();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("MyMudRPG.TaskDataBroadcast"));
		Game.idle();
		assertEquals("武功山进行中", Game.text(main, R.id.Task_text));

		// With Task_Start false and Need_GetTaskAdd true, the broadcast copies level and money
		// into the role row and adds Gongji_add to attack (10 + 2 = 12). It leaves tiliMax at 50,
		// clears the flag and hides the task text.
		Game.prefs().edit().putBoolean("Task_Start", false).putBoolean("Need_GetTaskAdd", true)
				.putInt("myDengji", 3).putInt("myMoney", 260).putInt("myJingyan", 5).putInt("myJingyanMax", 20)
				.putInt("Gongji_add", 2).commit();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("MyMudRPG.TaskDataBroadcast"));
		Game.idle();
		assertTrue(Game.text(main, R.id.Dengji).endsWith(" 3"));
		assertEquals("发呆中", Game.text(main, R.id.State_text));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.Task_text).getVisibility());
		People me = role();
		assertEquals(3, me.dengji);
		assertEquals(260, me.money);
		assertEquals(12, me.gongji);
		assertEquals(50, me.tiliMax);
		assertFalse(Game.prefs().get().getBoolean("Need_GetTaskAdd", true));

		// Add_gongji is the bonus that equipping sets; on MyDataBroadcast it is shown after the
		// base attack as 12+4.
		Game.prefs().edit().putInt("Add_gongji", 4).commit();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("MyMudRPG.MyDataBroadcast"));
		Game.idle();
		assertTrue(Game.text(main, R.id.Gongji).endsWith("12+4"));
	}

	@Test
	public void backOnATabAsksBeforeQuittingAndMyTabWaitsForTheAnswer() {
		MyTab tab = Game.enter();
		// MainActivity is built by hand and its decor view is put into MyTab's tab content, as a
		// TabHost would do. The back key sent to MyTab's window therefore reaches the focused tab
		// screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(tab, MainActivity.class))
				.create().start().resume().get();
		View screen = main.getWindow().getDecorView();		// hosted in MyTab's window as its TabHost does
		((ViewGroup) tab.findViewById(android.R.id.tabcontent)).addView(screen);
		screen.setFocusableInTouchMode(true);
		screen.requestFocus();
		Game.idle();
		View window = tab.getWindow().getDecorView();
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Game.idle();
		assertEquals("是否确认退出?", shadowOf((AlertDialog) Game.latestDialog()).getMessage());
		// The quit prompt leaves both activities running until the positive button is tapped,
		// which finishes the tab screen.
		assertFalse(tab.isFinishing());
		assertFalse(main.isFinishing());
		Game.clickPositive();
		assertTrue(main.isFinishing());
	}
}
