/*
 * Keeps the ten most recent user inputs in the "input_history" table, each marked as a search (no
 * title) or a url (with title). save runs in one transaction: it removes any earlier row with the
 * same input, inserts the new one so it gets the highest _id, then trims the table to the ten
 * highest _ids. query reads them back newest first. delete removes one row, or the whole table for
 * an item whose id is 0.
 */
package com.cydador.childbrowser;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入历史记录
 * 
 */
public class BrowserInputHistory implements IBrowserData {

	public static final int TYPE_SEARCH = 0;
	public static final int TYPE_URL = 1;
	public int id;
	public int type;
	public String title;
	public String input;
	

	@Override
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String getUrl() {
		return getInput();
	}
	public String getInput() {
		return input;
	}
	public void setInput(String input) {
		this.input = input;
	}
	
	public int getType() {
		return type;
	}
	
	public void save(Context context){
		SQLiteDatabase wdb = UrlDbHelper.getWritableDatabase(context);
		// The type is decided by the title alone: null means a search, any title, even empty,
		// means a url.
		if (this.title == null) {
			this.type = TYPE_SEARCH;

		} else {
			this.type = TYPE_URL;
		}
		wdb.beginTransaction();
		
		Cursor cursor=wdb.rawQuery("SELECT _id from input_history where input=?", new String[]{this.input});
		
		// Only the first matching row is removed; re-saving the same input moves it to the newest
		// position instead of storing it twice.
		if(cursor.moveToFirst()){
			int id=cursor.getInt(0);
			wdb.execSQL("DELETE FROM input_history WHERE _id="+id);
		}
		cursor.close();
		// A null title is written as an empty string, so query returns "" rather than null for
		// searches.
		wdb.execSQL("INSERT INTO input_history(type,input,title) values(?,?,?)",
				new String[] { type+"", input, title == null ? "" : title });
		// Keeps the ten highest _ids; for example with rows 1 to 11 the subquery keeps 2 to 11 and
		// row 1 is deleted.
		wdb.execSQL("delete from input_history where _id not in ( select _id from input_history order by _id desc limit 0,10)");
		wdb.setTransactionSuccessful();
		wdb.endTransaction();
		wdb.close();
	}
	
	public static List<BrowserInputHistory> query(Context context){
		SQLiteDatabase rdb = UrlDbHelper.getReadableDatabase(context);
		// The limit matches the trim in save, newest first.
		Cursor cursor = rdb.rawQuery("SELECT _id,type,input,title FROM input_history ORDER BY _id DESC limit 0,10",null);
		List<BrowserInputHistory> inputHistories= new ArrayList<BrowserInputHistory>(cursor.getCount());
		while (cursor.moveToNext()) {
			BrowserInputHistory item=new BrowserInputHistory();
			item.id = cursor.getInt(0);
			item.type=cursor.getInt(1);
			item.input=cursor.getString(2);
			item.title=cursor.getString(3);
			inputHistories.add(item);
		}
		cursor.close();
		rdb.close();
		return inputHistories;
		
	}
	@Override
	public void delete(Context context) {
		SQLiteDatabase wdb = UrlDbHelper.getWritableDatabase(context);
		// A stored row deletes only itself; a new item with no id (the list's clear footer)
		// clears the whole input history.
		if (id == 0)
			wdb.execSQL("delete from input_history", new String[0]);
		else
			wdb.execSQL("delete from input_history where _id=?", new Object[] { id });
		wdb.close();
		
	}
	@Override
	public byte[] getIcon() {
		// Input history has no icon or time.
		return null;
	}
	@Override
	public long getTime() {
		return 0L;
	}
	
}
