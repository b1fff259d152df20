/*
 * Writes and reads the transfer history through the database that TransportApp opens at startup.
 * getEnumTxt maps each TransportType to its own table. The three insert methods differ only in the
 * column names they use for the name and path, and each stamps the current time. TransportManager
 * calls an insert after each item, with Statu 0 when sending and 1 when receiving.
 */
package com.elvarix.libtransport.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.elvarix.libtransport.TransportApp;
import com.elvarix.libtransport.bean.TransportListBean;
import com.elvarix.libtransport.bean.TransportType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 数据库操作
 *
 */
public class TransportData {

    /**
     * For the music, photo and video tables, which share the FileName and FilePath columns.
     */
    protected static void insertMediaInfo(TransportType type, String name, String path, int filetype, int statu) {
        ContentValues values = new ContentValues();
        values.put("FileName", name);
        values.put("FilePath", path);
        values.put("Type", filetype);
        values.put("Date", getNowDate());
        values.put("Statu", statu);
        TransportApp.sqLiteDatabase.insert(getEnumTxt(type), null, values);
    }

    /**
     * Same row shape as insertMediaInfo, but the app table names these columns Lable and Pkg.
     */
    protected static void insertAppInfo(TransportType type, String name, String path, int filetype, int statu) {
        ContentValues values = new ContentValues();
        values.put("Lable", name);
        values.put("Pkg", path);
        values.put("Type", filetype);
        values.put("Date", getNowDate());
        values.put("Statu", statu);
        TransportApp.sqLiteDatabase.insert(getEnumTxt(type), null, values);
    }

    protected static void insertContactInfo(TransportType type, String name, String number, int filetype, int statu) {
        ContentValues values = new ContentValues();
        values.put("Title", name);
        values.put("Number", number);
        values.put("Type", filetype);
        values.put("Date", getNowDate());
        values.put("Statu", statu);
        TransportApp.sqLiteDatabase.insert(getEnumTxt(type), null, values);
    }

    public static void deleteItem(TransportType type, int id) {
        // Removes the row whose id matches; the id is bound as an argument, not spliced into the
        // SQL.
        TransportApp.sqLiteDatabase.delete(getEnumTxt(type), "id=?", new String[]{String.valueOf(id)});
    }

    public static void deleteAll(TransportType type) {
        TransportApp.sqLiteDatabase.delete(getEnumTxt(type), null, null);
    }

    public static ArrayList<TransportListBean> getHistoryList(TransportType type) {
        ArrayList<TransportListBean> transportListBeen = new ArrayList<>();
        // Returns all rows, with no filter and no ordering.
        Cursor cursor = TransportApp.sqLiteDatabase.query(getEnumTxt(type), null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Reads by column position, so it depends on the column order in DBOpenHelper's CREATE
            // statements.
            transportListBeen.add(new TransportListBean(cursor.getInt(0), cursor.getInt(3), cursor.getInt(5), cursor.getString(1), cursor.getString(4),cursor.getString(2)));
        }
        cursor.close();
        return transportListBeen;
    }

    private static String getNowDate() {
        Date date = new Date();
        // Builds a new formatter on each call because SimpleDateFormat isn't safe to share, and
        // both the receiving thread and the sending code insert rows.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return (sdf.format(date));
    }

    private static String getEnumTxt(TransportType type) {
        String text = "";
        switch (type) {
            case MUSIC:
                text = "music";
                break;
            case PHOTO:
                text = "photo";
                break;
            case VIDEO:
                text = "video";
                break;
            case APK:
                text = "app";
                break;
            case CONTACT:
                text = "contact";
                break;
        }
        return text;
    }
}
