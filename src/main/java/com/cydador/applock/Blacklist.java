/*
 * Keeps a local SQLite blacklist of URLs and app packages, fills it from server lists, and answers
 * lookups against it. Network updates fetch two lists each through CydaDor.commonGet and rewrite
 * the tables inside transactions. They then publish the URL list or ask the app lock manager to
 * re-initialise. Readers open a fresh database handle per call and close it before returning. URLs
 * are stored and looked up with the scheme part stripped by getUrl, so both sides compare the same
 * form, and UNIQUE columns with INSERT OR IGNORE make the first insert of a URL or package win.
 */
package com.cydador.applock;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.quaderel.time.AppUseTime;
import com.cydador.bean.TimeUsed4App;
import com.cydador.common.CustomLog;
import com.cydador.common.CydaDor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is one row of the url table as read back by getURLBlackList.
 */
public class Blacklist {
	public String url;
	/**
	 * Holds "2" for entries from the list requested with "0", and "1" for the list requested with
	 * "1", as written by updateUrlBlackList.
	 */
	public String op;
	public String title;

	public final static String TAG = "BlackList";

	/**
	 * Replaces the local URL table with two server lists and publishes the resulting table through
	 * CydaDor.setBlackurllist. Returns null if either request yields null, and in that case
	 * nothing is published. On IOException or JSONException it still reads and publishes whatever
	 * the local table then holds.
	 */
	public static List<Blacklist> updateUrlBlackList(Context context) {
		CustomLog.i(TAG, "从网上更新 URL黑名单 ");
		JSONObject result0 = null;
		SQLiteDatabase db = null;

		// The DELETE and both insert loops share one transaction. If the second reply is null or
		// an exception is thrown, the transaction is never marked successful, so endUnsaved rolls
		// back the DELETE and the old rows survive.
		try {
			String data = "0";
			result0 = CydaDor.commonGet(context, "geturlblacklist", data);
			if (result0 == null) {
				CustomLog.i(TAG, data + "从网上更新 URL黑名单 结果为null");
				return null;
			}
			JSONArray arr0 = result0.getJSONArray("list");
			CustomLog.i(TAG, "从网上更新 URL黑名单 arr0:" + arr0);

			db = BlacklistDbHelp.getWritableDatabase(context);
			db.beginTransaction();
			db.execSQL("DELETE FROM url");

			// URLs are normalised before storage so that urlAccess, which normalises its argument
			// the same way, can match them with plain equality.
			for (int i = 0; i < arr0.length(); i++) {
				JSONObject json = arr0.getJSONObject(i);
				String url = json.getString("url");
				String title = json.getString("title");
				url = getUrl(url);
				db.execSQL(
						"INSERT OR IGNORE INTO url('url','title','op') values(?,?,?)",
						new String[] { url, title, "2" });
			}

			String data1 = "1";
			JSONObject result1 = CydaDor.commonGet(context, "geturlblacklist", data1);
			if (result1 == null) {
				CustomLog.i(TAG, data1 + "从网上更新 URL黑名单 结果为null");
				return null;
			}
			JSONArray arr1 = result1.getJSONArray("list");
			CustomLog.i(TAG, "从网上更新 URL黑名单 arr1:" + arr1);

			for (int i = 0; i < arr1.length(); i++) {
				JSONObject json = arr1.getJSONObject(i);
				String url = json.getString("url");
				String title = json.getString("title");
				url = getUrl(url);
				db.execSQL(
						"INSERT OR IGNORE INTO url('url','title','op') values(?,?,?)",
						new String[] { url, title, data1 });
			}

			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();

		} catch (IOException e) {
			CustomLog.e(TAG, "从网上更新 URL黑名单 IOException:" + e.getMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			CustomLog.e(TAG, "从网上更新 URL黑名单 JSONException:" + e.getMessage());
			e.printStackTrace();
		} finally {
			endUnsaved(db);
		}

		// The list is read back from the table, not built from the JSON, so after a failed update
		// the published list is whatever the table holds.
		List<Blacklist> blackList = getURLBlackList(context);
		CydaDor.setBlackurllist(blackList);
		return blackList;
	}

	/**
	 * A null reply or an error leaves a list's transaction unsaved; it is ended and the handle
	 * closed. A handle already closed after a saved list is left alone.
	 */
	private static void endUnsaved(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			if (db.inTransaction())
				db.endTransaction();
			db.close();
		}
	}

