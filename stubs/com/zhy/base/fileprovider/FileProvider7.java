/*
 * Stand-in for the FileProvider7 helper (not served by Maven Central): hands on to androidx.core's
 * FileProvider with the authority "<package name>.fileprovider" that the manifest declares.
 */
package com.zhy.base.fileprovider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Content URIs for files, to share with other apps. */
public class FileProvider7 {

    private FileProvider7() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
