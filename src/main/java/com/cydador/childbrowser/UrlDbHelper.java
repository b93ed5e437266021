/*
 * Defines the SQLite schema of BrowserEx2.db: visit history with an index on url and date,
 * bookmarks, typed input history and a per-URL record holding an icon and title. onCreate builds
 * all of it in one transaction. onUpgrade drops every table and the index and recreates them, so
 * stored rows do not survive a version change. The static getters open the file through a new
 * helper on each call.
 */
package com.cydador.childbrowser;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class UrlDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising VERSION makes the next open run onUpgrade, which discards all stored data.
	 */
	public static final int VERSION = 1;
	public static final String DBNAME = "BrowserEx2.db";
	/**
	 * One row per history entry; op, times and usetime default to 0, and lookups by url and date
	 * are served by urlIndex.
	 */
	public static final String SQL_CREATE_HISTORY = "CREATE TABLE history(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "date INTEGER DEFAULT 0," // 日期
			+ "url TEXT," // Url
			+ "title TEXT DEFAULT ''," // 标题
			+ "op INTEGER DEFAULT 0," // 操作类型(级别)
			+ "times INTEGER DEFAULT 0," // 打开次数
			+ "usetime INTEGER DEFAULT 0," // 使用时间
			+ "lasttime INTEGER"// 最后一次打开时间
			+ ")";

	public static final String SQL_CREATE_HISTORY_INDEX = "CREATE INDEX urlIndex ON history(url,date)";

	/**
	 * path has no declared type, so SQLite applies no type affinity to the values stored in it.
	 */
	public static final String SQL_CREATE_BOOKMARKS = "CREATE TABLE bookmark(_id INTEGER PRIMARY KEY ,"
			+ "path NOT NULL DEFAULT '/' ,"
			+ "url TEXT NOT NULL,"
			+ "title TEXT NOT NULL," + "icon BLOB" + ")";
	//输入记录
	public static final String SQL_CREATE_INPUT_HISTORY = "CREATE TABLE input_history(_id INTEGER PRIMARY KEY,"
			+ "type INTEGER,"
			+ "input TEXT UNIQUE,"
			+ "title TEXT" + ")";
	//网址记录
	public static final String SQL_CREATE_URLHIS = "CREATE TABLE urlhis(url TEXT PRIMARY KEY," 
			+ "icon BLOB DEFAULT NULL,"
			+ "lasttime INTEGER,"
			+ "title TEXT DEFAULT '' "
			+ ")";
	
	//历史、收藏夹使用
	public static final String SQL_DROP_HISTORY = "DROP TABLE IF EXISTS 'history'";
	public static final String SQL_DROP__HISTORY_INDEX = "DROP   INDEX urlIndex";
	public static final String SQL_DROP_BOOKMARKS = "DROP TABLE IF EXISTS 'bookmark'";   
	public static final String SQL_DROP_INPUT_HISTORY = "DROP TABLE IF EXISTS 'input_history'";
	public static final String SQL_DROP_URLHIS = "DROP TABLE IF EXISTS 'urlhis'";

	public UrlDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public UrlDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All five statements share one transaction, and the history index is created after the
		// history table it names.
		db.beginTransaction();
		db.setVersion(VERSION);
		db.execSQL(SQL_CREATE_HISTORY);
		db.execSQL(SQL_CREATE_HISTORY_INDEX);
		db.execSQL(SQL_CREATE_BOOKMARKS);
		db.execSQL(SQL_CREATE_INPUT_HISTORY);
		db.execSQL(SQL_CREATE_URLHIS);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops run before creates, and the index is dropped before its table; every table comes
		// back empty whatever oldVersion and newVersion are.
		db.beginTransaction();
		db.execSQL(SQL_DROP_BOOKMARKS);
		db.execSQL(SQL_DROP__HISTORY_INDEX);
		db.execSQL(SQL_DROP_HISTORY);
		db.execSQL(SQL_DROP_INPUT_HISTORY);
		db.execSQL(SQL_DROP_URLHIS);
		
		db.execSQL(SQL_CREATE_URLHIS);
		db.execSQL(SQL_CREATE_BOOKMARKS);
		db.execSQL(SQL_CREATE_HISTORY);
		db.execSQL(SQL_CREATE_HISTORY_INDEX);
		db.execSQL(SQL_CREATE_INPUT_HISTORY);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Each call builds a new helper for DBNAME at VERSION, so the first call creates or upgrades
	 * the file; nothing here keeps a reference to the helper or the database.
	 */
	public static SQLiteDatabase getWritableDatabase(Context context) {
		UrlDbHelper helper = new UrlDbHelper(context, DBNAME, null, VERSION);
		return helper.getWritableDatabase();
	}

	/**
	 * The database is opened read-only only when it cannot be opened for writing; otherwise the
	 * returned database is writable.
	 */
	public static SQLiteDatabase getReadableDatabase(Context context) {
		UrlDbHelper helper = new UrlDbHelper(context, DBNAME, null, VERSION);
		return helper.getReadableDatabase();
	}
}
