/*
 * Stores and reads ItemDB records in an SQLite table, the same way as the enemy adapter. open()
 * obtains a handle through DBOpenHelper, which creates the ItemInfo table on first use.
 * getItemData, addItemData, updateItemData and deleteAllData then act on DB_TABLE until close().
 * getMyValues turns an ItemDB into column values for writes, and ConvertToData turns a cursor back
 * into an ItemDB array, matching columns by name. Rows are addressed by myindex rather than _id.
 */
package com.sydalix.MyMudRPG.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ItemDBAdapter {
	public String DB_NAME ;
	/**
	 * The default is replaced by whatever table name the constructor receives.
	 */
	public String DB_TABLE = "ItemInfo";
	public static final String DB_ACTION = "ItemInfo_action";
	private static final int DB_VERSION = 1;

	public static final String KEY_ID 		= "_id";	

	/**
	 * Counts addItemData calls on this instance, including failed inserts, and is used only in the
	 * log.
	 */
	int dataNum = 0;
	/**
	 * Replaced by open() and set to null by close(); any call after close() needs another open()
	 * first.
	 */
	private SQLiteDatabase db;
	private Context xContext;
	private DBOpenHelper dbOpenHelper;

	public ItemDBAdapter(Context context,SQLiteDatabase db,String DB_name, String DB_table) {
		this.xContext = context;
		this.db=db;
		this.DB_NAME = DB_name;
		this.DB_TABLE = DB_table;
	}

	public void open() throws SQLiteException {
		// Each call builds a fresh helper, and getWritableDatabase runs onCreate when DB_NAME has
		// no database yet. After the read-only fallback, writes cannot succeed.
		dbOpenHelper = new DBOpenHelper(xContext, DB_NAME, null, DB_VERSION);
		try {
			db = dbOpenHelper.getWritableDatabase();
			Log.e(ItemDBAdapter.DB_ACTION, "getWritableDatabase");
		} catch (SQLiteException ex) {
			db = dbOpenHelper.getReadableDatabase();
		}
	}

	public void close() {
		// The null check lets close() run twice without error.
		if (db != null) {
			db.close();
			db = null;
		}
	}

	/**
	 * 根据 myindex 查询数据
	 * @param index
	 */
	public ItemDB[] getItemData(int index) {
		// Returns null, not an empty array, when nothing matches. The cursor is closed in that
		// case.
		Cursor result = db.query(DB_TABLE, null, "myindex=" + index, null, null, null, null);
		return ConvertToData(result);
	}

	/**
	 * 添加数据
	 * @param item
	 */
	public long addItemData(ItemDB item) {
		// Incremented before the insert, so failed inserts are counted too.
		dataNum++;
		Log.e(ItemDBAdapter.DB_ACTION, "addItemData "+dataNum);
		// Returns the new _id from SQLiteDatabase.insert, or -1 on error.
		return db.insert(DB_TABLE, null, getMyValues(item));
	}
	
	/**
	 * 更新数据库
	 * @param index
	 * @param item
	 */
	  public long updateItemData(long index,ItemDB item ) {
	    // Rewrites every stored column of each row with the given myindex and returns how many
	    // rows changed, which is 0 when none match.
	    return db.update(DB_TABLE, getMyValues(item), "myindex=" + index, null);
	  }
	  
	/**
	 * 把Data数据类转换为ContentValues类型的内容
	 * @param Item
	 */	
	public ContentValues getMyValues(ItemDB Item) {
		// Writes one value per ItemInfo column except _id. ItemDB fields with no column, such as
		// duanzao_max, neili_cost and the attr fields, are not stored, and ConvertToData leaves
		// them at 0.
		ContentValues newValues = new ContentValues();
		newValues.put("type",Item.type);

		newValues.put("myindex",Item.myindex);
		newValues.put("typeindex",Item.typeindex);

		newValues.put("name",Item.name);
		newValues.put("shuoming",Item.shuoming);
		newValues.put("img",Item.img);
		newValues.put("dengji", Item.dengji);

		newValues.put("money",Item.money);
		newValues.put("tili",Item.tili);
		newValues.put("neili",Item.neili);
		newValues.put("gongji",Item.gongji);
		newValues.put("fangyu",Item.fangyu);
		newValues.put("zhili",Item.zhili);
		newValues.put("mingzhong",Item.mingzhong);
		newValues.put("huibi",Item.huibi);
		newValues.put("sudu",Item.sudu);
		newValues.put("yunqi",Item.yunqi);

		return newValues;
	}

	/**
	 * 将数据转换为ItemDB数组
	 * @param cursor
	 */
	private ItemDB[] ConvertToData(Cursor cursor) {
		int resultCounts = cursor.getCount();
		Log.e("ItemDB",""+resultCounts);
		if (resultCounts == 0 || !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		// One element per row, so 2 matches yield item[0] and item[1] in cursor order.
		ItemDB[] item = new ItemDB[resultCounts];		
		for (int i = 0; i < resultCounts; i++) {
			item[i] = new ItemDB();
			// Column 0 is _id, since the query selects all columns and DB_CREATE lists _id first.
			item[i].ID=cursor.getInt(0);
			item[i].type		=cursor.getString(cursor.getColumnIndex("type"));
			item[i].myindex		=cursor.getInt(cursor.getColumnIndex("myindex"));
			item[i].typeindex	=cursor.getInt(cursor.getColumnIndex("typeindex"));
			item[i].name		=cursor.getString(cursor.getColumnIndex("name"));
			item[i].shuoming	=cursor.getString(cursor.getColumnIndex("shuoming"));
			item[i].img			=cursor.getInt(cursor.getColumnIndex("img"));
			item[i].dengji		=cursor.getInt(cursor.getColumnIndex("dengji"));
			item[i].money		=cursor.getInt(cursor.getColumnIndex("money"));
			item[i].tili		=cursor.getInt(cursor.getColumnIndex("tili"));
			item[i].neili		=cursor.getInt(cursor.getColumnIndex("neili"));
			item[i].gongji		=cursor.getInt(cursor.getColumnIndex("gongji"));
			item[i].fangyu		=cursor.getInt(cursor.getColumnIndex("fangyu"));
			item[i].zhili		=cursor.getInt(cursor.getColumnIndex("zhili"));
			item[i].mingzhong	=cursor.getInt(cursor.getColumnIndex("mingzhong"));
			item[i].huibi		=cursor.getInt(cursor.getColumnIndex("huibi"));
			item[i].sudu		=cursor.getInt(cursor.getColumnIndex("sudu"));
			item[i].yunqi		=cursor.getInt(cursor.getColumnIndex("yunqi"));

			cursor.moveToNext();
		}
		cursor.close();
		return item;
	}
	  
	/**
	 * Delete All Data
	 * 
	 * */
	public long deleteAllData() {
		Log.e("deleteAllData",DB_TABLE);
	    return db.delete(DB_TABLE, null, null);
	  }
	/**
	 * Database OpenHelper
	 */
	private static class DBOpenHelper extends SQLiteOpenHelper {

		/**
		 * Creates ItemInfo regardless of DB_TABLE. These column names must stay in step with
		 * getMyValues and ConvertToData.
		 */
		private static final String DB_CREATE ="CREATE TABLE ItemInfo("+
				KEY_ID+" integer primary key autoincrement, "+
				"type text,myindex integer,typeindex integer,name text,shuoming text,img integer,dengji integer,"
				+"money integer,tili integer,neili integer,gongji integer,fangyu integer,zhili integer,mingzhong integer,"
				+"huibi integer,sudu integer,yunqi integer"
				+");";

		public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the helper finds no existing database for DB_NAME.
			db.execSQL(DB_CREATE);
			Log.e(DB_ACTION, "onCreate");
			Log.e(DB_ACTION, "DB_CREATE");
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
		}
	}
}
