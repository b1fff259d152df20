/*
 * Sets up process-wide static state when the application starts. It opens the shared writable
 * database that TransportData writes through, records the device brand and model, and builds the
 * save directories under external storage that TransportManager writes received files into.
 */
package com.elvarix.libtransport;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;

import com.elvarix.libtransport.bean.FileInfoBean;
import com.elvarix.libtransport.database.DBOpenHelper;

import java.util.ArrayList;

/**
 * Application类
 *
 */
public class TransportApp extends Application {

    /**
     * 音乐、图片、视频、应用、联系人发送列表
     */
    public static ArrayList<FileInfoBean> musicSendBean, photoSendBean, videoSendBean, appSendBean, contactSendBean;

    public static ArrayList<ArrayList<Integer>> checkedId;

    /**
     * SQLiteDatabase
     */
    public static SQLiteDatabase sqLiteDatabase;

    /**
     * 移动设备型号
     */
    public static String deviceName;

    /**
     * 根目录、音乐目录、图片目录、视频目录、安装包目录
     */
    public static String root_path, music_path, photo_path, video_path, apk_path;

    @Override
    public void onCreate() {
        super.onCreate();
        // Opened once here at version 1; DBOpenHelper creates its tables the first time the
        // database file is made.
        sqLiteDatabase = new DBOpenHelper(getApplicationContext(), "transport.db", null, 1).getWritableDatabase();
        deviceName = Build.BRAND + " " + Build.MODEL;
        // Only the photo send list is created here; the other four send lists stay null until they
        // are assigned.
        photoSendBean = new ArrayList<>();
        root_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExtremeTransport";
        music_path = root_path + "/music";
        photo_path = root_path + "/photo";
        video_path = root_path + "/video";
        apk_path = root_path + "/apk";

        // Filled with five empty lists, one for each slot from 0 to 4.
        checkedId = new ArrayList<>();
        int i = 0;
        while (i < 5) {
            checkedId.add(new ArrayList<Integer>());
            i++;
        }
    }
}
