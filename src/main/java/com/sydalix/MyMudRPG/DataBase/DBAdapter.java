/*
 * Stores and loads People records in an SQLite table through Android's SQLiteOpenHelper. Callers
 * build the adapter with a database name and a table name, then call open to get a database. After
 * that they use getMyData, addMyData or updateMyData, and they call close when done. getMyValues
 * and ConvertToData are the two directions of one mapping between People fields and the column
 * names declared in DB_CREATE, so a column added or renamed must change in all three places.
 */
package com.sydalix.MyMudRPG.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {

	public static final String KEY_CELLNAME = "cellname";
	public static final String KEY_BEARING = "beraing";
	public static final String KEY_ARFCN = "arfcn";
	public static final String KEY_CELLID = "cellid";
	public static final String KEY_LAC = "lac";
	public static final String KEY_CPI = "cpi";
	public static final String KEY_LAT = "lat";
	public static final String KEY_LON = "lon";
	public static final String KEY_ID = "_id";

	public static final String DB_ACTION="db_action";	
	/**
	 * Passed to DBOpenHelper; SQLiteOpenHelper calls onUpgrade when this number is higher than the
	 * version stored in an existing database file.
	 */
	private static final int DB_VERSION = 1;

	
	/**
	 * File name of the database that open hands to DBOpenHelper; only the constructor sets it.
	 */
	public String DB_NAME;
	
	/**
	 * Table that every query, insert and update uses; the constructor always replaces this default
	 * with its argument.
	 */
	public String DB_TABLE="info";

	private SQLiteDatabase db;
	private Context xContext;
	private DBOpenHelper dbOpenHelper;

    public static final String [] data={"_idtypeindexxingmingdengjimoneyjingyanjingyanMaxtilitiliMaxneilineiliMaxgongjifangyuzhilimingzhonghuibisuduyunqiweaponarmoritem"};
    
	int dataNum=0;

	/**
	 * Only stores its arguments and opens nothing; the db passed in is replaced as soon as open is
	 * called.
	 */
	public DBAdapter(Context context,SQLiteDatabase db,String m_DB_name,String m_DB_table) {
		this.xContext = context;
		this.db = db;
		this.DB_NAME = m_DB_name;
		DB_TABLE=m_DB_table;
	}

	/**
	 * Builds a new helper on each call, which runs onCreate if the database file does not exist
	 * yet. If a writable database can't be had, it falls back to getReadableDatabase, so later
	 * inserts and updates can then fail.
	 */
	public void open() throws SQLiteException {
		dbOpenHelper = new DBOpenHelper(xContext, DB_NAME, null, DB_VERSION);
		try {
			db = dbOpenHelper.getWritableDatabase();
			Log.e(DB_ACTION,"getWritableDatabase");
		} catch (SQLiteException ex) {
			db = dbOpenHelper.getReadableDatabase();
		}

	}

	/**
	 * Setting db to null means a second close does nothing; open must be called again before any
	 * read or write.
	 */
	public void close() {
		if (db != null){
			db.close();
			db=null;
		}
	}

	/**
	 * Reads every row of DB_TABLE with no filter or ordering and converts them; the result is
	 * null, not an empty array, when the table has no rows.
	 */
	public People[] getMyData(int theIndex){
		Cursor allRecords = db.query(DB_TABLE, null, null, null, null, null, null);
		return ConvertToData(allRecords);  	
    }

	//添加数据
	public long addMyData(People MyRole) {
		// SQLiteDatabase.insert returns the new row's _id, or -1 on failure; _id is not among the
		// values, so autoincrement assigns it.
		long temp=db.insert(DB_TABLE, null, getMyValues(MyRole));
		return temp;
	}

	//更新数据
	public long updateMyData(long rowIndex,People MyRole) {
		 // Matches on myindex, not _id, so every row sharing that myindex is overwritten; the
		 // return value is the number of rows changed.
		 return db.update(DB_TABLE, getMyValues(MyRole), 
				 "myindex="+ rowIndex, null);
	} 
	
	public ContentValues getMyValues(People MyRole)
	{
		// Puts every column except _id; each key must match a DB_CREATE column name exactly, or
		// the insert or update fails on an unknown column.
		ContentValues newValues = new ContentValues();
		newValues.put("type", MyRole.type);
		newValues.put("myindex", MyRole.myindex);
		newValues.put("xingming", MyRole.xingming);
		newValues.put("dengji", MyRole.dengji);		
		newValues.put("money", MyRole.money);
		newValues.put("jingyan", MyRole.jingyan);
		newValues.put("jingyanMax", MyRole.jingyanMax);
		newValues.put("tili", MyRole.tili);
		newValues.put("tiliMax", MyRole.tiliMax);
		newValues.put("neili", MyRole.neili);
		newValues.put("neiliMax", MyRole.neiliMax);
		newValues.put("gongji", MyRole.gongji);
		newValues.put("fangyu", MyRole.fangyu);
		newValues.put("zhili", MyRole.zhili);
		newValues.put("mingzhong", MyRole.mingzhong);
		newValues.put("huibi", MyRole.huibi);
		newValues.put("sudu", MyRole.sudu);
		newValues.put("yunqi", MyRole.yunqi);
		newValues.put("weapon", MyRole.weapon);
		newValues.put("armor", MyRole.armor);
		newValues.put("item", MyRole.item);
		return newValues;
	}
	
    /**
     * Walks the cursor once, filling one People per row, and closes the cursor on both the empty
     * and the filled path; for example, a 3-row cursor yields an array of length 3 with MyRole[0]
     * taken from the first row.
     */
    private People[] ConvertToData(Cursor cursor){
	    int resultCounts = cursor.getCount();
	    Log.e("People", ""+resultCounts);
	    if (resultCounts == 0 || !cursor.moveToFirst()) {
		    cursor.close();
		    return null;
	    }
	    People[] MyRole = new People[resultCounts];
	    for (int i = 0 ; i<resultCounts ; i++) {
			MyRole[i] = new People();
			// Reads _id by position, relying on it being the schema's first column and on the
			// query asking for all columns; every other field is looked up by name.
			MyRole[i].ID =	cursor.getInt(0);
			
			MyRole[i].type =
					cursor.getString(cursor.getColumnIndex("type"));

			MyRole[i].myindex =
					cursor.getInt(cursor.getColumnIndex("myindex"));

			MyRole[i].xingming =
					cursor.getString(cursor.getColumnIndex("xingming"));

			MyRole[i].dengji =
					cursor.getInt(cursor.getColumnIndex("dengji"));

			MyRole[i].money =
					cursor.getInt(cursor.getColumnIndex("money"));

			MyRole[i].jingyan =
					cursor.getInt(cursor.getColumnIndex("jingyan"));

			MyRole[i].jingyanMax =
					cursor.getInt(cursor.getColumnIndex("jingyanMax"));

			MyRole[i].tili =
					cursor.getInt(cursor.getColumnIndex("tili"));

			MyRole[i].tiliMax =
					cursor.getInt(cursor.getColumnIndex("tiliMax"));

			MyRole[i].neili =
					cursor.getInt(cursor.getColumnIndex("neili"));

			MyRole[i].neiliMax =
					cursor.getInt(cursor.getColumnIndex("neiliMax"));

			MyRole[i].gongji =
					cursor.getInt(cursor.getColumnIndex("gongji"));

			MyRole[i].fangyu =
					cursor.getInt(cursor.getColumnIndex("fangyu"));

			MyRole[i].zhili =
					cursor.getInt(cursor.getColumnIndex("zhili"));

			MyRole[i].mingzhong =
					cursor.getInt(cursor.getColumnIndex("mingzhong"));

			MyRole[i].huibi =
					cursor.getInt(cursor.getColumnIndex("huibi"));

			MyRole[i].sudu =
					cursor.getInt(cursor.getColumnIndex("sudu"));

			MyRole[i].yunqi =
					cursor.getInt(cursor.getColumnIndex("yunqi"));

			MyRole[i].weapon =
					cursor.getInt(cursor.getColumnIndex("weapon"));

			MyRole[i].armor =
					cursor.getInt(cursor.getColumnIndex("armor"));

			MyRole[i].item =
					cursor.getInt(cursor.getColumnIndex("item"));
			
			
			// Advances for the next pass; the loop count comes from getCount, not from the result
			// of moveToNext.
			cursor.moveToNext();
	    } 
	    cursor.close();
	    return MyRole;
   }

	private static class DBOpenHelper extends SQLiteOpenHelper {
		public DBOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		// 创建数据库
		private static final String DB_CREATE = "CREATE TABLE MyInfo"
				+ "(_id integer primary key autoincrement, "
				+ "type text," +
				"myindex integer," +
				"xingming text,"+
				"dengji integer," +
				"money integer," +
				"jingyan integer,"+
				"jingyanMax integer,"+
				"tili integer,"+
				"tiliMax integer,"+
				"neili integer,"+
				"neiliMax integer,"+
				"gongji integer,"+
				"fangyu integer,"+
				"zhili integer,"+
				"mingzhong integer," +
				"huibi integer," +
				"sudu integer," +
				"yunqi integer," +
				"weapon integer," +
				"armor integer," +
				"item integer" 
				+ ");";

		/**
		 * SQLiteOpenHelper calls this only when the database file is first created, so later edits
		 * to DB_CREATE do not reach a file that already exists.
		 */
		@Override
		public void onCreate(SQLiteDatabase _db) {
			_db.execSQL(DB_CREATE);
			Log.e(DB_ACTION,"onCreate");
			Log.e(DB_ACTION,"DB_CREATE");
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
				int _newVersion) {

		}
	}


}
