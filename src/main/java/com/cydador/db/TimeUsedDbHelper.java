/*
 * Keeps daily usage-time records in a SQLite database with three tables: one total per date for
 * the device, one per date and app package, and one per date and URL. Each static method opens a
 * new connection through a fresh helper, does its work and closes it, so no connection or cursor
 * is held between calls. Writes look up the row by the table's unique key, then update it or
 * insert a new one; app and URL times are added to the stored value, while device time replaces
 * it. Reads build a query from "where 1=1" and append a bound condition for each non-null filter,
 * so a null filter means all rows. Dates are stored and compared as text; the Date overloads
 * format them as yyyy-MM-dd.
 */
package com.cydador.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaderel.control.TimeControler;
import com.cydador.bean.TimeUsed4App;
import com.cydador.bean.TimeUsed4Device;
import com.cydador.bean.TimeUsed4Url;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every static method reaches the database through getWritableDatabase(Context) or
 * getReadableDatabase(Context), which always pass DB_NAME and VERSION; the public constructors can
 * open other names or versions, but nothing shown here does.
 */
public class TimeUsedDbHelper extends SQLiteOpenHelper {

	/**
	 * 协议数据库(SQLite)版本
	 */
	public static final int VERSION = 2;

	/**
	 * 数据库名称
	 */
	public static final String DB_NAME = "time_used_" + "v2" + ".db";

	/**
	 * 当前行
	 */
	public static final String SQL_DEVICES_QUERY_ID = "select _id ,time_used from device where date=?";


