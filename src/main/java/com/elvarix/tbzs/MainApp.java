package com.elvarix.tbzs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.elvarix.libtransport.TransportApp;
import com.elvarix.libtransport.utils.MediaFileUtil;
import com.elvarix.tbzs.privacyview.SPUtil;
import com.kongzue.dialogx.DialogX;

/**
 * The application: TransportApp sets up the database and paths; this adds the folders, the stored
 * VIP state and the permissions already granted, so a user who granted once is not asked again.
 */
public class MainApp extends TransportApp {

    public static boolean ISVIP, ISLOGOUT, permission_camera, permission_file, permission_contact;

    @Override
    public void onCreate() {
        super.onCreate();
        MediaFileUtil.createDirectory();
        ISVIP = (Boolean) SPUtil.get(this, "ISVIP", false);
        DialogX.init(this);
        // Mirrors TransportFragment: runtime permission up to API 29, all-files access above (asked
        // of the primary external storage, the one the ExtremeTransport folders are on).
        if (Build.VERSION.SDK_INT <= 29) {
            permission_file = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            permission_file = Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        permission_contact = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
}
