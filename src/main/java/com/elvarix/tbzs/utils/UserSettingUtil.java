/*
 * Keeps each flag under its own boolean key in a private preferences file named separately from
 * SPUtil's. Each public getter and setter pair goes through getFlag and setFlag, so fresh or
 * cleared data reports every flag as true.
 */
package com.elvarix.tbzs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored user flags, each true until set: FirstTransport (the free first transfer is still
 * unused), StorageState and ContactsState (the permission may still be asked for).
 */
public class UserSettingUtil {
    private static final String FILE_NAME = "user_setting";
    private static final String FIRST_TRANSPORT = "FirstTransport";
    private static final String STORAGE_STATE = "StorageState";
    private static final String CONTACTS_STATE = "ContactsState";

    public static boolean getFirstTransport(Context context) {
        return getFlag(context, FIRST_TRANSPORT);
    }

    public static void setFirstTransport(Context context, boolean value) {
        setFlag(context, FIRST_TRANSPORT, value);
    }

    public static boolean getStorageState(Context context) {
        return getFlag(context, STORAGE_STATE);
    }

    public static void setStorageState(Context context, boolean value) {
        setFlag(context, STORAGE_STATE, value);
    }

    public static boolean getContactsState(Context context) {
        return getFlag(context, CONTACTS_STATE);
    }

    public static void setContactsState(Context context, boolean value) {
        setFlag(context, CONTACTS_STATE, value);
    }

    private static boolean getFlag(Context context, String key) {
        return getPreferences(context).getBoolean(key, true);
    }

    private static void setFlag(Context context, String key, boolean value) {
        // apply updates the in-memory copy at once, so a following read in the same process sees
        // the value; the write to disk happens in the background.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
