/*
 * Exercises the three database adapters the game uses, each given its own file and table name,
 * plus the toast layout and the app name resource. Each test opens an adapter, adds a row object,
 * changes it by myindex, reads it back and closes. A lookup for a myindex with no rows answers
 * null rather than an empty array, which the tests rely on after deletes.
 */
package com.sydalix.MyMudRPG;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sydalix.MyMudRPG.DataBase.DBAdapter;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.People;
import com.sydalix.MyMudRPG.DataBase.TaskDB;
import com.sydalix.MyMudRPG.DataBase.TaskDBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database layer as the game uses it, and the packaged resources. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {
	/**
	 * The first test relies on the role table starting empty for this application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void roleRowIsWrittenAndReadBackAndUpdatedByMyindex() {
		DBAdapter db = new DBAdapter(app, null, "MyInfo.db", "MyInfo");
		db.open();
		assertNull("an empty table answers null", db.getMyData(1));
		People role = new People();
		role.myindex = 1;
		role.xingming = "菜鸟";
		role.dengji = 1;
		role.money = 200;
		role.gongji = 7;
		// addMyData must answer a positive value, and updateMyData keyed by myindex 1 must report
		// exactly one changed row. The read-back then shows the new gongji next to the fields that
		// were left alone.
		assertTrue(db.addMyData(role) > 0);
		role.gongji = 9;
		assertEquals(1, db.updateMyData(1, role));
		People[] rows = db.getMyData(1);
		assertEquals(1, rows.length);
		assertEquals("菜鸟", rows[0].xingming);
		assertEquals(200, rows[0].money);
		assertEquals(9, rows[0].gongji);
		db.close();
	}

	@Test
	public void itemRowsAreAddedUpdatedAndDeletedByMyindex() {
		ListDBAdapter db = new ListDBAdapter(app, null, "ListInfo.db", "ListInfo");
		db.open();
		ListDB row = new ListDB();
		row.myindex = 5;
		row.itemindex = 10;
		row.name = "木刀";
		row.position = 1;
		row.attr1_name = "攻击";
		db.addListData(row);
		row.position = 2;
		row.eqiup = 1;
		// The update is keyed by myindex 5 and rewrites position and eqiup, which getItemData then
		// shows. getAllItem sees only this row, and after the delete the lookup answers null.
		db.updateListData(5, row);
		ListDB[] found = db.getItemData(5);
		assertEquals(1, found.length);
		assertEquals(2, found[0].position);
		assertEquals(1, found[0].eqiup);
		assertEquals("木刀", found[0].name);
		assertEquals(1, db.getAllItem().length);
		db.deleteListData(5);
		assertNull(db.getItemData(5));
		db.close();
	}

	@Test
	public void taskRowsKeepWhatTheyAreGiven() {
		TaskDBAdapter db = new TaskDBAdapter(app, null, "TaskInfo.db", "TaskInfo");
		db.open();
		TaskDB row = new TaskDB();
		row.myindex = 3;
		row.task_name = "武功山";
		row.task_list_index = 2;
		// A value beyond the int range checks that the time column keeps a full long.
		row.list_time_InMillis = 1234567890123L;
		row.fight_info = "一击";
		row.my_tili = 42;
		db.addTaskData(row);
		TaskDB[] found = db.getTaskData(3);
		assertEquals(1, found.length);
		assertEquals("武功山", found[0].task_name);
		assertEquals(1234567890123L, found[0].list_time_InMillis);
		assertEquals("一击", found[0].fight_info);
		assertEquals(42, found[0].my_tili);
		db.deleteData(3);
		assertNull(db.getTaskData(3));
		db.close();
	}

	@Test
	public void layoutsInflateThroughThePinnedIds() {
		// The toast layout must hold a TextView with id tv_message, which Game.toast reads the
		// game's toast text from.
		View toast = LayoutInflater.from(app).inflate(R.layout.toast, null);
		assertTrue(toast.findViewById(R.id.tv_message) instanceof TextView);
		assertEquals("MyMudRPG", app.getString(R.string.app_name));
	}
}