	/**
	 * Column indexes follow the createSQL_URL order (0 _id, 1 url, 2 title, 3 op); because the
	 * query is select *, reordering the schema would shift these fields.
	 */
	public static List<Blacklist> getURLBlackList(Context context) {
		List<Blacklist> blackList = new ArrayList<Blacklist>();
		SQLiteDatabase db = BlacklistDbHelp.getReadableDatabase(context);
		Cursor cursor = db.rawQuery("select * from url", null);
		while (cursor.moveToNext()) {
			Blacklist bl = new Blacklist();
			String url = cursor.getString(1);
			String title = cursor.getString(2);
			String op = cursor.getString(3);
			bl.op = op;
			bl.title = title;
			bl.url = url;
			blackList.add(bl);
		}
		cursor.close();
		db.close();
		return blackList;
	}

	/**
	 * Reads every app row, with op as an int, without touching the network.
	 */
	public static List<TimeUsed4App> getAppBlackList(Context context) {
		Map<String, TimeUsed4App> appBlackListMap = new HashMap<String, TimeUsed4App>();
		List<TimeUsed4App> blackList = new ArrayList<TimeUsed4App>();

		SQLiteDatabase db = BlacklistDbHelp.getReadableDatabase(context);
		Cursor cursor = db.rawQuery("select package,op from app", null);

		while (cursor.moveToNext()) {
			TimeUsed4App tapp = new TimeUsed4App();
			tapp.packageName = cursor.getString(0);
			tapp.op = cursor.getInt(1);
			blackList.add(tapp);
		}

		cursor.close();
		db.close();
		return blackList;
	}

