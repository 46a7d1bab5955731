/*
 * Stores and loads Quest records in an SQLite table through Android's SQLiteOpenHelper. The
 * constructor can take an already open database, or open() builds the helper and gets a handle.
 * getMyData looks up rows by myindex and ConvertToData turns them into Quest objects. getMyValues
 * maps a Quest back to columns for addMyData and updateMyData, and deleteAllData empties the
 * table. close() drops the handle, so later calls need open() again.
 */
package com.sydalix.MyMudRPG.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class QuestDBAdapter {	 
	public static final String KEY_ID = "_id";
	/**
	 * Used only as the log tag in the helper's onCreate.
	 */
	public static final String DB_ACTION="_action";
	public String DB_NAME;
	/**
	 * Set only by the constructor, and named by every query, insert, update and delete.
	 */
	public String DB_TABLE;
	private static final int DB_VERSION = 1;
	private DBOpenHelper dbOpenHelper;	
	private SQLiteDatabase db;	
	private Context xContext;
	/**
	 * Counts addMyData calls on this instance for the log message. It is not reset and not stored.
	 */
	int dataNum = 0;

	/**
	 * Keeps mydb as the working handle, so methods work without open() when the caller passes an
	 * open database.
	 */
	public QuestDBAdapter(Context context,SQLiteDatabase mydb,String dbname,String dbtable) 
	{
		xContext = context;
		db = mydb;
		DB_NAME = dbname;
		DB_TABLE = dbtable;
	}

	/**
	 * Creates the file and runs onCreate the first time. If a writable handle fails, the read-only
	 * one is kept, and then only getMyData can succeed.
	 */
	public void open() throws SQLiteException 
	{		
		dbOpenHelper = new DBOpenHelper(xContext, DB_NAME, null, DB_VERSION);		
		try {
			db = dbOpenHelper.getWritableDatabase(); 
			Log.e(DB_NAME, "数据库可写 getWritableDatabase");
		} catch (SQLiteException ex) {
			db = dbOpenHelper.getReadableDatabase();
		}
	}	
	/**
	 * Nulling db makes a repeated close() harmless; any other call afterwards throws until open()
	 * runs again.
	 */
	public void close() 
	{
		if(db != null){
			db.close();
			db = null;
		}
	}
	/**
	 * Selects rows whose myindex equals id; for id 7 the clause is "myindex=7". Returns null when
	 * nothing matches.
	 */
	public Quest[] getMyData(int id)
	{
		Cursor results =  db.query(DB_TABLE, null, "myindex="+id, null, null, null, null);
		return ConvertToData(results);
	}
	/**
	 * dataNum goes up before the insert runs, so it also counts attempts that fail. Returns the
	 * new row id, or -1 on failure.
	 */
	public long addMyData(Quest newData) 
	{
		dataNum++;
		Log.e(DB_NAME, "addQuestData "+dataNum);
		return db.insert(DB_TABLE, null, getMyValues(newData));
	}
	/**
	 * Keyed by myindex, so every row with that myindex is overwritten alike. Returns the number of
	 * rows changed.
	 */
	public long updateMyData(long id,Quest newData) 
	{		
		return db.update(DB_TABLE,getMyValues(newData), "myindex="+id, null);
	}
	/**
	 * Writes every column but _id, which SQLite assigns on insert.
	 */
	public ContentValues getMyValues(Quest myProject)
	{
		ContentValues newValues = new ContentValues();		
		newValues.put("type", myProject.type);
		newValues.put("myindex", myProject.myindex);
		newValues.put("place", myProject.place);
		newValues.put("floor", myProject.floor);
		newValues.put("place_name", myProject.place_name);
		newValues.put("floor_name", myProject.floor_name);
		newValues.put("time_name", myProject.time_name);
		newValues.put("info", myProject.info);
		newValues.put("icon", myProject.icon);
		newValues.put("dengji", myProject.dengji);
		newValues.put("time", myProject.time);
		newValues.put("enemy_start", myProject.enemy_start);
		newValues.put("enemy_end", myProject.enemy_end);
		newValues.put("enemy_boss", myProject.enemy_boss);
		newValues.put("drop_start", myProject.drop_start);
		newValues.put("drop_end", myProject.drop_end);
		newValues.put("drop_jilv", myProject.drop_jilv);
		newValues.put("reward", myProject.reward);
		return newValues;
	}
	/**
	 * With a null WHERE clause every row is deleted. The return value is the number of rows
	 * removed.
	 */
	public long deleteAllData() 
	{
		Log.e("deleteAllData", DB_TABLE);
		return db.delete(DB_TABLE, null, null);
	}
	/**
	 * Closes the cursor on both the empty path and the filled path.
	 */
	private Quest[] ConvertToData(Cursor cursor){
		int resultCounts = cursor.getCount();
		Log.e("Quest","数量"+resultCounts);
		// An empty result gives null, not an empty array.
		if (resultCounts == 0 || !cursor.moveToFirst()) {
			cursor.close();
			return null;	
		}
		Quest[] MyRole = new Quest[resultCounts];
		for(int i=0;i<resultCounts;i++){
			MyRole[i] = new Quest();
			// The query passes a null column list, so _id comes first at index 0.
			MyRole[i].ID = cursor.getInt(0);
			MyRole[i].type = cursor.getString(cursor.getColumnIndex("type"));
			MyRole[i].myindex = cursor.getInt(cursor.getColumnIndex("myindex"));
			MyRole[i].place = cursor.getInt(cursor.getColumnIndex("place"));
			MyRole[i].floor = cursor.getInt(cursor.getColumnIndex("floor"));
			MyRole[i].place_name = cursor.getString(cursor.getColumnIndex("place_name"));
			MyRole[i].floor_name = cursor.getString(cursor.getColumnIndex("floor_name"));		
			MyRole[i].time_name = cursor.getString(cursor.getColumnIndex("time_name"));
			MyRole[i].info = cursor.getString(cursor.getColumnIndex("info"));
			MyRole[i].icon = cursor.getInt(cursor.getColumnIndex("icon"));
			MyRole[i].dengji = cursor.getInt(cursor.getColumnIndex("dengji"));
			MyRole[i].time = cursor.getInt(cursor.getColumnIndex("time"));
			MyRole[i].enemy_start = cursor.getInt(cursor.getColumnIndex("enemy_start"));
			MyRole[i].enemy_end = cursor.getInt(cursor.getColumnIndex("enemy_end"));
			MyRole[i].enemy_boss = cursor.getInt(cursor.getColumnIndex("enemy_boss"));
			MyRole[i].drop_start = cursor.getInt(cursor.getColumnIndex("drop_start"));
			MyRole[i].drop_end = cursor.getInt(cursor.getColumnIndex("drop_end"));
			MyRole[i].drop_jilv = cursor.getInt(cursor.getColumnIndex("drop_jilv"));			
			MyRole[i].reward = cursor.getInt(cursor.getColumnIndex("reward"));			
			cursor.moveToNext();
		}
		cursor.close();		
		return MyRole;		
	}
	/**
	 * Builds the table when the database file is first created.
	 */
	private static class DBOpenHelper extends SQLiteOpenHelper 
	{
		public DBOpenHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) 
		{
			super(context, name, factory, version);
		}
		/**
		 * Column names must match those in getMyValues and ConvertToData.
		 */
		private static final String DB_CREATE="CREATE TABLE "+"QuestInfo"+
		                                       "("+KEY_ID+" integer primary key autoincrement, "+
		                                           "type text,"+
		                                           "myindex integer,"+
		                                           	   "place integer,"+
		                                           	   "floor integer,"+
		                                           	   "place_name text,"+
		                                           	   "floor_name text,"+
		                                           	   "time_name text,"+
		                                                      "info text,"+
		                                                      "icon integer,"+
		                                                      "dengji text,"+
		                                                      "time integer,"+
		                                                      "enemy_start integer,"+
		                                                      "enemy_end integer,"+
		                                                      "enemy_boss integer,"+
		                                                      "drop_start integer,"+
		                                                      "drop_end integer,"+
		                                                      "drop_jilv integer,"+
		                                                      "reward integer"+
		                                       		");";	
		@Override
		public void onCreate(SQLiteDatabase db)
		{			
			db.execSQL(DB_CREATE);
			Log.e(DB_ACTION, "onCreate");
			Log.e(DB_ACTION, "DB_CREATE");
			
		}
		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion)
		{

		}
	}	
}
