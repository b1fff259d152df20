/*
 * Gathers shareable items and acts on them. Three MediaStore queries list audio, images and video,
 * and a PackageManager scan lists user-installed apps; each item is wrapped as a FileInfoBean with
 * type code 0, 1, 2 or 3. openFile uses the same codes: 0 to 2 open in a viewer with the MIME
 * pattern from getFileAction, and 3 goes to installApk. Other helpers create the app's storage
 * folders, share a file through a chooser and render a string as a QR bitmap.
 */
package com.elvarix.libtransport.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.elvarix.libtransport.TransportApp;
import com.elvarix.libtransport.bean.FileInfoBean;
import com.zhy.base.fileprovider.FileProvider7;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaFileUtil {

    public static ArrayList<FileInfoBean> getAllMusicInfo(Context context) {
        ArrayList<FileInfoBean> musicInfos = new ArrayList<>();
        // With no projection, selection or sort order, the provider returns all columns of every
        // external audio row in its default order. Only the DATA path is kept in the bean.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
            long fileId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
            musicInfos.add(new FileInfoBean(0, new File(filePath)));
        }
        cursor.close();
        // Reverses the provider's order before returning. The image and video methods do the same.
        Collections.reverse(musicInfos);
        return musicInfos;
    }

    public static ArrayList<FileInfoBean> getAllImageInfo(Context context) {
        ArrayList<FileInfoBean> imageInfos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
            long fileId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
            imageInfos.add(new FileInfoBean(1, new File(filePath)));
        }
        cursor.close();
        Collections.reverse(imageInfos);
        return imageInfos;
    }

    public static ArrayList<FileInfoBean> getAllVideoInfo(Context context) {
        ArrayList<FileInfoBean> videoInfos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
            long fileId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
            videoInfos.add(new FileInfoBean(2, new File(filePath)));
        }
        cursor.close();
        Collections.reverse(videoInfos);
        return videoInfos;
    }

    /**
     * Unlike the media methods, this list keeps the order getInstalledPackages returns.
     */
    public static ArrayList<FileInfoBean> getAllAppInfo(Context context) {
        ArrayList<FileInfoBean> appInfos = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            // Apps flagged FLAG_SYSTEM are skipped, so only user-installed apps are listed. Each
            // bean's file is the APK at sourceDir, stored with the app's label, package name and
            // icon.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                appInfos.add(new FileInfoBean(3
                        , new File(packageInfo.applicationInfo.sourceDir)
                        , packageManager.getApplicationLabel(packageInfo.applicationInfo).toString()
                        , packageInfo.applicationInfo.packageName
                        , packageInfo.applicationInfo.loadIcon(packageManager)));
            }
        }
        return appInfos;
    }

    /**
     * Offers the file to any app through a chooser. The content URI plus the read grant lets the
     * receiving app open it. NEW_TASK, on the chooser that is started, is needed when the context
     * is not an Activity.
     */
    public static void shareFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider7.getUriForFile(context, file));
        context.startActivity(Intent.createChooser(intent, "将文件分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void createDirectory() {
        // mkdirs also creates missing parents, and folders that already exist are left as they
        // are. All five paths come from TransportApp.
        File file = new File(TransportApp.root_path);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(TransportApp.music_path);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(TransportApp.photo_path);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(TransportApp.video_path);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(TransportApp.apk_path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void openFile(Context context, File file, int type, int transportType) {
        // Codes 0 to 2 open in a viewer and 3 installs. Any code above 3 does nothing.
        if (type < 3) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider7.getUriForFile(context, file), getFileAction(type));
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), getFileAction(type));
            }
            // startActivity throws when no app handles the MIME type; the catch shows a toast
            // instead.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "没有可供打开此文件类型的应用", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (type == 3) {
            installApk(context, file, transportType);
        }
    }

    public static void installApk(Context context, File file, int transportType) {
        // Only transportType 1 starts the package installer; any other value only shows a toast.
        if (transportType == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The installer reads the APK through this URI, which the read grant lets it open.
            intent.setDataAndType(FileProvider7.getUriForFile(context, file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "只能安装接收到的应用程序", Toast.LENGTH_SHORT).show();
        }
    }

    private static String getFileAction(int fileType) {
        // These codes match the type codes the getAll*Info methods put in each bean.
        switch (fileType) {
            case 0:
                return "audio/*";
            case 1:
                return "image/*";
            case 2:
                return "video/*";
            default:
                return "";
        }
    }

    public static Bitmap createQrcode(String url) {
        Bitmap qrCodeBitmap = null;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Level H lets roughly 30% of the symbol be damaged and still decode. UTF-8 keeps
        // non-ASCII text intact, and a margin of 1 keeps the quiet zone to one module.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
        try {
            // The bitmap is 500 by 500 pixels. On a WriterException the method returns null.
            qrCodeBitmap = barcodeEncoder.encodeBitmap(url, BarcodeFormat.QR_CODE, 500, 500, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qrCodeBitmap;
    }
}