	/**
	 * Fetches lists "1" and "2" in two separate transactions; the first clears the table and the
	 * second appends to it. If the first is committed and the second reply is null, this returns
	 * null with only the first list stored.
	 */
	public static List<TimeUsed4App> getAppBlackListFromNetwork(Context context) {
		CustomLog.i(TAG, "从网上更新 应用黑名单 ");
		List<TimeUsed4App> blackList = new ArrayList<TimeUsed4App>();
		JSONObject responseJsonObject = null;
		SQLiteDatabase db = null;
		try {
			String data = "1";
			responseJsonObject = CydaDor.commonGet(context, "getappblacklistex", data);
			if (responseJsonObject == null) {
				return null;
			}
			JSONArray responseList = responseJsonObject.optJSONArray("list");

			db = BlacklistDbHelp.getWritableDatabase(context);
			db.beginTransaction();
			db.execSQL("DELETE FROM app");

			for (int i = 0; i < responseList.length(); i++) {
				JSONObject apppackage = responseList.getJSONObject(i);
				TimeUsed4App tmapp = new TimeUsed4App();
				String packageName = apppackage.getString("packageName");
				tmapp.packageName = packageName;
				tmapp.op = 1;
				blackList.add(tmapp);
				// The returned list keeps every entry while the table ignores duplicates. A
				// package in both lists yields two list items (op 1 and op 2) but a single row
				// with op 1.
				db.execSQL("INSERT OR IGNORE INTO app('package','op') values(?,?)", new String[] { packageName, data });
			}

			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			CustomLog.e(TAG, "从网上更新 应用黑名单 完成");

		} catch (IOException e) {
			CustomLog.e(TAG, "从网上更新 应用黑名单 IOException" + e.getMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			CustomLog.e(TAG, "从网上更新 应用黑名单 JSONException" + e.getMessage());
			e.printStackTrace();
		} finally {
			endUnsaved(db);
		}

		try {
			String data = "2";
			responseJsonObject = CydaDor.commonGet(context, "getappblacklistex", data);
			if (responseJsonObject == null) {
				return null;
			}
			JSONArray responseList = responseJsonObject.optJSONArray("list");

			// No DELETE here, so this list is added to the rows saved by the first phase.
			db = BlacklistDbHelp.getWritableDatabase(context);
			db.beginTransaction();

			for (int i = 0; i < responseList.length(); i++) {
				JSONObject apppackage = responseList.getJSONObject(i);
				String packageName = apppackage.getString("packageName");
				TimeUsed4App tmapp = new TimeUsed4App();
				tmapp.packageName = packageName;
				tmapp.op = 2;
				blackList.add(tmapp);
				db.execSQL("INSERT OR IGNORE INTO app('package','op') values(?,?)",new String[] { packageName, data });
			}

			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			CustomLog.e(TAG, "从网上更新 应用黑名单 完成");

		} catch (IOException e) {
			CustomLog.e(TAG, "从网上更新 应用黑名单 IOException" + e.getMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			CustomLog.e(TAG, "从网上更新 应用黑名单 JSONException" + e.getMessage());
			e.printStackTrace();
		} finally {
			endUnsaved(db);
		}

		// Reached only when neither reply was null.
		AppLockMgr appLockMgr = AppUseTime.GetAppLockMgr();
		if (appLockMgr != null) {
			appLockMgr.initAppBlackList(context);
		}

		return blackList;
	}

	/**
	 * Runs the update off the calling thread because it makes network requests. The return value
	 * is dropped, so results reach other code only through CydaDor.setBlackurllist.
	 */
	public static void UpdateUrlBlackListAsync(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				updateUrlBlackList(context);
			}
		}).start();
	}

	public static boolean urlAccess(Context context, String url) {
		boolean access = true;
		url = getUrl(url);
		SQLiteDatabase db = BlacklistDbHelp.getReadableDatabase(context);
		Cursor cursor = db.rawQuery("select count(_id) from url where url=?",
				new String[] { url });
		int count = 0;
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		access = count == 0;
		return access;
	}

	// Strips everything up to and including the first "//" (the scheme part)
	private static String getUrl(String url) {
		// Null and empty input both become "".
		if (TextUtils.isEmpty(url))
			return "";

		int start = url.indexOf("//");

		if (start < 0 || (start + 2) > url.length())
			start = 0;
		else
			start += 2;
		url = url.substring(start);
		return url;
	}

	/**
	 * The op column is left null for rows added here.
	 */
	public static void addAppToBlackList(Context context, String packageName) {
		SQLiteDatabase db = BlacklistDbHelp.getWritableDatabase(context);
		db.beginTransaction();
		db.execSQL("INSERT OR IGNORE INTO app('package') values(?)",
				new String[] { packageName });
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * With clear set, the DELETE runs in the same transaction as the inserts, so a JSONException
	 * skips setTransactionSuccessful and rolls back both the deletion and any inserts.
	 * endTransaction sits outside the try so it runs in both cases.
	 */
	public static void addAppToBlackList(Context context, JSONArray array,
			boolean clear) {
		SQLiteDatabase db = BlacklistDbHelp.getWritableDatabase(context);
		int size = array.length();
		try {
			db.beginTransaction();
			if (clear)
				db.execSQL("DELETE FROM app");

			for (int i = 0; i < size; i++) {
				String packageName = array.getJSONObject(i).getString(
						"packageName");
				db.execSQL("INSERT OR IGNORE INTO app('package') values(?)",
						new String[] { packageName });
			}
			db.setTransactionSuccessful();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		db.endTransaction();

		db.close();
	}

	public static void addUrlToBlackList(Context context, String packageName) {

	}

	public static void addUrlToBlackList(Context context, JSONArray array) {

	}

	public static final String dbName = "blacklist.db";
	/**
	 * Passed to every helper. Raising it makes onUpgrade drop and recreate both tables, losing
	 * stored rows until the next network update.
	 */
	public static int version = 1;

	public static class BlacklistDbHelp extends SQLiteOpenHelper {
		/**
		 * The UNIQUE constraints on package and url are what INSERT OR IGNORE relies on to skip
		 * duplicates.
		 */
		public static String createSql_APP = "CREATE TABLE app('_id' INTEGER PRIMARY KEY,"
				+ "'package' TEXT NOT NULL UNIQUE," + "'op' INTEGER" + ");";
		public static String createSQL_URL = "CREATE TABLE url('_id' INTEGER PRIMARY KEY,"
				+ "'url' TEXT NOT NULL UNIQUE," + "'title' TEXT ," + "'op' TEXT " + ");";

		public BlacklistDbHelp(Context context, String name,
				CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public BlacklistDbHelp(Context context, String name,
				CursorFactory factory, int version,
				DatabaseErrorHandler errorHandler) {
			super(context, name, factory, version, errorHandler);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Both tables are created in one transaction, so either both exist afterwards or
			// neither does.
			db.beginTransaction();
			db.execSQL(createSql_APP);
			db.execSQL(createSQL_URL);
			db.setTransactionSuccessful();
			db.endTransaction();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.beginTransaction();
			db.execSQL("DROP TABLE IF EXISTS 'app'");
			db.execSQL("DROP TABLE IF EXISTS 'url'");
			db.execSQL(createSql_APP);
			db.execSQL(createSQL_URL);
			db.setTransactionSuccessful();
			db.endTransaction();
		}

		/**
		 * Synchronised on the BlacklistDbHelp class, which none of the other methods here lock.
		 * The two deletes run without a transaction, so an exception after the first leaves app
		 * empty and url unchanged.
		 */
		synchronized public static void clear(Context context) {
			try {
				SQLiteDatabase db = getWritableDatabase(context);
				db.execSQL("delete from app");
				db.execSQL("delete from  url");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Each call builds a new helper and returns a handle the caller must close. The
		 * no-argument getWritableDatabase called here is the inherited instance method, not this
		 * static one.
		 */
		public static SQLiteDatabase getWritableDatabase(Context context) {
			return new BlacklistDbHelp(context, dbName, null, version)
					.getWritableDatabase();
		}

		public static SQLiteDatabase getReadableDatabase(Context context) {
			return new BlacklistDbHelp(context, dbName, null, version)
					.getReadableDatabase();
		}
	}
}
