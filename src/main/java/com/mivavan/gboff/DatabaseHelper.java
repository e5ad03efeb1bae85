package com.mivavan.gboff;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: Title_users (one row a chat) and Text_users (one row a message). The main
 * screen adds PhotoByte, timeimell and is_buss once by ALTER, so the base schema leaves them out.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "gboff.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Title_users (id INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Photo BLOB, Count INTEGER, date TEXT, number TEXT)");
        db.execSQL("CREATE TABLE Text_users (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, Title TEXT, Text TEXT, date TEXT, Photo TEXT, voice TEXT, direction INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
