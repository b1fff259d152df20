/*
 * Tests the transfer records screens. Record rows are written straight into TransportApp's
 * database, and real files are created for them. MainActivity's record tab must start
 * AssistActivity for each type. AssistActivity must list the rows newest first, open a row with a
 * FileProvider URI, and delete only the rows picked by long presses and ticks once the dialog is
 * confirmed. Sent APKs must refuse to install, and an empty type must show its empty text.
 */
package com.elvarix.tbzs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elvarix.libtransport.TransportApp;
import com.elvarix.libtransport.bean.TransportType;
import com.elvarix.libtransport.manager.TransportData;
import com.elvarix.tbzs.DeviceProvider;
import com.elvarix.tbzs.MainActivity;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.activity.AssistActivity;
import com.elvarix.tbzs.adapter.ManageListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * J6: the records tab opens the records of each type; they list newest first, open on a tap, and
 * the rows selected by long presses and ticks are deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * FileProvider caches its roots for the whole process, while each test gets its own storage
     * folder, so the cache is cleared before every test.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        DeviceProvider.forgetFileProviderRoots();
    }

    @Test
    public void musicRecordsListOpenAndDeleteTheSelected() throws Exception {
        // Each record needs a real file, and the dates are equal, so only the insert order can set
        // the list order.
        for (int i = 0; i < 4; i++) {
            record("music", "song" + i + ".mp3", file(TransportApp.music_path, "song" + i + ".mp3"), 0, 1, "2024-05-01 10:00:00");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_record).performClick();
        int[] buttons = {R.id.frd_btn_music, R.id.frd_btn_photo, R.id.frd_btn_video, R.id.frd_btn_app, R.id.frd_btn_contact};
        Intent music = null;
        // The buttons are clicked from contact down to music, so the last intent kept is music's;
        // every button passes index 3 and its own position as type.
        for (int type = 4; type >= 0; type--) {
            main.findViewById(buttons[type]).performClick();
            music = shadowOf(main).getNextStartedActivity();
            assertEquals(AssistActivity.class.getName(), music.getComponent().getClassName());
            assertEquals(3, music.getIntExtra("index", -1));
            assertEquals(type, music.getIntExtra("type", -1));
        }
        AssistActivity assist = Robolectric.buildActivity(AssistActivity.class, music).setup().get();
        ListView list = assist.findViewById(R.id.fma_data_list);
        assertEquals("共4条传输记录", text(assist.findViewById(R.id.fma_item_count)));
        // song3 was inserted last and is listed first, so the newest row comes first.
        assertEquals("song3.mp3,song2.mp3,song1.mp3,song0.mp3", rows(list, R.id.mli_txt_label));

        // Row 1 is song2, which is opened as audio through a content URI.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent view = shadowOf(assist).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/*", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith("/ExtremeTransport/music/song2.mp3"));
        // The viewer can only read the content URI if this grant flag is set.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Long press song3 twice, untick it, tick song1, long press song2: those two show selected and go.
        View group = assist.findViewById(R.id.fma_button_group);
        View delete = assist.findViewById(R.id.fma_btn_delete);
        // A second long press on a row that is already selected leaves it selected; unticking it
        // next leaves nothing selected, so delete hides.
        longPress(list, 0);
        longPress(list, 0);
        assertEquals(View.VISIBLE, group.getVisibility());
        check(list, 0).performClick();
        assertEquals(View.GONE, delete.getVisibility());
        check(list, 2).performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        longPress(list, 1);
        // The result is song2 (long press) and song1 (tick) selected, and song3 unselected.
        assertEquals("false,true,true,false", rows(list, R.id.mli_check_box));
        delete.performClick();
        ArrayList<View> found = new ArrayList<>();
        // The confirm text matches both the dialog's message and its button, so every match is
        // collected.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick(); // the button; the message comes first
        // The deletion's UI updates are posted to the main looper, so it is run until idle before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("song3.mp3,song0.mp3", rows(list, R.id.mli_txt_label));
        // The table must lose the same two rows the list lost, not just the view.
        assertEquals("song3.mp3,song0.mp3", column(TransportApp.sqLiteDatabase, "music", "FileName", "id desc"));
        assertEquals("共2条传输记录", text(assist.findViewById(R.id.fma_item_count)));
        // After a delete, the button group and the row checkboxes are hidden again.
        assertEquals(View.GONE, group.getVisibility());
        assertEquals(View.GONE, check(list, 0).getVisibility());

        // Cancel leaves selection and deletes nothing; a new long press offers delete again.
        longPress(list, 1);
        check(list, 1).performClick();
        assist.findViewById(R.id.fma_btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, group.getVisibility());
        assertEquals(View.GONE, check(list, 1).getVisibility());
        longPress(list, 0);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The earlier tick on row 1 was cleared by cancel, so only the row just long-pressed shows
        // selected.
        assertEquals("true,false", rows(list, R.id.mli_check_box));
        assist.findViewById(R.id.fma_btn_cancel).performClick();
        // Neither cancel removed anything from the table.
        assertEquals("song3.mp3,song0.mp3", column(TransportApp.sqLiteDatabase, "music", "FileName", "id desc"));
    }

    @Test
    public void onlyReceivedApksInstallAndNoRecordsSaysSo() throws Exception {
        // The sent app (state 0) stores a package name as its path; the received one (state 1)
        // points at a real APK.
        record("app", "Notes", "com.example.notes", 3, 0, "2024-05-01 10:00:00");
        record("app", "Game.apk", file(TransportApp.apk_path, "Game.apk"), 3, 1, "2024-05-01 10:00:01");
        AssistActivity apps = Robolectric.buildActivity(AssistActivity.class,
                new Intent().putExtra("index", 3).putExtra("type", 3)).setup().get();
        ListView list = apps.findViewById(R.id.fma_data_list);
        // The received row was inserted later, so it sits at row 0 and opens the installer.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent install = shadowOf(apps).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/ExtremeTransport/apk/Game.apk"));
        // Row 1 is the sent app, so no activity starts and a toast shows instead.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertNull(shadowOf(apps).getNextStartedActivity());
        assertEquals("只能安装接收到的应用程序", ShadowToast.getTextOfLatestToast());

        AssistActivity contacts = Robolectric.buildActivity(AssistActivity.class,
                new Intent().putExtra("index", 3).putExtra("type", 4)).setup().get();
        // The contact table is empty, so the count label shows the empty-records text instead of a
        // count.
        assertEquals("暂无传输记录", text(contacts.findViewById(R.id.fma_item_count)));
        // Handed a longer list, the adapter shows the new rows unticked.
        ListView none = contacts.findViewById(R.id.fma_data_list);
        ManageListAdapter adapter = (ManageListAdapter) none.getAdapter();
        // The APK history has two rows, more than the empty contact list the adapter was built
        // with.
        adapter.setTransportListBeans(TransportData.getHistoryList(TransportType.APK));
        adapter.notifyDataSetChanged();
        // Robolectric does not lay out list children on its own, so the rows are populated before
        // they are read.
        shadowOf(none).populateItems();
        assertEquals("false,false", rows(none, R.id.mli_check_box));
    }

    /** A row as TransportData writes it: name, path, type code, state (0 sent, 1 received), date. */
    static void record(String table, String name, String path, int type, int state, String date) {
        ContentValues values = new ContentValues();
        // Each table names its columns differently: app uses Lable and Pkg, contact uses Title and
        // Number, and the media tables use FileName and FilePath, all spelled as the tables define
        // them.
        values.put(table.equals("app") ? "Lable" : table.equals("contact") ? "Title" : "FileName", name);
        values.put(table.equals("app") ? "Pkg" : table.equals("contact") ? "Number" : "FilePath", path);
        values.put("Type", type);
        values.put("Date", date);
        values.put("Statu", state);
        TransportApp.sqLiteDatabase.insert(table, null, values);
    }

    private static String file(String dir, String name) throws Exception {
        // The file is written with its own name as content, so it exists and is not empty when it
        // is opened or shared.
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file.getPath();
    }

    /** One column of a table, in the given order, joined by commas. */
    public static String column(SQLiteDatabase database, String table, String column, String order) {
        StringBuilder values = new StringBuilder();
        try (Cursor cursor = database.query(table, new String[]{column}, null, null, null, null, order)) {
            while (cursor.moveToNext()) {
                // A comma goes only between values, so an empty table gives an empty string.
                values.append(values.length() > 0 ? "," : "").append(cursor.getString(0));
            }
        }
        return values.toString();
    }

    private static void longPress(ListView list, int row) {
        list.getChildAt(row).performLongClick();
        // The long-press handler's updates are posted, so the looper is run before the next step
        // reads the rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CheckBox check(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.mli_check_box);
    }

    /** What the rows of the list show in the view of that id: a tick or a text. */
    static String rows(ListView list, int id) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // A checkbox is reported as its ticked state, and any other view as its text.
            rows.append(i > 0 ? "," : "").append(view instanceof CheckBox ? ((CheckBox) view).isChecked() : text(view));
        }
        return rows.toString();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
