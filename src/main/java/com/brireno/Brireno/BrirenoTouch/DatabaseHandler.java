/*
 * Keeps one mobile number in a single-column SQLite table. insertLabel deletes every row and then
 * inserts, so at most one row is left after it returns, and getMobileNo reads the first row or
 * returns an empty string. Each method opens the database through the helper and closes it again
 * before returning.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local SQLite store of the registered mobile number.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "brirenotouch";
    private static final String TABLE_MOBILE = "mobile";
    private static final String KEY_MOBNO = "mobno";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MOBILE + " (" + KEY_MOBNO + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, losing the stored number, and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOBILE);
        onCreate(db);
    }

    /**
     * Stores the number, replacing any number stored before.
     */
    public void insertLabel(String mobno) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting first is what keeps only the newest number, since getMobileNo reads whichever
        // row comes first.
        db.delete(TABLE_MOBILE, null, null);
        ContentValues values = new ContentValues();
        values.put(KEY_MOBNO, mobno);
        db.insert(TABLE_MOBILE, null, values);
        db.close();
    }

    /**
     * The stored number, or "" when none is stored.
     */
    public String getMobileNo() {
        String mobno = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_MOBILE, new String[]{KEY_MOBNO}, null, null, null, null, null);
        // moveToFirst is false on an empty table, so mobno keeps its empty default.
        if (cursor.moveToFirst()) {
            mobno = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return mobno;
    }
}
