/*
 * Creates the schema for the transfer history. There is one table per transfer kind, and each has
 * an autoincrement id, two text columns, a Type, a Date and a Statu column, in that order.
 */
package com.elvarix.libtransport.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 *
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * Column order matters because TransportData.getHistoryList reads columns by position: 0 id, 1
     * name, 2 path, 3 Type, 4 Date, 5 Statu.
     */
    public static final String CREATE_MUSIC = "create table music ("
            + "id integer primary key autoincrement," + "FileName," + "FilePath," + "Type integer," + "Date," + "Statu integer)";
    public static final String CREATE_PHOTO = "create table photo ("
            + "id integer primary key autoincrement," + "FileName," + "FilePath," + "Type integer," + "Date," + "Statu integer)";
    public static final String CREATE_VIDEO = "create table video ("
            + "id integer primary key autoincrement," + "FileName," + "FilePath," + "Type integer," + "Date," + "Statu integer)";
    public static final String CREATE_APP = "create table app ("
            + "id integer primary key autoincrement," + "Lable," + "Pkg," + "Type integer," + "Date," + "Statu integer)";
    public static final String CREATE_CONTACT = "create table contact ("
            + "id integer primary key autoincrement," + "Title," + "Number," + "Type nteger," + "Date," + "Statu integer)";

    /**
     * Constructor
     *
     * @param context Context
     * @param name    数据库名称
     * @param factory 游标工厂
     * @param version 数据库版本
     */
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, so changes to these statements don't
        // reach a database that already exists.
        db.execSQL(CREATE_MUSIC);
        db.execSQL(CREATE_PHOTO);
        db.execSQL(CREATE_VIDEO);
        db.execSQL(CREATE_APP);
        db.execSQL(CREATE_CONTACT);
    }

    /**
     * Empty, so raising the version number passed in by TransportApp leaves existing tables
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
