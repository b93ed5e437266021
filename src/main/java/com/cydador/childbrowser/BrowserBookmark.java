/*
 * Stores bookmarks as rows of path, url, title and PNG icon bytes in the "bookmark" table of the
 * database returned by UrlDbHelper, and maps those rows back to objects. The static methods each
 * open a database, run one statement or query, and hand back plain values or lists. add first asks
 * getNum whether the url is already stored and inserts only when it is not, reporting either
 * outcome with a toast. getList fills the id field, which the instance delete then passes to del.
 */
package com.cydador.childbrowser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 书签管理
 * 添加、删除、管理
 * 
 */
public class BrowserBookmark implements IBrowserData {
	
	/**
	 * Row _id, filled in only by getList; an object built with a constructor keeps 0.
	 */
	public int id;
	public String path;
	public String url;
	public String title;
	public byte[] icon;
	
	public BrowserBookmark(){}
	public BrowserBookmark(String path,String url, String title, byte[] icon) {
		super();
		this.path=path;
		this.url = url;
		this.title = title;
		this.icon = icon;
	}

	public int getId() {
		return id;
	}
	
	
	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public byte[] getIcon() {
		return icon;
	}
	public void delete(Context context){
		// Relies on id having been loaded by getList, since del matches on _id.
		del(context, id);
	}

	public static void add(Context context, String url, String title, Bitmap bitmap) {
		// Files the bookmark under the root path "/".
		add(context, "/", url, title, bitmap);
	}
	public static void add(Context context, String path, String url, String title, Bitmap bitmap) {
		// The duplicate check is an exact url match, so adding the same url twice leaves the table
		// unchanged and shows the failure toast.
		if (BrowserBookmark.getNum(context, url)==0) {
			//数据库中还没有该url的书签时，才插入记录
			SQLiteDatabase db = UrlDbHelper.getWritableDatabase(context);
			db.beginTransaction();//开始事务
			
			ContentValues values = new ContentValues();
			values.put("path", path);
			values.put("url", url);
			values.put("title", title);
			byte[] iconbyte=null;
			
			// A null bitmap stores a null icon, which getList returns as null and the adapters
			// draw with the default image.
			if (bitmap != null) {
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument of 100 has no effect on the stored
				// bytes.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				iconbyte = os.toByteArray();
			}
			values.put("icon", iconbyte);
			db.insert("bookmark", null, values);
			// Marking success before endTransaction is what commits the insert; without it
			// endTransaction rolls the row back.
			db.setTransactionSuccessful();//提交,必须在事务开启的前提下,本例是必须在"insert"方法调用后
			db.endTransaction();//结束事务
			db.close();
			Toast.makeText(context, "添加成功", Toast.LENGTH_LONG).show();
		}else {
			Toast.makeText(context, "添加失败，已存在", Toast.LENGTH_LONG).show();
		}
	}

	public static void del(Context context,int index) {
		SQLiteDatabase db =UrlDbHelper.getWritableDatabase(context);
		db.beginTransaction();
		db.execSQL("DELETE FROM bookmark WHERE _id = ?", new Integer[] { index });
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
	public static boolean delAll(Context context){
		boolean isSuccess=true;
		// Any exception while opening or deleting makes this return false, which the popup uses to
		// choose the failure toast.
		try {
		SQLiteDatabase db =UrlDbHelper.getWritableDatabase(context);
			db.beginTransaction();
			// No WHERE clause, so every bookmark row is removed.
			db.execSQL("DELETE FROM bookmark ", new Integer[] {  });
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		} catch (Exception e) {
			isSuccess=false;
		}
		return isSuccess;
	}

	public static List<BrowserBookmark> getList(Context context) {
		SQLiteDatabase qdb = UrlDbHelper.getReadableDatabase(context);
		// Sorting by path groups bookmarks of one folder together, oldest first within each by
		// _id.
		Cursor cursor = qdb.rawQuery("SELECT _id,path,url,title,icon FROM bookmark ORDER BY path,_id;", null);
		List<BrowserBookmark> list = new ArrayList<BrowserBookmark>(cursor.getCount());
		while (cursor.moveToNext()) {
			BrowserBookmark bb = new BrowserBookmark();
			bb.id = cursor.getInt(0);
			bb.path=cursor.getString(1);
			bb.url = cursor.getString(2);
			bb.title = cursor.getString(3);
			// A null icon column comes back as null here.
			bb.icon = cursor.getBlob(4);
			list.add(bb);
		}
		cursor.close();
		qdb.close();
		return list;
	}
	//获取bookmark表中该url的书签数
		public static int getNum(Context context, String url) {
			SQLiteDatabase qdb = UrlDbHelper.getReadableDatabase(context);
			Cursor cursor = qdb.rawQuery(
					"SELECT count(_id) FROM bookmark where url=?;", new String[] {url });
			// The count query yields exactly one row, so num ends up holding that count.
			int num=0;
			while (cursor.moveToNext()) {
				num = cursor.getInt(0);
			}
			return num;
		}	
	@Override
	public long getTime() {
		// Bookmarks carry no time or type, so both getters report 0.
		return 0L;
	}
	@Override
	public int getType() {
		return 0;
	}
}
