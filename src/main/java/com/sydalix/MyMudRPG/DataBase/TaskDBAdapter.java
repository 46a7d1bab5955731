/*
 * Stores and reads game task records in an SQLite table on Android, turning each row into a TaskDB
 * object and back. A caller builds the adapter with a context, a database file name and a table
 * name, then calls open() before any query or write and close() when finished. The query, insert,
 * update and delete methods all work through the db field that open() sets. Writes pass through
 * getMyValues, which maps a TaskDB onto column names, and reads pass through ConvertToData, which
 * walks a cursor into a TaskDB array. Rows are found by the myindex column, not by the _id key.
 */
package com.sydalix.MyMudRPG.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Holds at most one database handle at a time in db; each call to open() builds a new helper and
 * replaces that handle.
 */
public class TaskDBAdapter {
	
	/**
	 * Primary key column; it is the first column in DB_CREATE, which is why ConvertToData can read
	 * it by position 0.
	 */
	public static final String KEY_ID = "_id";//id
	/**
	 * Used only as a log tag.
	 */
	public static final String DB_ACTION = "Task_action";
	/**
	 * Passed to the helper on each open; SQLiteOpenHelper runs onCreate when the database file has
	 * no schema yet.
	 */
	private static final int DB_VERSION = 1;
	private Context xContext;
	/**
	 * Null after close(), and also before open() unless the constructor was given a handle.
	 */
	private SQLiteDatabase db;
	private DBOpenHelper dbOpenHelper;
	/**
	 * File name handed to DBOpenHelper in open().
	 */
	public String DB_NAME;
	/**
	 * Every query, insert, update and delete uses this name, which the constructor replaces;
	 * DB_CREATE always creates a table named TaskInfo.
	 */
	public String DB_TABLE = "TaskInfo";
	int dataNum=0;
	
	/**
     * 数据库初始化
     * @param _context
     * @param db
     * @param name
     * @param table
     */
	public TaskDBAdapter(Context _context,SQLiteDatabase db,String name,String table) {
		this.xContext = _context;
		// A handle passed here is used until open() overwrites it with the helper's handle.
		this.db = db;
		this.DB_NAME = name;
		this.DB_TABLE = table;
	}

	/**
	 * 初始化数据库内容
	 */
	private static class DBOpenHelper extends SQLiteOpenHelper {

		/**
		 * A null factory, as open() passes, gives the default cursor type.
		 */
		public DBOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * Column names here must match the strings in getMyValues and ConvertToData exactly, so
		 * adding a column means changing all three places and TaskDB. Under SQLite's affinity
		 * rules, a declared type of long gives numeric affinity, and whole millisecond values are
		 * still stored as integers.
		 */
		private static final String DB_CREATE = "CREATE TABLE "
				+ "TaskInfo"
				+ "(" + KEY_ID + " integer primary key autoincrement, "
				+ "type text,"+//新增类型
				"myindex"+" integer,"+//新增排列数目
				"task_name"+" text,"+//任务名称
				"task_icon"+" integer,"+//任务图标
				"task_time"+" integer,"+//任务总时间
				"start_time"+" text,"+//任务开始时间
				"pass_time"+" text,"+//任务持续时间
				"end_time"+" text,"+//任务结束时间
				"lose_time"+" text,"+//任务剩余时间

				"task_result"+" integer,"+//任务结果
				"task_list"+" integer,"+//任务属于哪一个列表
				"task_list_index"+" integer,"+//任务属于列表的第几个
				"task_list_icon"+" integer,"+//任务属于列表的哪一个图标
				"list_time"+" text,"+//列表的时间字符串
				"list_time_InMillis"+" long,"+//列表的时间
				"list_info"+" text,"+//任务说明
				"list_enemy"+" text,"+//NPC名称
				"list_dengji"+" integer,"+//等级
				"list_money"+" integer,"+//金钱
				"list_jingyan"+" integer,"+//经验
				"list_jingyanMax"+" integer,"+//经验
				"list_wugong"+" integer,"+//武功
				"list_wugongMax"+" integer,"+//武功
				"list_tili"+" integer,"+//体力
				"list_tiliMax"+" integer,"+//体力
				"list_neili"+" integer,"+//内力
				"list_neiliMax"+" integer,"+//内力
				
