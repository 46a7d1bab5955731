/*
 * Reads and writes ListDB records in one SQLite table through Android's SQLiteOpenHelper. The
 * caller either hands an open database to the constructor or calls open(), and any query or write
 * needs one of these first. The query methods add a single integer test to the WHERE clause, and
 * ConvertToData turns each result row into a ListDB. getMyValues does the reverse mapping for
 * inserts and updates. close() releases the handle, so later calls need a new open().
 */
package com.sydalix.MyMudRPG.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ListDBAdapter {   
	public static final String KEY_ID = "_id";
	public static final String DB_ACTION="List_action";
	/**
	 * Name of the database file, given to the helper in open().
	 */
	public String DB_NAME;
	/**
	 * Replaced by the constructor's dbtable and used by every query, insert, update and delete.
	 */
	public String DB_TABLE = "ListInfo";
	private static final int DB_VERSION = 1;
	private DBOpenHelper dbOpenHelper;	
	private SQLiteDatabase db;	
	private Context xContext;
	int dataNum = 0;

	/**
	 * Keeps mydb as the working handle, so queries can run without open() when the caller already
	 * holds an open database; open() replaces it.
	 */
	public ListDBAdapter(Context context,SQLiteDatabase mydb,String dbname,String dbtable) 
	{
		xContext = context;
		db = mydb;
		DB_NAME = dbname;
		DB_TABLE = dbtable;
	}

	/**
	 * The first getWritableDatabase call on a new file runs onCreate. If it throws, the read-only
	 * handle is kept, and then only the query methods can succeed.
	 */
	public void open() throws SQLiteException 
	{		
		dbOpenHelper = new DBOpenHelper(xContext, DB_NAME, null, DB_VERSION);		
		try {
			db = dbOpenHelper.getWritableDatabase(); 
			Log.e(DB_ACTION, "打开数据库");
		} catch (SQLiteException ex) {
			db = dbOpenHelper.getReadableDatabase();
		}		
	}	
	/**
	 * Setting db to null makes a second close() a no-op; any query after this throws until open()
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
	 * Matches on the myindex column; for id 3 the clause is "myindex=3". Returns null, not an
	 * empty array, when no row matches.
	 */
	public ListDB[] getItemData(int id)
	{
		Cursor results =  db.query(DB_TABLE, null, "myindex="+id, null, null, null, null);
		return ConvertToData(results);
	}
	/**
	 * Same as getItemData, but tests the eqiup column.
	 */
	public ListDB[] getEqiupData(int id)
	{
		Cursor results =  db.query(DB_TABLE, null, "eqiup="+id, null, null, null, null);
		return ConvertToData(results);
	}
	/**
	 * Same as getItemData, but tests the typeindex column.
	 */
	public ListDB[] getTypeData(int id)
	{
		Cursor results =  db.query(DB_TABLE, null, "typeindex="+id, null, null, null, null);
		return ConvertToData(results);
	}
	/**
	 * Passes no selection, so every row in the table comes back, or null if the table is empty.
	 */
	public ListDB[] getAllItem()
	{
		Cursor results =  db.query(DB_TABLE, null, null, null, null, null, null);
		return ConvertToData(results);
	}
	/**
	 * The _id column is left out, so SQLite assigns it. The result is the new row id, or -1 if the
	 * insert fails.
	 */
	public long addListData(ListDB newData) 
	{		
		return db.insert(DB_TABLE, null, getMyValues(newData));
	}
	/**
	 * Keyed by myindex, not _id, so every row sharing that myindex gets the same values. Returns
	 * the number of rows changed.
	 */
	public long updateListData(long id,ListDB newData) 
	{		
		return db.update(DB_TABLE,getMyValues(newData), "myindex="+id, null);
	}
	/**
	 * Removes every row whose myindex equals rowIndex and returns how many were removed.
	 */
	public long deleteListData(long rowIndex) 
	{
		return db.delete(DB_TABLE, "myindex="+ rowIndex, null);
	}	
	/**
	 * Fills every column except _id. The keys must stay spelled as in DB_CREATE and ConvertToData,
	 * or the write names a missing column.
	 */
	public ContentValues getMyValues(ListDB myProject)
	{
		ContentValues newValues = new ContentValues();		
		newValues.put("type", myProject.type);
		newValues.put("myindex", myProject.myindex);
		newValues.put("itemindex", myProject.itemindex);
		newValues.put("typeindex", myProject.typeindex);
		newValues.put("name", myProject.name);
		newValues.put("shuoming", myProject.shuoming);
		newValues.put("iseqiup", myProject.iseqiup);
		newValues.put("eqiup", myProject.eqiup);
		newValues.put("position", myProject.position);
		newValues.put("attr1_index", myProject.attr1_index);
		newValues.put("attr1_name", myProject.attr1_name);
		newValues.put("attr1", myProject.attr1);
		newValues.put("attr2_index", myProject.attr2_index);
		newValues.put("attr2_name", myProject.attr2_name);
		newValues.put("attr2", myProject.attr2);
		newValues.put("attr2_level", myProject.attr2_level);
		newValues.put("duanzao_time", myProject.duanzao_time);
		newValues.put("duanzao_max", myProject.duanzao_max);
		return newValues;
	}
	/**
	 * Always closes the cursor before returning, on both paths, so callers must not touch it
	 * afterwards.
	 */
	private ListDB[] ConvertToData(Cursor cursor){
		int resultCounts = cursor.getCount();
		Log.e("ListDB",""+resultCounts);
		// An empty result gives null, so every caller of the query methods has to check for null.
		if (resultCounts == 0 || !cursor.moveToFirst()) {
			cursor.close();
			return null;	
		}
		// The array is sized from getCount, and the loop calls moveToNext once per element to walk
		// each row in order.
		ListDB[] ListDBInfo = new ListDB[resultCounts];
		for(int i=0;i<resultCounts;i++){
			ListDBInfo[i] = new ListDB();
			// The queries pass a null column list, so every column comes back in table order and
			// _id is at index 0.
			ListDBInfo[i].ID = cursor.getInt(0);
			ListDBInfo[i].type = cursor.getString(cursor.getColumnIndex("type"));
			ListDBInfo[i].myindex = cursor.getInt(cursor.getColumnIndex("myindex"));
			ListDBInfo[i].itemindex = cursor.getInt(cursor.getColumnIndex("itemindex"));
			ListDBInfo[i].typeindex = cursor.getInt(cursor.getColumnIndex("typeindex"));
			ListDBInfo[i].name = cursor.getString(cursor.getColumnIndex("name"));
			ListDBInfo[i].shuoming = cursor.getString(cursor.getColumnIndex("shuoming"));		
			ListDBInfo[i].iseqiup = cursor.getInt(cursor.getColumnIndex("iseqiup"));
			ListDBInfo[i].eqiup = cursor.getInt(cursor.getColumnIndex("eqiup"));
			ListDBInfo[i].position = cursor.getInt(cursor.getColumnIndex("position"));
			ListDBInfo[i].attr1_index = cursor.getInt(cursor.getColumnIndex("attr1_index"));
			ListDBInfo[i].attr1_name = cursor.getString(cursor.getColumnIndex("attr1_name"));	
			ListDBInfo[i].attr1 = cursor.getInt(cursor.getColumnIndex("attr1"));
			ListDBInfo[i].attr2_index = cursor.getInt(cursor.getColumnIndex("attr2_index"));
			ListDBInfo[i].attr2_name = cursor.getString(cursor.getColumnIndex("attr2_name"));
			ListDBInfo[i].attr2 = cursor.getInt(cursor.getColumnIndex("attr2"));
			ListDBInfo[i].attr2_level = cursor.getInt(cursor.getColumnIndex("attr2_level"));
			ListDBInfo[i].duanzao_time = cursor.getInt(cursor.getColumnIndex("duanzao_time"));
			ListDBInfo[i].duanzao_max = cursor.getInt(cursor.getColumnIndex("duanzao_max"));
			cursor.moveToNext();
		}
		cursor.close();		
		return ListDBInfo;		
	}
	/**
	 * Creates the table the first time the database file is made. DB_VERSION is 1, so onCreate is
	 * the only schema step.
	 */
	private static class DBOpenHelper extends SQLiteOpenHelper 
	{
		public DBOpenHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) 
		{
			super(context, name, factory, version);
		}
		/**
		 * Column names here must match those used by getMyValues and ConvertToData.
		 */
		private static final String DB_CREATE="CREATE TABLE "+"ListInfo"+
		                                       "("+KEY_ID+" integer primary key autoincrement, "+
		                                           "type text,"+
		                                           "myindex integer,"+
		                                                      "itemindex integer,"+
		                                                      "typeindex integer,"+
		                                                      "name text,"+
		                                                      "shuoming text,"+
		                                                      "iseqiup integer,"+
		                                                      "eqiup integer,"+
		                                                      "position integer,"+
		                                                      "attr1_index integer,"+
		                                                      "attr1_name text,"+
		                                                      "attr1 integer,"+
		                                                      "attr2_index integer,"+
		                                                      "attr2_name text,"+
		                                                      "attr2 integer,"+
		                                                      "attr2_level integer,"+
		                                                      "duanzao_time integer,"+
		                                                      "duanzao_max integer"+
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
