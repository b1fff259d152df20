package com.elvarix.libtransport.utils;

import android.content.Context;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

public class StorageConvertUtil {
    /**
     * 获取存储总大小与已用大小
     */
    public static long[] getStorageInfo(Context context) {
        // Index 0 holds total bytes and index 1 used bytes. Both stay 0 when the volume list
        // cannot be read.
        long[] datas = new long[2];
        String[] storages = getStorageDevice(context);
        if (storages == null) {
            return datas;
        }
        // Each volume overwrites the previous one, so the result is that of the last path
        // returned that can be read. A volume that is not mounted, such as an empty card slot,
        // cannot be read and is skipped.
        for (String path : storages) {
            File rootStorageFile = new File(path);
            StatFs mStorageSize;
            try {
                mStorageSize = new StatFs(rootStorageFile.getPath());
            } catch (IllegalArgumentException e) {
                continue;
            }
            // Block count times block size, for example 1,000,000 blocks of 4096 bytes gives
            // 4,096,000,000 bytes. Long arithmetic keeps sizes over 2 GB from overflowing.
            long totalSize = mStorageSize.getBlockCountLong() * mStorageSize.getBlockSizeLong();
            long availableSize = mStorageSize.getAvailableBlocksLong() * mStorageSize.getBlockSizeLong();
            Log.e("storage size", "tot " + totalSize + "  ava " + availableSize);
            datas[0] = totalSize;
            datas[1] = totalSize - availableSize;
        }
        return datas;
    }

    private static String[] getStorageDevice(Context context) {
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths is not public API, so it is looked up by reflection. Any failure
            // yields null.
            Method getVolumePathsMethod = mStorageManager.getClass().getMethod("getVolumePaths");
            return (String[]) getVolumePathsMethod.invoke(mStorageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
