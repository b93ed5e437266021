/*
 * Keeps a browser's URL history in SQLite through UrlDbHelper. The `history` table holds per-day
 * visit rows with use time and visit counts. The `urlhis` table holds one title and icon row per
 * URL. The `input_history` and `bookmark` tables are read for keyword search. Readers merge
 * `history` rows per URL into `UrlElement` records, or map rows to `BrowserHistory` entries for
 * display. A stored last-upload id, kept through KUtil and clamped to the table's current maximum
 * `_id`, bounds the `_id` ranges handed to the by-id query, reset and delete methods. Every method
 * opens its own database handle and closes it before returning.
 */
package com.cydador.childbrowser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.quarador.share.KUtil;
import com.quaderel.control.TimeControler;
import com.quaderel.message.xlbmessage.UrlElement;
import com.quaderel.time.UrlUseTime;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UrlHistoryMgr
{
	/**
	 * Lazily created singleton; FindUrl needs it to build the non-static inner UrlItem, so Init
	 * must run first or FindUrl throws a NullPointerException.
	 */
	private static UrlHistoryMgr instance = null; 
	public static void Init ()
	{
		if ( UrlHistoryMgr.instance == null )
			UrlHistoryMgr.instance = new UrlHistoryMgr ();
	}
	
	public static long getLastUploadId(Context context){
		long lastUploadId = KUtil.ReadRegLong("url", "lastUploadId", 0L);
		long maxId = UrlHistoryMgr.getMaxId(context);
		// If the stored id runs past the table, for example stored 50 while the largest `_id` is
		// 40, it is cut to 41 and written back, so later `_id >= start` ranges cannot skip rows
		// added after that point.
		if(lastUploadId > maxId + 1){
			lastUploadId = maxId + 1;
			saveLastUploadId(lastUploadId);
		}
		return lastUploadId;
	}
	
	public static void saveLastUploadId(long lastUploadUrlId){
		KUtil.WriteRegLong("url", "lastUploadId", lastUploadUrlId);
	}
	
	/**
	 * Reads the single highest `_id` with a descending limit-1 query; an empty table leaves max at
	 * 0.
	 */
	public static long getMaxId(Context context){
		int max = 0;
		SQLiteDatabase db = UrlDbHelper.getReadableDatabase(context);
		Cursor c = db.rawQuery("select _id from history order by _id desc limit 0,1", null);
		while (c.moveToNext())
			max = c.getInt(0);
		c.close();
		db.close();
		return max;
	}

	/**
	 * Fields follow the column order of `history` as FindUrl reads them: `_id`, `date`, `url`,
	 * `title`, `op`, `times`, `usetime`, `lasttime`.
	 */
	public class UrlItem
	{
		public int id;
		public long date;
		public String url;
		public String title;
		public int op;
		public long times;
		public long usetime;
		public long lasttime;
	}
	
	/**
	 * Looks up the row for this URL on today's date string; returns null when none exists, and
	 * with `limit 1` at most one row is read.
	 */
	static UrlItem FindUrl ( SQLiteDatabase db, String url )
	{
		UrlItem item = null;
		String today = TimeControler.GetToday0000String();
		Cursor c = db.rawQuery("select * from history where url=? and date=? limit 1 ", new String[]{url, today});
		while (c.moveToNext())
		{
			item = instance.new UrlItem ();
			item.id = c.getInt(0);
			item.date = c.getLong(1);
			item.url = c.getString(2);
			item.title = c.getString(3);
			item.op= c.getInt(4);
			item.times = c.getLong(5);
			item.usetime = c.getLong(6);
			item.lasttime = c.getLong(7);
		}
		c.close();
		return item;
	}
	
	/**
	 * Each call inserts a new `history` row stamped with today's date string. Repeated visits to
	 * one URL therefore leave several rows, which getCombineList later folds together by URL.
	 */
	public static void SaveUrl ( Context context, String url, String title, int op, long beginTime, long useTime, boolean blIncTimes )
	{
		SQLiteDatabase db = UrlDbHelper.getWritableDatabase(context);
		UrlItem item = null;
		db.beginTransaction();
		if ( item == null )
		{
			ContentValues values = new ContentValues();			
			values.put ( "date",  TimeControler.GetToday0000String() );
			values.put ( "url", url );
			values.put ( "title", title );
			values.put ( "op", op );
			// A visit counts as 1 only when blIncTimes is set; otherwise the row carries use time
			// alone.
			values.put ( "times", blIncTimes?1:0 );
			values.put ( "lasttime", beginTime );
			values.put ( "usetime", useTime );
			db.insert("history", null, values);
		}
		else
		{
			ContentValues values = new ContentValues();
			values.put( "title", title );
			values.put( "op",  op );
			if ( blIncTimes )
				values.put( "times", item.times + 1 );
			values.put( "lasttime", beginTime );
			values.put( "usetime", item.usetime + useTime );
			db.update("history", values, "url=? and date=?", new String[]{url, TimeControler.GetToday0000String()} );
		}		
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
	
	/**
	 * Removes every `history` row for this exact URL, on all dates.
	 */
	public static void DeleteUrl ( Context context, String url )
	{
		SQLiteDatabase db = UrlDbHelper.getWritableDatabase(context);
		db.beginTransaction();
		db.execSQL("DELETE FROM history WHERE url = ?", new String[]{url});
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();		
	}	
	public static void DeleteByTime ( Context context, long beginTime, long endTime )
	{
		SQLiteDatabase db = UrlDbHelper.getWritableDatabase(context);
		db.beginTransaction();
		// Range is half-open: `lasttime` equal to endTime is kept.
		db.execSQL("DELETE FROM history WHERE lasttime>=? and lasttime<? ", new String[]{String.valueOf(beginTime), String.valueOf(endTime)});
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();		
	}	
	
	public static void DeleteById ( Context context, long beginId, long endId )
	{
		SQLiteDatabase db = UrlDbHelper.getWritableDatabase(context);
		db.beginTransaction();
		// Half-open `_id` range; both bounds are cast to int, so ids above Integer.MAX_VALUE would
		// wrap.
		db.execSQL("DELETE FROM history WHERE _id>=? and _id<? ", new Integer[]{(int)beginId, (int)endId});
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();		
	}	
	/**
	 * Zeroes usetime and times instead of deleting rows. The list queries filter on `usetime !=
	 * 0`, so reset rows drop out of them while the rows stay in the table.
	 */
	public static void UpdateUseTimeByTime ( Context context, long beginTime, long endTime )
	{
		SQLiteDatabase db = UrlDbHelper.getWritableDatabase(context);
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("usetime", 0);
		values.put("times", 0);
		db.update("history", values, "lasttime>=? and lasttime<?", new String[]{String.valueOf(beginTime), String.valueOf(endTime)});
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();		
	}
	
	/**
	 * Same reset as UpdateUseTimeByTime, over the half-open `_id` range [beginId, endId).
	 */
	public static void UpdateUseTimeById ( Context context, long beginId, long endId )
	{
		SQLiteDatabase db = UrlDbHelper.getWritableDatabase(context);
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("usetime", 0);
		values.put("times", 0);
		db.update("history", values, "_id>=? and _id<?", new String[]{String.valueOf(beginId), String.valueOf(endId)});
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();		
	}
	
	public static List<BrowserHistory> getList_HistoryTable ( Context context )
	{
		UrlUseTime.OnTimeUpdateDB(); //先把数据更新到数据库。
		List<BrowserHistory> histList = new ArrayList<BrowserHistory>();	
		// Cutoff is 24 hours (86,400,000 ms) before the value GetToday0000 returns; only rows with
		// a later lasttime are listed.
		long beginTime = TimeControler.GetToday0000() - 24*3600*1000;
		List<UrlElement> list = UrlHistoryMgr.getUrlListByTime(context, beginTime);
		int id = 1;
		for (UrlElement ele : list)
		{
			BrowserHistory obj_bh = new BrowserHistory ();
			obj_bh.url = ele.getUrl();
			obj_bh.title = ele.getTitle();
			obj_bh.time = ele.getBeginTime();
			obj_bh.icon = UrlHistoryMgr.GetUrlIcon(context, obj_bh.url);
			// Ids are numbered in the merged list's URL order, before sorting, so after the sort
			// they no longer run 1, 2, 3 down the list.
			obj_bh.id = id++;
			histList.add(obj_bh);
		}
		// 排序,按更新时间,最近的排在最前面
		Comparator<BrowserHistory> comparator = new Comparator<BrowserHistory>()
		{
			@Override
			public int compare(BrowserHistory s1, BrowserHistory s2)
			{
				// Newer time sorts first, for example times 5000 and 3000 give 3000 - 5000 =
				// -2000, so the 5000 entry leads.
				return (int) (s2.time - s1.time);
			}
		};
		Collections.sort(histList, comparator);
		return histList;		
	}
	
	public static List<UrlElement> getUrlListByTime ( Context context, long beginTime )
	{
		SQLiteDatabase db = UrlDbHelper.getReadableDatabase(context);
		StringBuffer buff = new StringBuffer ();
		// Ordering by url and then newest lasttime puts each URL's rows together with its latest
		// row first, which getCombineList relies on.
		buff.append ("select url,title,op,times,usetime,lasttime from history where lasttime>? and usetime!=0 ");
		buff.append ("order by url,lasttime desc");
		Cursor c = db.rawQuery( buff.toString(), new String[]{String.valueOf(beginTime)});
		List<UrlElement> list = getCombineList(c);
		c.close();
		db.close();
		return list;
	}
	
	public static List<UrlElement> getUrlListById ( Context context, long beginId, long endId )
	{
		SQLiteDatabase db = UrlDbHelper.getReadableDatabase(context);
		StringBuffer buff = new StringBuffer ();
		// Same selection as getUrlListByTime, over the half-open `_id` range and still skipping
		// rows whose use time was reset to 0.
		buff.append ("select url,title,op,times,usetime,lasttime from history where _id>=? and _id<? and usetime!=0 ");
		buff.append ("order by url,lasttime desc");
		Cursor c = db.rawQuery( buff.toString(), new String[]{String.valueOf(beginId), String.valueOf(endId)});
		List<UrlElement> list = getCombineList(c);
		c.close();
		db.close();
		return list;
	}
	
	/**
	 * Folds consecutive rows with the same URL (compared ignoring case) into one UrlElement. The
	 * group's first row supplies op and beginTime. Later rows add their usetime and times. A later
	 * non-empty title replaces the earlier one. Example: rows (a, usetime 100, lasttime 50) then
	 * (a, usetime 30, lasttime 20) give one element with usetime 130 and beginTime 50.
	 */
	private static List<UrlElement> getCombineList(Cursor c){
		List<UrlElement> list = new ArrayList<UrlElement>();		
		String lastUrl = null;
		UrlElement ele = null;
		while (c.moveToNext())
		{
			String url = c.getString(0);
			if(lastUrl == null || !url.equalsIgnoreCase(lastUrl)) {
				if(ele != null){
					list.add(ele);
				}
				ele = UrlElement.newBuilder()
							.setUrl(url)
							.setTitle(c.getString(1))
							.setOp(c.getInt(2))
							.setTimes(c.getInt(3))
							.setUseTime(c.getLong(4))
							.setBeginTime(c.getLong(5))
							.build();
				lastUrl = url;					
			}else {				
				// UrlElement is immutable here, so each merge rebuilds it from a builder copy with
				// the summed values.
				UrlElement.Builder builder = ele.toBuilder()
								.setUseTime(c.getLong(4) + ele.getUseTime())
								.setTimes(c.getInt(3) + ele.getTimes());				
				String t = c.getString(1);
				if(t != null && !t.isEmpty()){
					builder.setTitle(t);
				}	
				ele = builder.build();			
			}
		}
		// The last group is only added after the loop, since additions otherwise happen when the
		// URL changes.
		if(ele != null){
			list.add(ele);
		}
		return list;
	}
	
	
	
	public static byte[] GetUrlIcon ( Context context, String url )
	{
		SQLiteDatabase db = UrlDbHelper.getReadableDatabase(context);
		byte [] bIcon = null;
		// If several rows match, the loop keeps the blob from the last one; returns null when the
		// URL has no icon row.
		Cursor c = db.rawQuery ( "select icon from urlhis where url=? ", new String[]{url} );
		while (c.moveToNext())
			bIcon = c.getBlob(0);
		c.close();
		db.close();
		return bIcon;
	}
	
	/**
	 * Upsert into `urlhis`: update returns the number of changed rows, and only when that is 0 is
	 * a new row inserted with the URL added. The transaction keeps the two steps together.
	 */
	public static void UpdateTitle ( Context context, String title, String url )
	{
		SQLiteDatabase db = UrlDbHelper.getWritableDatabase(context);
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put ( "lasttime", System.currentTimeMillis() );			
		values.put ( "title", title );
		if ( db.update("urlhis", values, "url=? ", new String[]{url}) == 0 )
		{
			values.put ( "url", url );
			db.insert ( "urlhis", null, values );
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();		  		
	}
	
	public static void UpdateIcon ( Context context, Bitmap bitmap, String url )
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		SQLiteDatabase db = UrlDbHelper.getWritableDatabase(context);
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put ( "icon", os.toByteArray() );
		values.put ( "lasttime", System.currentTimeMillis() );
		// Same update-or-insert as UpdateTitle, storing the compressed icon bytes.
		if ( db.update("urlhis", values, "url=? ", new String[]{url}) == 0 )
		{
			values.put ( "url", url );
			db.insert ( "urlhis", null, values );
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
	
	/**
	 * Empties only `urlhis`; `history` rows are untouched.
	 */
	public static boolean Clear_UrlHisTable(Context context)
	{
		SQLiteDatabase db = UrlDbHelper.getWritableDatabase(context);
		db.beginTransaction();
		db.execSQL("DELETE FROM urlhis ");
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return true;
	}
	
	public static List<BrowserHistory> getList_UrlHisTable ( Context context )
	{
		List<BrowserHistory> histList = new ArrayList<BrowserHistory>();
		// Same 24-hour-before-GetToday0000 cutoff as getList_HistoryTable, but rows come straight
		// from `urlhis`, newest first, so ids here follow display order.
		long beginTime = TimeControler.GetToday0000() - 24*3600*1000;
		int id = 1;
		SQLiteDatabase db = UrlDbHelper.getReadableDatabase(context);
		StringBuffer buff = new StringBuffer ();
		buff.append ("select url,title,lasttime,icon from urlhis where lasttime>? ");
		buff.append ("order by lasttime desc");
		Cursor c = db.rawQuery( buff.toString(), new String[]{String.valueOf(beginTime)});
		while (c.moveToNext())
		{
			
			BrowserHistory obj_bh = new BrowserHistory ();
			obj_bh.url = c.getString(0);
			obj_bh.title = c.getString(1);
			obj_bh.time = c.getLong(2);
			obj_bh.icon = c.getBlob(3);
			obj_bh.id = id++;
			histList.add(obj_bh);
		}		
		c.close();
		db.close();
		return histList;
	}
	
	/**
	 * 关键字搜索
	 * @return BrowserInputHistory和BrowserBookmark的集合
	 */
	public static List<IBrowserData> searchKeyword(final Context mContext, final String keyString) {
		// Dereferences keyString, so a null key throws before any database work.
		keyString.length();
		List<IBrowserData> list;
		// keyString is not escaped, so any `%` or `_` it contains also act as LIKE wildcards.
		String key = "%"+keyString+"%";
		
		// An empty key yields `%%`; in that case the full input history from
		// BrowserInputHistory.query is returned instead of a search.
		if("%%".equals(key)) {
			List<BrowserInputHistory> list_history = BrowserInputHistory.query(mContext);
			list = new ArrayList<IBrowserData>(list_history.size());
        	list.addAll(list_history);
		}else{
			SQLiteDatabase db = UrlDbHelper.getReadableDatabase(mContext);
			// Up to 10 matching input entries, newest `_id` first.
			Cursor cursor = db.rawQuery("SELECT _id,type,input,title FROM input_history where input like ? ORDER BY _id DESC limit 0,10", new String[]{key});
			ArrayList<BrowserInputHistory> histories = new ArrayList<BrowserInputHistory>(cursor.getCount());
			while(cursor.moveToNext()) {
				BrowserInputHistory history = new BrowserInputHistory();
				history.id = cursor.getInt(0);
				history.type = cursor.getInt(1);
				history.input = cursor.getString(2);
				history.title = cursor.getString(3);
				histories.add(history);
			}
			
			// UNION drops duplicate url/title pairs across bookmarks and history, and the limit of
			// 10 applies to the combined result.
			Cursor cursor_history = db.rawQuery("select url,title from bookmark where url like ? or title like ? union select url,title from history where url like ? or title like ? limit 0,10", new String[]{key,key,key,key});

			List<IBrowserData> list_hi = new ArrayList<IBrowserData>(cursor_history.getCount());
			while (cursor_history.moveToNext())
			{
				// Matches from both tables are wrapped as BrowserBookmark, so callers cannot tell
				// bookmark hits from history hits.
				BrowserBookmark bbk = new BrowserBookmark();
				bbk.url = cursor_history.getString(0);
				bbk.title = cursor_history.getString(1);
				list_hi.add(bbk);
			}
			// Input-history matches come before bookmark and history matches in the returned list.
			list = new ArrayList<IBrowserData>(histories.size() + list_hi.size());
			list.addAll(histories);
			list.addAll(list_hi);
			cursor.close();
			cursor_history.close();
			db.close();
		}
		return list;
	}

	/**
	 * Fields mirror the `urlhis` columns `url`, `icon` and `lasttime`.
	 */
	public class IconItem
	{
		public String url;
		public byte[] icon;
		public long lasttime;
	}
	
}//end of class
