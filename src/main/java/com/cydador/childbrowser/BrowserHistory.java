package com.cydador.childbrowser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 一条浏览历史(urlhis表)。id是列表中的位置，id为0的是日期标题行。
 */
public class BrowserHistory implements IBrowserData {
	public int id;
	public String url;
	public String title;
	public long time;
	public byte[] icon;

	public BrowserHistory() {
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public byte[] getIcon() {
		return icon;
	}

	@Override
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public void delete(Context context) {
		SQLiteDatabase db = UrlDbHelper.getWritableDatabase(context);
		db.delete("urlhis", "url=?", new String[] { url });
		db.close();
	}
}
