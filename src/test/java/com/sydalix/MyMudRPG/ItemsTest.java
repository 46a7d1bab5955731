/*
 * Drives the items screen, ListActivity, reached through MyTab's 物品管理 tab: category lists, the
 * per-item dialog, equipping, stacked items and props, bulk selling and forging. Equipment rows
 * live in the ListInfo table and are added by addRow, which also advances Item_Count so each row
 * gets the next myindex. Stackable items are kept as counts in the Item_save_Str preference
 * instead, written by stacks and read by stack. When a test changes rows behind a running screen,
 * it makes the screen reload either by setting Item_add_refresh and restarting it or by sending
 * MyMudRPG.TaskDataBroadcast.
 */
package com.sydalix.MyMudRPG;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The items screen, reached through MyTab's "物品管理" tab. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
	/**
	 * Returns the adapter still open; callers make one call on it and never close it.
	 */
	static ListDBAdapter items() {
		ListDBAdapter db = new ListDBAdapter(RuntimeEnvironment.getApplication(), null, "ListInfo.db", "ListInfo");
		db.open();
		return db;
	}

	/** Puts one equipment row into storage or the bag, as a finished task's claim does. */
	static int addRow(int item, int position, int attr1) {
		// Fills the row from item table columns: 2 is the kind, 5 the attribute index and 10 the
		// forging limit. The main attribute value comes from the caller, so item 90 can be given
		// 40.
		String[] f = Constant.ConValue.mItem[item - 1].split(",");
		// myindex is Item_Count + 1, and the counter is saved only after the insert.
		int count = Game.prefs().get().getInt("Item_Count", 0) + 1;
		ListDB row = new ListDB();
		row.myindex = count;
		row.itemindex = item;
		row.typeindex = Integer.parseInt(f[2]);
		row.position = position;
		row.attr1_index = Integer.parseInt(f[5]);
		row.attr1_name = Constant.ConValue.mAttr01[row.attr1_index];
		row.attr1 = attr1;
		row.attr2_name = "";
		row.duanzao_max = Integer.parseInt(f[10]);
		items().addListData(row);
		Game.prefs().edit().putInt("Item_Count", count).commit();
		return count;
	}

	/** Sets the stacked counts, as the screen itself saves them (item number, count pairs). */
	static void stacks(int... itemAndCount) {
		// Index 0 is unused so item numbers index directly. The string holds number,count pairs
		// for items 1 to 167, so stacks(22, 3) yields ...,22,3,... and every other count is 0.
		int[] counts = new int[168];
		for (int i = 0; i < itemAndCount.length; i += 2)
			counts[itemAndCount[i]] = itemAndCount[i + 1];
		StringBuilder s = new StringBuilder();
		for (int j = 1; j <= 167; j++)
			s.append(j == 1 ? "" : ",").append(j).append(',').append(counts[j]);
		Game.prefs().edit().putString("Item_save_Str", s.toString()).commit();
	}

	static int stack(int item) {
		// Item n's number sits at field 2n - 2 and its count at 2n - 1; for item 22 the count is
		// field 43.
		return Integer.parseInt(Game.prefs().get().getString("Item_save_Str", "").split(",")[2 * item - 1]);
	}

	static ListActivity open() {
		// Entering from the launcher each time means the starter kit is granted on the first open.
		return Game.tab(Game.enter(), "物品管理");
	}

	@Test
	public void starterKitCategoryTabsAndHeader() {
		ListActivity list = open();
		// The first open grants the kit and announces it in a toast. The weapon list shows by
		// default, and each category button shows its own list and hides the others.
		assertEquals(Arrays.asList("木刀"), Game.rows(list, R.id.weapon_listView));
		assertEquals("你得到“饭团”、“木刀”、“布衣”和“小猫拳”。", Game.toast());
		list.findViewById(R.id.Button_armor).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.armor_listView).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.weapon_listView).getVisibility());
		assertEquals(Arrays.asList("布衣"), Game.rows(list, R.id.armor_listView));
		list.findViewById(R.id.Button_wugong).performClick();
		assertEquals(Arrays.asList("小猫拳"), Game.rows(list, R.id.wugong_listView));
		list.findViewById(R.id.Button_item).performClick();
		assertEquals(Arrays.asList("饭团"), Game.rows(list, R.id.item_listView));
		// The kit's food is a stack formed from a single row, so its count slider tops out at 1.
		Game.clickRow(list, R.id.item_listView, 0);
		assertEquals("a stack just folded from its row counts as that item", 1,
				((SeekBar) Game.latestDialog().findViewById(R.id.count_seekBar)).getMax());
		assertEquals("1", Game.text(list, R.id.level));
		assertEquals("0", Game.text(list, R.id.Gold));
		assertEquals("200", Game.text(list, R.id.Silver));

		// Restarting the screen must not grant the kit a second time.
		ListActivity again = Game.start(new Intent(RuntimeEnvironment.getApplication(), ListActivity.class));
		assertEquals("the kit comes once", Arrays.asList("木刀"), Game.rows(again, R.id.weapon_listView));
	}

	@Test
	public void itemDialogMovesToTheBagEquipsUnequipsAndPutsBack() {
		ListActivity list = open();
		Game.clickRow(list, R.id.weapon_listView, 0);
		AlertDialog dialog = Game.latestDialog();
		assertEquals("放入背囊", Game.text(dialog, R.id.Btn_put));
		// Putting a weapon from storage moves it to the bag, whose button then shows 1 of 10 slots
		// used.
		dialog.findViewById(R.id.Btn_put).performClick();
		Game.idle();
		assertEquals("你把木刀放到背囊。", Game.toast());
		assertEquals(Arrays.asList("木刀"), Game.rows(list, R.id.body_listView));
		assertEquals("背囊\n(1/10)", Game.text(list, R.id.Btn_body));

		list.findViewById(R.id.Btn_body).performClick();
		Game.clickRow(list, R.id.body_listView, 0);
		dialog = Game.latestDialog();
		assertEquals("装备", Game.text(dialog, R.id.Btn_action));
		// Equipping from the bag saves the weapon number, its name and its attack bonus of 5 in
		// preferences. The same dialog then offers unequip, which zeroes the number and the bonus,
		// and after that offers to put the row back in storage.
		dialog.findViewById(R.id.Btn_action).performClick();
		Game.idle();
		assertEquals(10, Game.prefs().get().getInt("My_weapon", 0));
		assertEquals(5, Game.prefs().get().getInt("Add_gongji", 0));
		assertEquals("木刀", Game.prefs().get().getString("Weapon_name", ""));

		Game.clickRow(list, R.id.body_listView, 0);
		dialog = Game.latestDialog();
		assertEquals("卸下", Game.text(dialog, R.id.Btn_action));
		dialog.findViewById(R.id.Btn_action).performClick();
		Game.idle();
		assertEquals(0, Game.prefs().get().getInt("My_weapon", -1));
		assertEquals(0, Game.prefs().get().getInt("Add_gongji", -1));

		Game.clickRow(list, R.id.body_listView, 0);
		dialog = Game.latestDialog();
		assertEquals("放入仓库", Game.text(dialog, R.id.Btn_put));
		dialog.findViewById(R.id.Btn_put).performClick();
		Game.idle();
		assertTrue(Game.rows(list, R.id.body_listView).isEmpty());
		assertEquals(Arrays.asList("木刀"), Game.rows(list, R.id.weapon_listView));
	}

	@Test
	public void equippingChecksTheLevelAndARunningTaskAndTheBagChecksItsRoom() {
		ListActivity list = open();
		// Item 90 with attack 40 goes straight into the bag; setting Item_add_refresh and
		// restarting makes the screen load it.
		addRow(90, Constant.POS_BODY, 40);
		Game.prefs().edit().putBoolean("Item_add_refresh", true).commit();
		list = Game.start(new Intent(RuntimeEnvironment.getApplication(), ListActivity.class));
		Game.clickRow(list, R.id.body_listView, 0);
		((AlertDialog) Game.latestDialog()).findViewById(R.id.Btn_action).performClick();
		Game.idle();
		// The required level, 35, is checked first. At level 35 with Task_Start set, the running
		// task blocks the change instead, and equipping succeeds only once the flag is cleared.
		assertEquals("你等级不够，需要35级才能装备屠龙刀。", Game.toast());
		assertEquals(0, Game.prefs().get().getInt("My_weapon", 0));

		Game.prefs().edit().putInt("myDengji", 35).putBoolean("Task_Start", true).commit();
		Game.clickRow(list, R.id.body_listView, 0);
		((AlertDialog) Game.latestDialog()).findViewById(R.id.Btn_action).performClick();
		assertEquals("任务进行中，无法更改装备。", Game.toast());
		Game.prefs().edit().putBoolean("Task_Start", false).commit();
		Game.clickRow(list, R.id.body_listView, 0);
		((AlertDialog) Game.latestDialog()).findViewById(R.id.Btn_action).performClick();
		Game.idle();
		assertEquals(90, Game.prefs().get().getInt("My_weapon", 0));

		// Body_Count is the bag's capacity. At 1, with item 90 still in the bag, a put from
		// storage is refused.
		Game.prefs().edit().putInt("Body_Count", 1).commit();
		list = Game.start(new Intent(RuntimeEnvironment.getApplication(), ListActivity.class));
		Game.clickRow(list, R.id.weapon_listView, 0);
		((AlertDialog) Game.latestDialog()).findViewById(R.id.Btn_put).performClick();
		assertEquals("背囊物品已满，无法放入物品，请更换更大的背囊。", Game.toast());
	}

	@Test
	public void stackedItemsSellSomePutSomeInTheBagAndUseProps() {
		// The stacks hold 3 of item 22 and 1 each of 118 and 119; they list after the kit's food.
		stacks(22, 3, 118, 1, 119, 1);
		ListActivity list = open();
		list.findViewById(R.id.Button_item).performClick();
		assertEquals(Arrays.asList("饭团", "馒头", "小布袋", "大布袋"), Game.rows(list, R.id.item_listView));

		// Selling 2 of item 22 first asks with the total price of 16 silver, 8 each. Confirming
		// drops the stack to 1 and raises silver from 200 to 216.
		Game.clickRow(list, R.id.item_listView, 1);
		AlertDialog dialog = Game.latestDialog();
		((SeekBar) dialog.findViewById(R.id.count_seekBar)).setProgress(2);
		dialog.findViewById(R.id.Btn_sell).performClick();
		assertEquals("大侠，您要卖掉2件物品，将得到黄金0两，银两16两。\n确认卖出吗？", shadowOf((AlertDialog) Game.latestDialog()).getMessage());
		Game.clickPositive();
		assertEquals(1, stack(22));
		assertEquals("216", Game.text(list, R.id.Silver));

		// Putting the last one in the bag empties the stack, lists it among the bag rows and
		// counts it in Medic_count.
		Game.clickRow(list, R.id.item_listView, 1);
		dialog = Game.latestDialog();
		((SeekBar) dialog.findViewById(R.id.count_seekBar)).setProgress(1);
		dialog.findViewById(R.id.Btn_put).performClick();
		Game.idle();
		assertEquals("你把1件馒头放到背囊。", Game.toast());
		assertEquals(0, stack(22));
		assertEquals(Arrays.asList("馒头"), Game.rows(list, R.id.body_listView));
		assertEquals(1, Game.prefs().get().getInt("Medic_count", 0));

		// Row 1 is now item 118, a prop, so the put button reads 使用道具. Using it raises Body_Count
		// to 12, sets xiaoBudai, consumes the stack and counts one use.
		Game.clickRow(list, R.id.item_listView, 1);
		dialog = Game.latestDialog();
		assertEquals("使用道具", Game.text(dialog, R.id.Btn_put));
		dialog.findViewById(R.id.Btn_put).performClick();
		Game.idle();
		assertEquals(12, Game.prefs().get().getInt("Body_Count", 0));
		assertTrue(Game.prefs().get().getBoolean("xiaoBudai", false));
		assertEquals(0, stack(118));
		assertEquals(1, Game.prefs().get().getInt("UseItem_count", 0));

		// Row 1 is now item 119; props are priced in gold, 5 for one, and the header then shows
		// it.
		Game.clickRow(list, R.id.item_listView, 1);
		((SeekBar) Game.latestDialog().findViewById(R.id.count_seekBar)).setProgress(1);
		Game.latestDialog().findViewById(R.id.Btn_sell).performClick();
		assertEquals("props sell for gold", "大侠，您要卖掉1件物品，将得到黄金5两，银两0两。\n确认卖出吗？",
				shadowOf((AlertDialog) Game.latestDialog()).getMessage());
		Game.clickPositive();
		assertEquals("5", Game.text(list, R.id.Gold));
	}

	@Test
	public void bulkSellSellsTheCheckedRows() {
		// A second weapon is stored before the first open and lists ahead of the kit's sword.
		addRow(11, Constant.POS_HOME, 6);
		ListActivity list = open();
		assertEquals(Arrays.asList("铁剑", "木刀"), Game.rows(list, R.id.weapon_listView));
		// In sell mode a row tap checks the row instead of opening the dialog, and the action
		// button sells the checked rows: 58 silver for item 11, taking silver from 200 to 258.
		list.findViewById(R.id.Sell_Btn_Layout).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.Delete_Layout).getVisibility());
		Game.clickRow(list, R.id.weapon_listView, 0);
		list.findViewById(R.id.Btn_sell_action).performClick();
		assertEquals("大侠，您要卖掉1件武器，将得到黄金0两，银两58两。\n确认卖出吗？", shadowOf((AlertDialog) Game.latestDialog()).getMessage());
		Game.clickPositive();
		assertEquals(Arrays.asList("木刀"), Game.rows(list, R.id.weapon_listView));
		assertEquals("258", Game.text(list, R.id.Silver));
	}

	@Test
	public void forgingUsesOneAdditiveAndOneOreAndChargesTheFee() {
		// One additive (56) and one ore (58) are stocked, and silver is raised to 1500 to cover
		// the 1000 fee.
		stacks(56, 1, 58, 1);
		ListActivity list = open();
		Game.prefs().edit().putInt("mySilver", 1500).commit();
		list.findViewById(R.id.Btn_duanzao).performClick();
		assertEquals(Arrays.asList("普通淬火剂", "攻击石"), Game.rows(list, R.id.duanzao_listView));
		Game.clickRow(list, R.id.weapon_listView, 0);
		((AlertDialog) Game.latestDialog()).findViewById(R.id.Btn_duanzao).performClick();
		AlertDialog forge = Game.latestDialog();
		assertEquals("锻造费用：银两1000两", Game.text(forge, R.id.money));
		// Starting before both are picked is refused with a toast. Each icon opens a chooser whose
		// row 0 is picked, and the preview then shows attack going from 5 to 8.
		forge.findViewById(R.id.Btn_start).performClick();
		assertEquals("请选择淬火剂和矿石!", Game.toast());
		forge.findViewById(R.id.tianjia_icon).performClick();
		Game.clickDialogRow(R.id.listView1, 0);
		forge.findViewById(R.id.stone_icon).performClick();
		Game.clickDialogRow(R.id.listView1, 0);
		assertEquals("攻击+5->攻击+8", Game.text(forge, R.id.result_attr1));
		forge.findViewById(R.id.Btn_start).performClick();
		Game.idle();

		// The outcome is random, so the test reads Item_Duanzao_win to choose the expected attack
		// and message. Either way the fee is recorded in mySilverCost, both stacks are used up and
		// the forge count becomes 1.
		assertEquals(1000, Game.prefs().get().getInt("mySilverCost", 0));
		assertEquals(0, stack(56));
		assertEquals(0, stack(58));
		ListDB sword = items().getItemData(1)[0];
		assertEquals(1, sword.duanzao_time);
		boolean won = Game.prefs().get().getInt("Item_Duanzao_win", 0) == 1;
		assertEquals(won ? 8 : 5, sword.attr1);
		assertEquals(won ? "锻造成功了!" : "锻造失败了....", shadowOf((AlertDialog) Game.latestDialog()).getMessage());

		Game.clickRow(list, R.id.weapon_listView, 0);
		((AlertDialog) Game.latestDialog()).findViewById(R.id.Btn_duanzao).performClick();
		assertEquals("the fee grows with the forgings done", "锻造费用：银两1000两", Game.text((AlertDialog) Game.latestDialog(), R.id.money));
	}

	@Test
	public void anAdditiveKeptAtHomeReachesTheForgingSupplies() {
		// An additive kept as a row at home, not as a stack, must still reach the forging supplies
		// once the screen reloads on TaskDataBroadcast.
		addRow(56, Constant.POS_HOME, 0);
		ListActivity list = open();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("MyMudRPG.TaskDataBroadcast"));
		Game.idle();
		list.findViewById(R.id.Btn_duanzao).performClick();
		assertEquals(Arrays.asList("普通淬火剂"), Game.rows(list, R.id.duanzao_listView));
	}

	@Test
	public void broadcastsRefreshTheHeaderAndBackAsksBeforeQuitting() {
		ListActivity list = open();
		// MyDataBroadcast reloads the header from preferences, and TaskDataBroadcast reloads the
		// lists so that a row added behind the screen appears.
		Game.prefs().edit().putInt("myGold", 30).putInt("myDengji", 4).commit();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("MyMudRPG.MyDataBroadcast"));
		Game.idle();
		assertEquals("30", Game.text(list, R.id.Gold));
		assertEquals("4", Game.text(list, R.id.level));
		addRow(12, Constant.POS_HOME, 8);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("MyMudRPG.TaskDataBroadcast"));
		Game.idle();
		assertEquals(Arrays.asList("木刀", "钢刀"), Game.rows(list, R.id.weapon_listView));
		// Back only asks; the screen finishes after the positive button.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Game.clickPositive();
		assertTrue(list.isFinishing());
	}
}
