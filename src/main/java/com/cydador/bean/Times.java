/*
 * A named range of start and end IDs, stored in the SQLite table "times". The first save inserts a
 * row; each later save on the same object only updates the name of the row that matches startId
 * and endId. Every write runs on its own new thread, so save returns before the data is written,
 * and the order of two quick writes is not fixed.
 */
package com.cydador.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cydador.db.GpsDbHelper;

public class Times {

    private int id;
    /**
     * -1 means the ID is not set; isEnable checks for it.
     */
    private int startId = -1;
    private int endId = -1;
    private long time;
    private String name;
    /**
     * Only tracks whether this object has saved before. Changing startId or endId after the first
     * save makes later updates match a different row, or none.
     */
    private boolean saved;

    public int getStartId() {
        return startId;
    }

    public int getEndId() {
        return endId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Times [startId=" + startId + ", endId=" + endId + ", name=" + name + "]";
    }

    /**
     * isBackup is not read here.
     */
    public void save(final Context context, final boolean isBackup) {
        if (!saved) {
            // Set before the worker starts, so a second quick call updates instead of inserting.
            saved = true;
            new Thread() {
                public void run() {
                    SQLiteDatabase db = GpsDbHelper.getWritableDatabase(context);
                    db.beginTransaction();
                    ContentValues cv = new ContentValues();
                    cv.put("start_id", startId);
                    cv.put("end_id", endId);
                    cv.put("name", name);
                    cv.put("time", time);
                    db.insert("times", null, cv);
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.close();
                }
            }.start();
        }
        else {
            new Thread() {
                public void run() {
                    // Only the name is updated; a changed time is not written. The where clause
                    // needs the start and end IDs as strings for its placeholders.
                    SQLiteDatabase db = GpsDbHelper.getWritableDatabase(context);
                    db.beginTransaction();
                    ContentValues cv = new ContentValues();
                    cv.put("name", name);
                    db.update("times", cv, "start_id = ? and end_id = ?",
                            new String[] {
                                    String.valueOf(startId), String.valueOf(endId)
                            });
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.close();
                }
            }.start();
        }
    }

    public void setEndId(int endId) {
        this.endId = endId;

    }

    public void setStartId(int startId) {
        this.startId = startId;
    }

    public boolean isEnable() {
        // True only when both IDs are set and in order; equal IDs form a range of one.
        return startId != -1 && endId != -1 && startId <= endId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
