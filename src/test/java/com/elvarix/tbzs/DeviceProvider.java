package com.elvarix.tbzs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test helper: serves the device's media files and contacts the way Android's providers do
 * (MediaStore's "media" and the contacts provider), from rows the tests put in.
 */
public class DeviceProvider extends ContentProvider {
    private final List<Object[]> rows = new ArrayList<>();

    /** Registers one provider for media and one for contacts. */
    public static DeviceProvider[] register() {
        return new DeviceProvider[]{Robolectric.setupContentProvider(DeviceProvider.class, MediaStore.AUTHORITY),
                Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY)};
    }

    /** FileProvider keeps its roots for the process, but each test has its own storage folder. */
    public static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Adds a media row: the collection Uri (audio, images, video) and the file. */
    public void addMedia(Uri collection, File file) {
        rows.add(new Object[]{collection.getPath(), rows.size() + 1L, file.getName(), file.getPath(), file.length()});
    }

    public void addContact(String name, String number) {
        rows.add(new Object[]{"contact", name, number});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                if (row[0].equals("contact") && row[2] != null) {
                    cursor.addRow(new Object[]{row[1], row[2]});
                }
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE});
        for (Object[] row : rows) {
            if (row[0].equals(uri.getPath())) {
                cursor.addRow(new Object[]{row[1], row[2], row[3], row[4]});
            }
        }
        return cursor;
    }

    /** A raw contact starts a contact row; its name and phone data rows fill it in. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
            rows.add(new Object[]{"contact", null, null});
            return ContentUris.withAppendedId(uri, rows.size() - 1);
        }
        Object[] row = rows.get(values.getAsInteger(ContactsContract.Data.RAW_CONTACT_ID));
        if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
            row[2] = values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER);
        } else {
            row[1] = values.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
        }
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
