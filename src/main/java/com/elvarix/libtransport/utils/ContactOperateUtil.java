/*
 * Reads phone entries from the contacts provider as FileInfoBean items of type 4, and writes a new
 * contact as one raw contact plus two data rows. Reading gives one item per phone number, so a
 * contact with two numbers yields two items.
 */
package com.elvarix.libtransport.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.elvarix.libtransport.bean.FileInfoBean;

import java.util.ArrayList;

/**
 * 联系人读取与写入
 */
public class ContactOperateUtil {

    /**
     * 读取所有电话条目（姓名和号码），一个号码一项
     */
    public static ArrayList<FileInfoBean> getAllContact(Context context) {
        ArrayList<FileInfoBean> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        // A null cursor yields an empty list, not an exception.
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            // Column 0 is the name and 1 the number, in the order of the projection above.
            contacts.add(new FileInfoBean(4, cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return contacts;
    }

    /**
     * 新建一个联系人：先插入空的原始联系人，再写入姓名和手机号码
     */
    public static void addContact(Context context, String name, String number) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
        // The id parsed from the returned URI is what ties both following data rows to this raw
        // contact, so this insert must come first.
        long rawContactId = ContentUris.parseId(rawContactUri);

        // Clearing lets the same ContentValues be reused without columns from the previous insert
        // carrying over.
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);

        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, number);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }
}