				"fight_list"+" integer,"+//哪个战斗数组
				"fight_index"+" integer,"+//战斗数组的哪个数据
				"fight_who"+" integer,"+//哪个NPC
				"enemy_icon"+" integer,"+//图片
				"my_icon"+" integer,"+//图片
				"fight_title"+" text,"+
				"fight_info"+" text,"+
				"fight_result"+" text,"+
				"enemy_dengji"+" integer,"+
				"enemy_tili"+" integer,"+
				"enemy_tiliMax"+" integer,"+
				"enemy_neili"+" integer,"+
				"enemy_neiliMax"+" integer,"+
				"my_dengji" + " integer," + //本人等级
				"my_money" + " integer," + //本人金钱
				"my_jingyan" + " integer," + //本人经验
				"my_jingyanMax" + " integer," + //本人经验
				"my_wugong" + " integer," + //本人武功
				"my_wugongMax" + " integer," + //本人武功
				"my_tili" + " integer," + //本人体力
				"my_tiliMax" + " integer," + //本人体力
				"my_neili" + " integer," + //本人内力
				"my_neiliMax" + " integer" + //本人内力
				
				");";
	
		@Override
		public void onCreate(SQLiteDatabase _db) {
			// Runs once, when the database file is first created, so later schema edits here do
			// not reach a file that already exists.
			_db.execSQL(DB_CREATE);
			Log.e(DB_ACTION, "onCreate");
			Log.e(DB_ACTION, "DB_CREATE");
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
				int _newVersion) {
		}

	}

	/**
	 * 打开数据库
	 * @throws SQLiteException
	 */
	public void open() throws SQLiteException {
		// SQLiteOpenHelper does not open the file in its constructor; it is opened by the
		// get...Database call below.
		dbOpenHelper = new DBOpenHelper(xContext, DB_NAME, null, DB_VERSION);
		try {
			// Creates or opens the file and triggers onCreate if the schema is missing.
			db = dbOpenHelper.getWritableDatabase();
			Log.e("任务列表数据库", "getWritableDatabase");
		} catch (SQLiteException ex) {
			// Reached only when the writable open throws; if this read-only attempt throws too,
			// the SQLiteException propagates to the caller.
			db = dbOpenHelper.getReadableDatabase();
		}
	}
	/**
	 * 关闭数据库
	 */
	public void close() {
		// A second close() does nothing, because db is already null.
		if (db != null) {
			db.close();
			Log.e(DB_ACTION, "close");
			// After this, the query and write methods throw NullPointerException until open() is
			// called again.
			db = null;
		}
	}

	/**
	 * 获取数据
	 * @param myindex id
	 * @return
	 */
	public TaskDB[] getTaskData(int myindex) {
		// The filter is built by joining strings: myindex 3 gives the clause myindex=3. Returns
		// null, not an empty array, when no row matches.
		Cursor result = db.query(DB_TABLE, null, "myindex" + "=" + myindex,
				null, null, null, null);
		return ConvertToData(result);// 把数据经过处理返回回去
	}
	/**
	 * 获取数据
	 * @param inquire_value 判断的类型名
	 * @param value 判断的值select_time
	 * @return
	 */
	public TaskDB[] getTaskData(String inquire_value, int value) {
		// inquire_value must be a column name; for example, ("task_list", 2) selects rows where
		// task_list=2.
		Cursor result = db.query(DB_TABLE, null, inquire_value + "=" + value,
				null, null, null, null);
		return ConvertToData(result);// 把数据经过处理返回回去
	}
	/**
	 * 获取所有数据
	 * @return
	 */
	public TaskDB[] getAllData() {
		// A null selection returns every row; an empty table gives null.
		Cursor result = db.query(DB_TABLE, null ,null ,null, null, null, null);
		return ConvertToData(result);// 把数据经过处理返回回去
	}

	/**
	 * 添加数据
	 * @param mItem
	 * @return
	 */
	public long addTaskData(TaskDB mItem) {
		Log.e(DB_ACTION, "addTaskData");
		// Returns the new row's _id, or -1 if the insert fails. myindex carries no unique
		// constraint, so inserting the same myindex twice leaves two rows, and later myindex
		// lookups return both.
		return db.insert(DB_TABLE, null, getMyValues(mItem));
	}