	/**
	 * Plain pass-through to SQLiteOpenHelper; the static openers use this form with a null cursor
	 * factory.
	 */
	public TimeUsedDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * The five-argument SQLiteOpenHelper constructor taking a DatabaseErrorHandler only exists
	 * from API level 11, which is why the lint NewApi check is suppressed here.
	 */
	@SuppressLint("NewApi")
	public TimeUsedDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version,errorHandler);
	}

	/**
	 * The unique date column makes the device table hold at most one row per date, which lets the
	 * device lookup query use date alone. A declared type of long gets NUMERIC affinity in SQLite,
	 * so integer values are still stored as integers.
	 */
	public static final String SQL_CREATE_DEVICES = "create table device("
			+ "_id INTEGER PRIMARY KEY,"
			+ "`date` text  unique not null,"      //日期
			+ "`time_used` long default 0"       //使用时长
			+ ")";

	/**
	 * One row per (date, package_name) pair; on update time_used and times are carried forward
	 * from the stored row, while begin_time and op are replaced with the incoming values.
	 */
	public static final String SQL_CREATE_APP = "create table app("
			+ "_id INTEGER PRIMARY KEY,"
			+ "`date` text not null,"			//日期
			+ "`package_name` text not null,"   //包名
			+ "`begin_time` long default 0,"    //开始时间
			+ "`time_used` long default 0,"		//使用时长
			+ "`times` INTEGER default 0,"      //使用次数
			+ "`op` INTEGER default 0,"
			+ "unique(date,package_name)"
			+ ")";

	/**
	 * One row per (date, url) pair, with time_used accumulated across saves.
	 */
	public static final String SQL_CREATE_URL = "create table url("
			+ "_id INTEGER PRIMARY KEY,"
			+ "`date` text not null,"     //日期
			+ "`url` text not null,"      //网址
			+ "`time_used` long default 0," 	  //使用时长
			+ "unique(date,url)"
			+ ")";

	/**
	 * 获取当前行
	 */
	public static final String SQL_APP_QUERY_ID = "select _id,time_used,times,begin_time from app where date=? and  package_name=?";

	/**
	 * 获取当前行
	 */
	public static final String SQL_URL_QUERY_ID = "select _id,time_used from url where date=? and url=?";

	/**
	 * SQLiteOpenHelper calls this only when the database file has no schema yet, and again from
	 * onUpgrade after the tables are dropped.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		db.execSQL(SQL_CREATE_DEVICES);
		db.execSQL(SQL_CREATE_APP);
		db.execSQL(SQL_CREATE_URL);
		// Marking the transaction successful before endTransaction is what commits the three
		// CREATE statements; without it endTransaction rolls them back.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every upgrade drops all three tables, so any recorded usage is lost whenever VERSION
		// goes up.
		db.execSQL("DROP TABLE IF EXISTS '" + "device" + "'");
		db.execSQL("DROP TABLE IF EXISTS '" + "app" + "'");
		db.execSQL("DROP TABLE IF EXISTS '" + "url" + "'");
		db.setVersion(newVersion);
		// Recreates the three tables empty, using the current CREATE statements.
		onCreate(db);
	}

	/**
	 * Each call builds a new helper and opens a new connection; the caller owns the returned
	 * database and must close it, as the methods below do.
	 */
	public static SQLiteDatabase getWritableDatabase(Context context) {
		return new TimeUsedDbHelper(context, DB_NAME, null, VERSION).getWritableDatabase();
	}

	public static SQLiteDatabase getReadableDatabase(Context context) {
		return new TimeUsedDbHelper(context, DB_NAME, null, VERSION).getReadableDatabase();
	}

	/**
	 * Synchronized on the class, so two clear calls cannot interleave; other methods are not
	 * synchronized. Rows are deleted but the tables stay. Because _id is not AUTOINCREMENT, ids
	 * start again from 1 once a table is empty, which changes what getMaxId and the id-based
	 * deletes refer to. The deletes are not in a transaction: if one throws, the exception is
	 * printed and swallowed, the later deletes are skipped and the earlier ones stay.
	 */
	public static synchronized void clear(Context context) {
		try {
			SQLiteDatabase db = getWritableDatabase(context);
			db.execSQL("delete from device");
			db.execSQL("delete from  app");
			db.execSQL("delete from  url");
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新表中使用时间数据
	 * @param context
	 * @param TimeUsed4App 需要更新的对象
	 * @param blAddTimes  是否增加使用次数
	 */
	public static void saveOrUpdate_AppUseTime(Context context, TimeUsed4App TimeUsed4App, boolean blAddTimes) {
		// Records with a null date or package name, or a timeUsed of zero or less, are ignored
		// without error. On a match the incoming time is added: a stored 120 plus an incoming 30
		// gives 150. times goes up by one only when blAddTimes is true. A new row starts with
		// times 1 or 0, set by the same flag.
		if (TimeUsed4App.date != null && TimeUsed4App.packageName != null && TimeUsed4App.timeUsed > 0) {
			SQLiteDatabase db = getWritableDatabase(context);
			// The unique (date, package_name) constraint means this returns at most one row, so
			// moveToFirst is enough.
			Cursor cursor = db.rawQuery(SQL_APP_QUERY_ID, new String[] { TimeUsed4App.date, TimeUsed4App.packageName });
			db.beginTransaction();
			ContentValues values = new ContentValues();
			if (cursor.moveToFirst()) {
				values.put("time_used", cursor.getLong(1) + TimeUsed4App.timeUsed);
				if(blAddTimes){
					values.put("times", cursor.getInt(2) + 1);
				}else{
					values.put("times", cursor.getInt(2));
				}
				// begin_time and op are overwritten rather than accumulated, so they reflect the
				// latest save only.
				values.put("begin_time", TimeUsed4App.beginTime);
				values.put("op", TimeUsed4App.op);
				// The stored _id is read from the cursor and passed back as a bound argument, so
				// only the matched row changes.
				db.update("app", values, "_id=?",new String[] { String.valueOf(cursor.getInt(0)) });
			} else {
				values.put("date", TimeUsed4App.date);
				values.put("package_name", TimeUsed4App.packageName);
				values.put("time_used", TimeUsed4App.timeUsed);
				values.put("begin_time", TimeUsed4App.beginTime);
				values.put("times", blAddTimes?1:0);
				values.put("op", TimeUsed4App.op);
				db.insert("app", null, values);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			cursor.close();
			db.close();
		}
	}

	/*
	 *	重置app使用数据日志
	*/
	public static void UpdateAppUseTime(Context context) {
		SQLiteDatabase db = getWritableDatabase(context);
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("time_used", 0);
		// Zeroes time_used on every app row whose date equals TimeControler.getDateForNow();
		// times, begin_time and op are kept. Rows zeroed here then drop out of getList4App_Time,
		// which filters on time_used > 0.
		db.update("app", values, "date='"+TimeControler.getDateForNow()+"'", null);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
	/**
	 * 刷新表中使用时间数据
	 * @param context
	 * @param TimeUsed4Url
	 */
	public static void saveOrUpdate(Context context, TimeUsed4Url TimeUsed4Url) {
		// Same guard and update-or-insert steps as the app save, keyed on (date, url); for
		// example, a stored 40 plus an incoming 15 gives 55.
		if (TimeUsed4Url.date != null && TimeUsed4Url.url != null && TimeUsed4Url.timeUsed > 0) {
			SQLiteDatabase db = getWritableDatabase(context);
			Cursor cursor = db.rawQuery(SQL_URL_QUERY_ID, new String[] { TimeUsed4Url.date, TimeUsed4Url.url });
			db.beginTransaction();
			ContentValues values = new ContentValues();
			if (cursor.moveToFirst()) {
				values.put("time_used", cursor.getLong(1) + TimeUsed4Url.timeUsed);
				db.update("url", values,
						"_id=?",
						new String[] { String.valueOf(cursor.getInt(0)) });
			} else {
				values.put("date", TimeUsed4Url.date);
				values.put("url", TimeUsed4Url.url);
				values.put("time_used", TimeUsed4Url.timeUsed);
				db.insert("url", null, values);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			cursor.close();
			db.close();
		}
	}


	/**
	 * 删除之前使用行日志
	 * @param context
	 */
	public static void  deleteAppRowBefor(Context context,String date){
		// Inclusive text comparison on date: rows dated on or before the argument are removed.
		// Zero-padded year-month-day strings, like those produced by the Date overloads, sort in
		// calendar order.
		SQLiteDatabase db = getWritableDatabase(context);
		String sql =  "delete from app where date<=?";
		db.execSQL(sql,new String[]{date});
		db.close();
	}
	/**
	 * 删除之前使用行日志
	 * @param context
	 */
	public static void  deleteAppRowBefor(Context context,int id){
		SQLiteDatabase db = getWritableDatabase(context);
		// Deletes every app row with _id up to and including id; getMaxId returns the highest app
		// _id, so passing its result removes all current app rows.
		db.delete("app", "_id<=?",
				new String[] { String.valueOf(id) });
		db.close();
	}
	/**
	 * 删除之前使用行日志
	 * @param context
	 */
	public static void  deleteDeviceRowBefor(Context context,String date){
		SQLiteDatabase db = getWritableDatabase(context);
		// The device-table counterpart of the date-based app delete, with the same inclusive text
		// comparison.
		String sql = "delete from device where date<=?";
		db.execSQL(sql,new String[]{date});
		db.close();
	}
	/**
	 * 删除之前使用行日志
	 * @param context
	 */
	public static void  deleteDeviceRowBefor(Context context,int id){
		SQLiteDatabase db = getWritableDatabase(context);
		// Inclusive id cutoff on the device table, the counterpart of the id-based app delete.
		db.delete("device", "_id<=?",
				new String[] { String.valueOf(id) });
		db.close();
	}
	/**
	 * 获取app表数据
	 * 
	 * @return List<TimeUsed4App>
	 */
	public static List<TimeUsed4App> getList4App(Context context) {
		// Passing null for both filters returns every app row for every date.
		return getList4App(context,null, (String)null);
	}

	public static List<TimeUsed4App> getList4App(Context context,String packageName, Date date) {
		// Locale.CHINA pins the digits and separators, so the resulting string matches dates
		// stored in the same yyyy-MM-dd form.
		return getList4App(context, packageName, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
	}
	public static List<TimeUsed4App> getList4App_Time(Context context,String packageName, Date date) {
		return getList4App_Time(context, packageName, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
	}
	/**
	 * 获取app表数据
	 *
	 * @return List<TimeUsed4App>
	 */
	public static List<TimeUsed4App> getList4App(Context context,String packageName, String date) {
		List<TimeUsed4App> list = new ArrayList<TimeUsed4App>();
		SQLiteDatabase db = getReadableDatabase(context);
		StringBuffer sb = new StringBuffer();
		// The constant true condition lets each optional filter be appended with " and" whether or
		// not another filter came first.
		sb.append("select _id,date,package_name,time_used,times from app where 1=1");
		List<String> arglist = new ArrayList<String>();
		if (packageName != null) {
			sb.append(" and package_name=?");
			arglist.add(packageName);
		}
		if (date != null) {
			sb.append(" and date=?");
			arglist.add(date);
		}
		// arglist is filled in the same order as the placeholders are appended; with no filters
		// the array is empty and every row is returned.
		Cursor cursor = db.rawQuery(sb.toString(),arglist.toArray(new String[arglist.size()]));
		while (cursor.moveToNext()) {
			TimeUsed4App data = new TimeUsed4App();
			data.id = cursor.getInt(0);
			data.date = cursor.getString(1);
			data.packageName = cursor.getString(2);
			data.timeUsed = cursor.getLong(3);
			data.times = cursor.getInt(4);
			list.add(data);
		}
		cursor.close();
		db.close();
		return list;
	}
	/*
	 *	获取app使用日志列表
	 */
	public static List<TimeUsed4App> getList4App_Time(Context context,String packageName, String date) {

		List<TimeUsed4App> list = new ArrayList<TimeUsed4App>();
		SQLiteDatabase db = getReadableDatabase(context);
		StringBuffer sb = new StringBuffer();
		sb.append("select _id,date,package_name,time_used,times,op,begin_time from app where 1=1");
		List<String> arglist = new ArrayList<String>();
		if (packageName != null) {
			sb.append(" and package_name=?");
			arglist.add(packageName);
		}
		// Unlike getList4App, an empty date string is treated here as no date filter.
		if (date != null && date.length()>0) {
			sb.append(" and date=?");
			arglist.add(date);
		}
		// Added after the optional filters and needs no bound argument; rows whose time was reset
		// to zero are left out.
		sb.append(" and time_used > 0");
		Cursor cursor = db.rawQuery(sb.toString(),arglist.toArray(new String[arglist.size()]));
		while (cursor.moveToNext()) {
			TimeUsed4App data = new TimeUsed4App();
			data.id = cursor.getInt(0);
			data.date = cursor.getString(1);
			data.packageName = cursor.getString(2);
			data.timeUsed = cursor.getLong(3);
			data.times = cursor.getInt(4);
			data.op = cursor.getInt(5);
			data.beginTime = cursor.getLong(6);
			list.add(data);
		}
		cursor.close();
		db.close();
		return list;
	}
	public static int getMaxId(Context context){
		int max = 0;
		SQLiteDatabase db = getReadableDatabase(context);
		StringBuffer sb = new StringBuffer();
		// Sorting by _id descending with limit 0,1 yields at most one row, so max stays 0 when the
		// app table is empty.
		sb.append("select _id from app order by _id desc limit 0,1");
		Cursor cursor = db.rawQuery(sb.toString(),null);
		while (cursor.moveToNext()) {
			max= cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return max;
	}
    /*
     *	获取app使用总时长
     */
	public static long getAppUsertime(Context context,String packageName, String date) {
		List<TimeUsed4App> list = new ArrayList<TimeUsed4App>();
		long usertime = 0;
		SQLiteDatabase db = getReadableDatabase(context);
		StringBuffer sb = new StringBuffer();
		// A null packageName sums across all packages; a null date sums across all dates.
		sb.append("select _id,date,package_name,time_used,times from app where 1=1");
		List<String> arglist = new ArrayList<String>();
		if (packageName != null) {
			sb.append(" and package_name=?");
			arglist.add(packageName);
		}
		if (date != null) {
			sb.append(" and date=?");
			arglist.add(date);
		}
		Cursor cursor = db.rawQuery(sb.toString(),arglist.toArray(new String[arglist.size()]));
		while (cursor.moveToNext()) {
			TimeUsed4App data = new TimeUsed4App();
			data.id = cursor.getInt(0);
			data.date = cursor.getString(1);
			data.packageName = cursor.getString(2);
			data.timeUsed = cursor.getLong(3);
			// Running total over the matched rows: rows with 40 and 25 give 65, and no rows give
			// 0.
			usertime+=data.timeUsed;
			data.times = cursor.getInt(4);
			list.add(data);
		}
		cursor.close();
		db.close();
		return usertime;
	}
	/**
	 * 获取url表数据
	 * 
	 * @return List<TimeUsed4Url>
	 */
	public static List<TimeUsed4Url> getList4Url(Context context) {

		// Both filters null, so every URL row for every date is returned.
		return getList4Url(context,null, (String)null);
	}

	public static List<TimeUsed4Url> getList4Url(Context context,String url, Date date) {
		// Formats the Date the same way as the app overloads, so it matches stored date strings.
		return getList4Url(context, url, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
	}

	/**
	 * 获取url表数据
	 * 
	 * @return List<TimeUsed4Url>
	 */
	public static List<TimeUsed4Url> getList4Url(Context context,String url, String date) {
		
		List<TimeUsed4Url> list = new ArrayList<TimeUsed4Url>();
		SQLiteDatabase db = getReadableDatabase(context);
		StringBuffer sb = new StringBuffer();
		// Same optional-filter query building as the app list, here filtering on url and date.
		sb.append("select _id,date,url,time_used from url where 1=1");
		List<String> arglist = new ArrayList<String>();
		if (url != null) {
			sb.append(" and url=?");
			arglist.add(url);
		}
		if (date != null) {
			sb.append(" and date=?");
			arglist.add(date);
		}
		Cursor cursor = db.rawQuery(sb.toString(),arglist.toArray(new String[arglist.size()]));
		while (cursor.moveToNext()) {
			TimeUsed4Url data = new TimeUsed4Url();
			data.id = cursor.getInt(0);
			data.date = cursor.getString(1);
			data.url = cursor.getString(2);
			data.timeUsed = cursor.getLong(3);
			list.add(data);
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * 获取当天device表数据
	 *
	 * @return List<TimeUsed4Device>
	 */
	public static List<TimeUsed4Device> getList4Device(Context context,Date date) {
		return getList4Device(context,TimeControler.getDateForNow());
	}

	/**
	 * 获取device表数据
	 *
	 * @return List<TimeUsed4Device>
	 */
	public static List<TimeUsed4Device> getList4Device(Context context,String date) {
		List<TimeUsed4Device> list = new ArrayList<TimeUsed4Device>();
		SQLiteDatabase db = getReadableDatabase(context);
		StringBuffer sb = new StringBuffer();
		// A null date leaves args null, which rawQuery accepts when the SQL has no placeholders.
		sb.append("select _id,date,time_used from device where 1=1");
		String[] args = null;
		if (date != null) {
			sb.append(" and date=?");
			args = new String[]{date};
		}
		Cursor cursor = db.rawQuery(sb.toString(),args);
		while (cursor.moveToNext()) {
			TimeUsed4Device data = new TimeUsed4Device();
			data.id = cursor.getInt(0);
			data.date = cursor.getString(1);
			data.timeUsed = cursor.getInt(2);
			list.add(data);
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * 获取device表数据
	 *
	 * @return List<TimeUsed4Device>
	 */
	public static List<TimeUsed4Device> getList4Device(Context context) {
		// The cast picks the String overload, and its null date returns every device row.
		return getList4Device(context,(String)null);
	}
	/**
	 * 刷新表中使用时间数据
	 * @param context
	 * @param TimeUsed4Device
	 */
	public static void saveOrUpdate(Context context, TimeUsed4Device TimeUsed4Device) {
		// Unlike the app and URL saves, a timeUsed of 0 is accepted, and an existing row's
		// time_used is replaced rather than added: a stored 300 and an incoming 500 leave 500.
		if (TimeUsed4Device.date != null && TimeUsed4Device.timeUsed >= 0) {
			SQLiteDatabase db = getWritableDatabase(context);
			Cursor cursor = db.rawQuery(SQL_DEVICES_QUERY_ID, new String[] { TimeUsed4Device.date });
			db.beginTransaction();
			ContentValues values = new ContentValues();
			if (cursor.moveToFirst()) {
				// Only time_used goes into values, so the update leaves date and _id unchanged.
				values.put("time_used", TimeUsed4Device.timeUsed);
				int id = cursor.getInt(0);
				long time = cursor.getLong(1);
				db.update("device", values,
						"_id=?",
						new String[] { String.valueOf(cursor.getInt(0)) });
			} else {
				values.put("date", TimeUsed4Device.date);
				values.put("time_used", TimeUsed4Device.timeUsed);
				db.insert("device", null, values);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			cursor.close();
			db.close();
		}
	}
/*
 *	调试信息展示时间使用列表
 */
	public static void getDeviceTimeUsedList(Context context) {
		// Prints a start marker, then the time_used and date of the first device row if there is
		// one, then an end marker, all to standard output.
		SQLiteDatabase db = getWritableDatabase(context);
		Cursor cursor = db.rawQuery("select _id ,time_used ,date from device", null);
		db.beginTransaction();
		System.out.println("时间用时list开始");
		if(cursor.moveToNext()){
			System.out.println("时间用时："+cursor.getLong(1));
			System.out.println("日期："+cursor.getString(2));
		}
		System.out.println("时间用时list结束");
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		db.close();
	}
	/**
	 * 某天使用时间记录数量
	 * @param context
	 * @param date
	 * @return
	 */
	public static int getUpdateDateCount(Context context,String date,int id){
		SQLiteDatabase db = getWritableDatabase(context);
		// The id is concatenated into the SQL as a number while date is bound. With date unique
		// and _id the key, the count is 0 or 1. String.valueOf turns a null date into the text
		// "null", which would only match a row stored with that text.
		String sql = "select count(*) from device where date=? and _id="+id;
		Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(date)});
		int count = 0;
		if(cursor.moveToFirst()){
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return count;
	}
	/**
	 * 根据id查询某天使用时间
	 * @param context
	 * @param date
	 * @param id
	 * @return
	 */
	public static long getUsertimebyDate(Context context,String date,int id){
		SQLiteDatabase db = getWritableDatabase(context);
		// Returns time_used of the row matching both date and id, or 0 when none matches.
		String sql = "select time_used from device where date=? and _id="+id;
		Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(date)});
		long count = 0;
		if(cursor.moveToFirst()){
			count = cursor.getLong(0);
		}
		cursor.close();
		db.close();
		return count;
	}
	/**
	 * 查询某天使用时间
	 * @param context
	 * @param date
	 * @return
	 */
	public static long getUsertimebyDate(Context context,String date){
		// Opens a readable connection, unlike the id-based overload, and since date is unique at
		// most one row can match; the result is 0 when there is no row for that date.
		SQLiteDatabase db = getReadableDatabase(context);
		String sql = "select time_used from device where date=?";
		Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(date)});
		long count = 0;
		if(cursor.moveToNext()){
			count = cursor.getLong(0);
		}
		cursor.close();
		db.close();
		return count;
	}
}
