package com.elvarix.tbzs.wxpay.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local VIP table "info": one row per paid VIP type with its pay time.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "skyeyemapvip.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table info (id integer primary key autoincrement, viptype text, starttime text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists, so there is nothing to migrate.
    }
}