	/**
	 * 修改数据
	 * @param myindex
	 * @param mItem
	 * @return
	 */
	public long updateItemData(long myindex, TaskDB mItem) {
		// Returns the number of rows changed: every row with that myindex, or 0 if none match.
		// Because getMyValues also writes myindex, the rows take mItem.myindex, which may differ
		// from the argument.
		long i = db.update(DB_TABLE, getMyValues(mItem), "myindex" + "="
				+ myindex, null);
		return i;
	}
	/**
	 * 修改数据
	 * @param myindex
	 * @param mItem
	 * @return
	 */
	public long updateTaskData(long myindex, TaskDB mItem) {
		// Behaves the same as updateItemData.
		long i = db.update(DB_TABLE, getMyValues(mItem), "myindex" + "="
				+ myindex, null);
		return i;
	}
	
	/**
	 * 删除数据
	 * @param myindex id
	 * @return
	 */
	public long deleteData(long myindex) {
		Log.e("deleteData", DB_TABLE);
		// Returns the number of rows removed; all rows that share the myindex are deleted.
		return db.delete(DB_TABLE, "myindex" + "=" + myindex, null);
	}
	/**
	 * 清空内容
	 * @return
	 */
	public long deleteAllData() {
		Log.e("deleteData", DB_TABLE);
		// A null where clause removes every row in DB_TABLE; with AUTOINCREMENT, SQLite keeps
		// counting _id from the last value it used.
		return db.delete(DB_TABLE, null, null);
	}

	/**
	 * 获取数据库数据
	 * @param mItem
	 * @return
	 */
	public ContentValues getMyValues(TaskDB mItem) {
		// 实例化一个数据的pair类，这些数据都是准备要更新到数据库的
		ContentValues newValues = new ContentValues();
		// 赋值
		newValues.put("type", mItem.type);//类型Key
		// Every column of DB_CREATE except _id gets a value, so insert leaves _id to SQLite and
		// update leaves it unchanged.
		newValues.put("myindex", mItem.myindex);//ID
		newValues.put("task_name", mItem.task_name);//任务名称
		newValues.put("task_icon", mItem.task_icon);//任务图标
		newValues.put("task_time", mItem.task_time);//任务总时间
		newValues.put("start_time", mItem.start_time);//任务开始时间
		newValues.put("pass_time", mItem.pass_time);//任务持续时间
		newValues.put("end_time", mItem.end_time);//任务结束时间
		newValues.put("lose_time", mItem.lose_time);//任务剩余时间
		
		newValues.put("task_result", mItem.task_result);//任务结果		
		newValues.put("task_list", mItem.task_list);//任务列表
		newValues.put("task_list_index", mItem.task_list_index);//任务列表的哪一个
		newValues.put("task_list_icon", mItem.task_list_icon);//任务列表的图标
		newValues.put("list_time", mItem.list_time);//列表的时间字符串
		// Stored as a long, so millisecond timestamps beyond the int range keep their full value.
		newValues.put("list_time_InMillis", mItem.list_time_InMillis);//列表的时间
		newValues.put("list_info", mItem.list_info);//任务说明
		newValues.put("list_enemy", mItem.list_enemy);//NPC名称
		newValues.put("list_dengji", mItem.list_dengji);//等级
		newValues.put("list_money", mItem.list_money);//金钱
		newValues.put("list_jingyan", mItem.list_jingyan);//经验
		newValues.put("list_jingyanMax", mItem.list_jingyanMax);//经验
		newValues.put("list_wugong", mItem.list_wugong);//武功
		newValues.put("list_wugongMax", mItem.list_wugongMax);//武功
		newValues.put("list_tili", mItem.list_tili);//体力
		newValues.put("list_tiliMax", mItem.list_tiliMax);//体力
		newValues.put("list_neili", mItem.list_neili);//内力
		newValues.put("list_neiliMax", mItem.list_neiliMax);//内力
		newValues.put("fight_list", mItem.fight_list);//战斗数组列表
		newValues.put("fight_index", mItem.fight_index);//战斗数组列表里的哪一个数组
		newValues.put("fight_who", mItem.fight_who);
		newValues.put("enemy_icon", mItem.enemy_icon);//战斗NPC背景图片
		newValues.put("my_icon", mItem.my_icon);//本人图片
		newValues.put("fight_title", mItem.fight_title);//战斗标题
		newValues.put("fight_info", mItem.fight_info);//战斗信息
		newValues.put("fight_result", mItem.fight_result);//战斗结果
		newValues.put("enemy_dengji", mItem.enemy_dengji);//对手的等级
		newValues.put("enemy_tili", mItem.enemy_tili);//对手的体力
		newValues.put("enemy_tiliMax", mItem.enemy_tiliMax);//对手的体力
		newValues.put("enemy_neili", mItem.enemy_neili);//对手的内力
		newValues.put("enemy_neiliMax", mItem.enemy_neiliMax);//对手的内力
		
		newValues.put("my_dengji", mItem.my_dengji);//本人等级
		newValues.put("my_money", mItem.my_money);//本人金钱
		newValues.put("my_jingyan", mItem.my_jingyan);//本人经验
		newValues.put("my_jingyanMax", mItem.my_jingyanMax);//本人经验
		newValues.put("my_wugong", mItem.my_wugong);//本人武功
		newValues.put("my_wugongMax", mItem.my_wugongMax);//本人武功
		newValues.put("my_tili", mItem.my_tili);//本人体力
		newValues.put("my_tiliMax", mItem.my_tiliMax);//本人体力
		newValues.put("my_neili", mItem.my_neili);//本人内力
		newValues.put("my_neiliMax", mItem.my_neiliMax);//本人内力
		
		return newValues;
	}

