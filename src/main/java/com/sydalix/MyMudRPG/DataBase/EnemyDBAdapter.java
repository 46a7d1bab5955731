/*
 * Stores and reads Enemy records in an SQLite table through Android's SQLiteOpenHelper. A caller
 * constructs the adapter, calls open() to get a database handle, then uses the query, insert,
 * update and delete methods, and finally calls close(). When the database file is new, open() also
 * creates the EnemyInfo table. Writes go through getMyValues, which maps each Enemy field to a
 * same-named column, and reads come back through ConvertToData, which maps columns back by name.
 * Rows are selected by the myindex column, not by the _id primary key.
 */
package com.sydalix.MyMudRPG.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class EnemyDBAdapter {
	/**
	 * File name handed to DBOpenHelper in open(); DB_TABLE is the table that every query, insert,
	 * update and delete targets.
	 */
	public String DB_NAME ;
	public String DB_TABLE ;
	public static final String DB_ACTION = "Enemy_info_action";
	/**
	 * Passed to SQLiteOpenHelper, which calls onUpgrade only when a stored database has an older
	 * version than this.
	 */
	private static final int DB_VERSION = 1;

	// db 字段
	public static final String KEY_ID = "_id";
	public static final String KEY_LAT = "lat";
	public static final String KEY_LON = "lon";
	public static final String KEY_ARFCN = "arfcn";
	public static final String KEY_CPI = "cpi";
	public static final String KEY_LAC = "lac";
	public static final String KEY_CELLID = "cellid";
	public static final String KEY_BEARING = "beraing";
	public static final String KEY_CELLNAME = "cellname";

	public static final String data[] = {
			KEY_ID+"type"+"index"+"xingming"+"dengji"+"money"+"jingyan"+
					"jingyanMax"+"tili"+"tiliMax"+"neili"+"neiliMax"+"gongji"+
					"fangyuzhili"+"mingzhong"+"huibi"+"sudu"+"yunqi"+"weapon"+
					"armor"+"item"};

	/**
	 * Counts addMyData calls on this instance, whether or not the insert succeeds, and only feeds
	 * the log line.
	 */
	int dataNum = 0;
	/**
	 * Starts as the handle given to the constructor and is replaced by open(); close() sets it to
	 * null, so a call made after close() without another open() throws a NullPointerException.
	 */
	private SQLiteDatabase db;
	private Context xContext;
	private DBOpenHelper dbOpenHelper;

	public EnemyDBAdapter(Context context,SQLiteDatabase db,String DB_name, String DB_table) {
		this.xContext = context;
		this.db=db;
		this.DB_NAME = DB_name;
		this.DB_TABLE = DB_table;
	}

	/**
	 * Builds a new helper on each call. getWritableDatabase runs DBOpenHelper.onCreate if the
	 * database file does not exist yet. If opening for writing throws, a read-only handle is kept
	 * instead, and writes cannot succeed.
	 */
	public void open() throws SQLiteException {
		dbOpenHelper = new DBOpenHelper(xContext, DB_NAME, null, DB_VERSION);
		try {
			db = dbOpenHelper.getWritableDatabase();
			Log.e(DB_NAME, "数据库可写 getWritableDatabase");
		} catch (SQLiteException ex) {
			db = dbOpenHelper.getReadableDatabase();
		}
	}

	public void close() {
		// The null check lets close() be called twice, or before open(), without error.
		if (db != null) {
			db.close();
			db = null;
		}
	}

	/**
	 * 根据 myindex 查询数据
	 *
	 * @param index
	 */
	public Enemy[] getMyData(int index) {
		// The where clause is built by concatenation, so index 5 gives myindex=5. The null column
		// list returns every column in table order, with _id first.
		Cursor result = db.query(DB_TABLE, null, "myindex=" + index, null, null, null, null);
		return ConvertToData(result);
	}

	/**
	 * 添加数据
	 *
	 * @param MyRole
	 */
	public long addMyData(Enemy MyRole) {
		// Counted before the insert, so a failed insert still raises the count.
		dataNum++;
		Log.e(DB_NAME, "addEnemyData "+dataNum);
		// SQLiteDatabase.insert returns the new row's _id, or -1 on error.
		return db.insert(DB_TABLE, null, getMyValues(MyRole));
	}

	/**
	 * 更新数据库
	 *
	 * @param index
	 * @param MyRole
	 */
	public long updateMyData(long index, Enemy MyRole) {
		// Overwrites every column except _id in each row whose myindex equals index, and returns
		// the number of rows changed. If no row matches, it returns 0 and adds no row.
		return db.update(DB_TABLE, getMyValues(MyRole), "myindex="
				+ index, null);
	}

	/**
	 * 把Data数据类转换为ContentValues类型的内容
	 *
	 * @param MyRole
	 */
	public ContentValues getMyValues(Enemy MyRole) {
		// Keys match the EnemyInfo columns in DB_CREATE one for one, except _id, which is left out
		// so SQLite assigns it on insert.
		ContentValues newValues = new ContentValues();
		newValues.put("type",MyRole.type);
		newValues.put("myindex",MyRole.myindex);
		newValues.put("place",MyRole.place);
		newValues.put("dengji",MyRole.dengji);
		newValues.put("xingming",MyRole.xingming);
		newValues.put("info",MyRole.info);
		newValues.put("icon", MyRole.icon);
		newValues.put("skill",MyRole.skill);
		newValues.put("tiliMax",MyRole.tiliMax);
		newValues.put("neiliMax",MyRole.neiliMax);
		newValues.put("neiliCost",MyRole.neiliCost);
		newValues.put("gongji", MyRole.gongji);
		newValues.put("fangyu",MyRole.fangyu);
		newValues.put("skill_gongji",MyRole.skill_gongji);
		newValues.put("zhili",MyRole.zhili);
		newValues.put("mingzhong", MyRole.mingzhong);
		newValues.put("huibi",MyRole.huibi);
		newValues.put("sudu",MyRole.sudu);
		newValues.put("yunqi", MyRole.yunqi);
		newValues.put("weapon",MyRole.weapon);
		newValues.put("armor", MyRole.armor);
		newValues.put("item",MyRole.item);
		newValues.put("jingyan",MyRole.jingyan);
		newValues.put("money", MyRole.money);
		newValues.put("drop_start",MyRole.drop_start);
		newValues.put("drop_end", MyRole.drop_end);
		newValues.put("drop_jilv",MyRole.drop_jilv);


		return newValues;
	}

	/**
	 * Delete All Data
	 *
	 * */
	public long deleteAllData() {
		Log.e("deleteAllData",DB_TABLE);
	    // A null where clause deletes every row in DB_TABLE; the return value is the number of
	    // rows deleted.
	    return db.delete(DB_TABLE, null, null);
	  }
	/**
	 * 将数据转换为Enemy数组
	 *
	 * @param cursor
	 */
	private Enemy[] ConvertToData(Cursor cursor) {
		int resultCounts = cursor.getCount();
		Log.e("Enemy","数量"+resultCounts);
		// The cursor is closed on this early return.
		if (resultCounts == 0 || !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		// The array is sized to the row count, so 3 matching rows give a 3-element array filled in
		// cursor order.
		Enemy[] MyRole= new Enemy[resultCounts];
		for (int i = 0; i < resultCounts; i++) {
			MyRole[i] = new Enemy();
			// Column 0 is _id because the query asks for all columns and DB_CREATE puts _id first.
			MyRole[i].ID=cursor.getInt(0);
			// The other columns are looked up by name, so their position in the table does not
			// matter here.
			MyRole[i].type		=cursor.getString(cursor.getColumnIndex("type"));
			MyRole[i].myindex	=cursor.getInt(cursor.getColumnIndex("myindex"));
			MyRole[i].place		=cursor.getInt(cursor.getColumnIndex("place"));
			MyRole[i].dengji	=cursor.getInt(cursor.getColumnIndex("dengji"));
			MyRole[i].xingming	=cursor.getString(cursor.getColumnIndex("xingming"));
			MyRole[i].info		=cursor.getString(cursor.getColumnIndex("info"));
			MyRole[i].icon		=cursor.getInt(cursor.getColumnIndex("icon"));
			MyRole[i].skill		=cursor.getString(cursor.getColumnIndex("skill"));
			MyRole[i].tiliMax	=cursor.getInt(cursor.getColumnIndex("tiliMax"));
			MyRole[i].neiliMax	=cursor.getInt(cursor.getColumnIndex("neiliMax"));
			MyRole[i].neiliCost	=cursor.getInt(cursor.getColumnIndex("neiliCost"));
			MyRole[i].gongji	=cursor.getInt(cursor.getColumnIndex("gongji"));
			MyRole[i].fangyu	=cursor.getInt(cursor.getColumnIndex("fangyu"));
			MyRole[i].skill_gongji=cursor.getInt(cursor.getColumnIndex("skill_gongji"));
			MyRole[i].zhili		=cursor.getInt(cursor.getColumnIndex("zhili"));
			MyRole[i].mingzhong	=cursor.getInt(cursor.getColumnIndex("mingzhong"));
			MyRole[i].huibi		=cursor.getInt(cursor.getColumnIndex("huibi"));
			MyRole[i].sudu		=cursor.getInt(cursor.getColumnIndex("sudu"));
			MyRole[i].yunqi		=cursor.getInt(cursor.getColumnIndex("yunqi"));
			MyRole[i].weapon		=cursor.getInt(cursor.getColumnIndex("weapon"));
			MyRole[i].armor	=cursor.getInt(cursor.getColumnIndex("armor"));
			MyRole[i].item		=cursor.getInt(cursor.getColumnIndex("item"));
			MyRole[i].jingyan	=cursor.getInt(cursor.getColumnIndex("jingyan"));
			MyRole[i].money		=cursor.getInt(cursor.getColumnIndex("money"));
			MyRole[i].drop_start		=cursor.getInt(cursor.getColumnIndex("drop_start"));
			MyRole[i].drop_end	=cursor.getInt(cursor.getColumnIndex("drop_end"));
			MyRole[i].drop_jilv		=cursor.getInt(cursor.getColumnIndex("drop_jilv"));

			// Advances one row per element; the loop bound, not moveToNext's result, ends the
			// walk.
			cursor.moveToNext();
		}
		cursor.close();
		return MyRole;
	}

	/**
	 * Database OpenHelper
	 */
	private static class DBOpenHelper extends SQLiteOpenHelper {

		/**
		 * Creates a table named EnemyInfo whatever DB_TABLE holds, so callers that rely on
		 * onCreate for the table pass that name. The column list must stay in step with
		 * getMyValues and ConvertToData.
		 */
		private static final String DB_CREATE ="CREATE TABLE EnemyInfo("+
				KEY_ID+" integer primary key autoincrement, "+
				"type text,myindex integer,place integer,dengji integer,xingming text,info text,icon integer,skill text,"
				+"tiliMax integer,neiliMax integer,neiliCost integer,gongji integer,fangyu integer,skill_gongji integer,"
				+"zhili integer,mingzhong integer,huibi integer,sudu integer,yunqi integer,"
				+"weapon integer,armor integer,item integer,jingyan integer,money integer,"
				+"drop_start integer,drop_end integer,drop_jilv integer"
				+");";

		public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when SQLiteOpenHelper finds no existing database under DB_NAME.
			db.execSQL(DB_CREATE);
			Log.e(DB_ACTION, "onCreate");
			Log.e(DB_ACTION, "DB_CREATE");
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
		}
	}
}
