/*
 * Creates and opens the SQLite database location3.db at schema version 1, with three tables: pos,
 * backup and times. Each static helper builds a new GpsDbHelper, so callers get a fresh
 * SQLiteDatabase handle and must close it. The schema is built inside one transaction. Any upgrade
 * drops all three tables and recreates them, discarding stored rows. clear empties the tables but
 * keeps the schema.
 */
package com.cydador.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GpsDbHelper extends SQLiteOpenHelper {

    public static final String DBNAME = "location3.db";
    public static final int VERSION = 1;

    /**
     * Each row stores a number, a type (default 1), a time stamp (default now), three FLOAT
     * columns x, y and h, and an address that defaults to an empty string.
     */
    public static final String TABLE_POS = "CREATE TABLE 'pos'   ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'no' INTEGER NOT NULL,  'type' INTEGER NOT NULL DEFAULT 1, 'time' TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, 'x' FLOAT NOT NULL,'y' FLOAT NOT NULL,'h' FLOAT NOT NULL, 'address' TEXT DEFAULT '')";
    /**
     * Same columns as pos, kept in a separate table.
     */
    public static final String TABLE_BACKUP = "CREATE TABLE 'backup'('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'no' INTEGER NOT NULL,  'type' INTEGER NOT NULL DEFAULT 1, 'time' TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, 'x' FLOAT NOT NULL,'y' FLOAT NOT NULL,'h' FLOAT NOT NULL, 'address' TEXT DEFAULT '')";

    /**
     * Each row stores a start_id and end_id, an optional name and a creation time.
     */
    public static final String TABLE_TIMES =
            "CREATE TABLE 'times' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'start_id' INTEGER NOT NULL,'end_id' INTEGER NOT NULL,'name' text,'time' TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP)";

    public GpsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The lint suppression silences the API-level check for the super constructor that takes a
     * DatabaseErrorHandler.
     */
    @SuppressLint("NewApi")
    public GpsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // One transaction means a failure while creating tables leaves none of them committed.
        db.beginTransaction();
        db.setVersion(VERSION);
        db.execSQL(TABLE_POS);
        db.execSQL(TABLE_BACKUP);
        db.execSQL(TABLE_TIMES);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change drops all data; there is no migration path.
        db.beginTransaction();

        db.execSQL("DROP TABLE IF EXISTS 'pos'");
        db.execSQL("DROP TABLE IF EXISTS 'backup'");
        db.execSQL("DROP TABLE IF EXISTS 'times'");

        db.setVersion(VERSION);
        db.execSQL(TABLE_POS);
        db.execSQL(TABLE_BACKUP);
        db.execSQL(TABLE_TIMES);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Synchronized on the class, so concurrent clear calls run one at a time; any failure is only
     * printed.
     */
    public static synchronized void clear(Context context) {

        try {
            SQLiteDatabase db = getWritableDatabase(context);
            db.execSQL("delete from pos");
            db.execSQL("delete from  backup");
            db.execSQL("delete from  times");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new helper is built on every call; the caller owns the returned database and must close
     * it.
     */
    public static SQLiteDatabase getWritableDatabase(Context context) {
        return new GpsDbHelper(context, DBNAME, null, VERSION).getWritableDatabase();
    }

    public static SQLiteDatabase getReadableDatabase(Context context) {
        return new GpsDbHelper(context, DBNAME, null, VERSION).getReadableDatabase();
    }

}