	//转换为数据
	private TaskDB[] ConvertToData(Cursor cursor) {
		// Count of matched rows; it sizes the result array.
		int resultCounts = cursor.getCount();
		Log.e("TaskDB", resultCounts+"");
		// An empty result closes the cursor and yields null, so callers must check for null before
		// indexing.
		if (resultCounts==0) {
			cursor.close();
			return null;
		}
		else if (cursor.moveToFirst()) {
			// One TaskDB per row, in cursor order.
			TaskDB[] item = new TaskDB[resultCounts];
			// 获得ID
			for (int i = 0; i < resultCounts; i++) {
				item[i] = new TaskDB();
				// The queries pass a null column list, so columns come back in table order and
				// index 0 is _id.
				item[i].ID = cursor.getInt(0);
				// The remaining columns are looked up by name for each row, so their order in
				// DB_CREATE does not matter.
				item[i].type = cursor.getString(cursor.getColumnIndex("type"));//类型Key
				item[i].myindex = cursor.getInt(cursor.getColumnIndex("myindex"));//ID				
				item[i].task_name = cursor.getString(cursor.getColumnIndex("task_name"));				
				item[i].task_icon = cursor.getInt(cursor.getColumnIndex("task_icon"));				
				item[i].task_time = cursor.getInt(cursor.getColumnIndex("task_time"));				
				item[i].start_time = cursor.getString(cursor.getColumnIndex("start_time"));				
				item[i].pass_time = cursor.getString(cursor.getColumnIndex("pass_time"));				
				item[i].end_time = cursor.getString(cursor.getColumnIndex("end_time"));				
				item[i].lose_time = cursor.getString(cursor.getColumnIndex("lose_time"));	
				
				item[i].task_result = cursor.getInt(cursor.getColumnIndex("task_result"));				
				item[i].task_list = cursor.getInt(cursor.getColumnIndex("task_list"));
				item[i].task_list_index = cursor.getInt(cursor.getColumnIndex("task_list_index"));
				item[i].task_list_icon = cursor.getInt(cursor.getColumnIndex("task_list_icon"));//任务列表的图标
				item[i].list_time = cursor.getString(cursor.getColumnIndex("list_time"));
				// Read with getLong to match the long field; getInt would cut off values above the
				// int range.
				item[i].list_time_InMillis = cursor.getLong(cursor.getColumnIndex("list_time_InMillis"));
				item[i].list_info = cursor.getString(cursor.getColumnIndex("list_info"));
				item[i].list_enemy = cursor.getString(cursor.getColumnIndex("list_enemy"));

				item[i].list_dengji = cursor.getInt(cursor.getColumnIndex("list_dengji"));//等级
				item[i].list_money = cursor.getInt(cursor.getColumnIndex("list_money"));//金钱
				item[i].list_jingyan = cursor.getInt(cursor.getColumnIndex("list_jingyan"));//经验
				item[i].list_jingyanMax = cursor.getInt(cursor.getColumnIndex("list_jingyanMax"));//经验
				item[i].list_wugong = cursor.getInt(cursor.getColumnIndex("list_wugong"));//武功
				item[i].list_wugongMax = cursor.getInt(cursor.getColumnIndex("list_wugongMax"));//武功
				item[i].list_tili = cursor.getInt(cursor.getColumnIndex("list_tili"));//体力
				item[i].list_tiliMax = cursor.getInt(cursor.getColumnIndex("list_tiliMax"));//体力
				item[i].list_neili = cursor.getInt(cursor.getColumnIndex("list_neili"));//内力
				item[i].list_neiliMax = cursor.getInt(cursor.getColumnIndex("list_neiliMax"));//内力
				
				item[i].fight_list = cursor.getInt(cursor.getColumnIndex("fight_list"));//战斗数组列表
				item[i].fight_index = cursor.getInt(cursor.getColumnIndex("fight_index"));//战斗数组列表里的一个数组
				item[i].fight_who = cursor.getInt(cursor.getColumnIndex("fight_who"));
				item[i].enemy_icon = cursor.getInt(cursor.getColumnIndex("enemy_icon"));
				item[i].my_icon = cursor.getInt(cursor.getColumnIndex("my_icon"));
				item[i].fight_title = cursor.getString(cursor.getColumnIndex("fight_title"));
				item[i].fight_info = cursor.getString(cursor.getColumnIndex("fight_info"));
				item[i].fight_result = cursor.getString(cursor.getColumnIndex("fight_result"));
				item[i].enemy_dengji = cursor.getInt(cursor.getColumnIndex("enemy_dengji"));
				item[i].enemy_tili = cursor.getInt(cursor.getColumnIndex("enemy_tili"));
				item[i].enemy_tiliMax = cursor.getInt(cursor.getColumnIndex("enemy_tiliMax"));
				item[i].enemy_neili = cursor.getInt(cursor.getColumnIndex("enemy_neili"));
				item[i].enemy_neiliMax = cursor.getInt(cursor.getColumnIndex("enemy_neiliMax"));
				
				item[i].my_dengji = cursor.getInt(cursor.getColumnIndex("my_dengji"));//本人等级
				item[i].my_money = cursor.getInt(cursor.getColumnIndex("my_money"));//本人金钱
				item[i].my_jingyan = cursor.getInt(cursor.getColumnIndex("my_jingyan"));//本人经验
				item[i].my_jingyanMax = cursor.getInt(cursor.getColumnIndex("my_jingyanMax"));//本人经验
				item[i].my_wugong = cursor.getInt(cursor.getColumnIndex("my_wugong"));//本人武功
				item[i].my_wugongMax = cursor.getInt(cursor.getColumnIndex("my_wugongMax"));//本人武功
				item[i].my_tili = cursor.getInt(cursor.getColumnIndex("my_tili"));//本人体力
				item[i].my_tiliMax = cursor.getInt(cursor.getColumnIndex("my_tiliMax"));//本人体力
				item[i].my_neili = cursor.getInt(cursor.getColumnIndex("my_neili"));//本人内力
				item[i].my_neiliMax = cursor.getInt(cursor.getColumnIndex("my_neiliMax"));//本人内力
				
				// The loop is bounded by resultCounts, so the return value of moveToNext does not
				// need checking.
				cursor.moveToNext();
			}
			// Closed only after every row has been copied, because the TaskDB objects keep no link
			// to the cursor.
			cursor.close();
			return item;
		} else {
			// Reached when the count is nonzero but moveToFirst fails; callers see the same null
			// as for an empty result.
			return null;
		}
	}


}
