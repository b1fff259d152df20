/*
 * Starts MainActivity under Robolectric with native graphics and checks what startup creates: the
 * five record tables, the media folders, a non-VIP state and the transport tab with its three
 * buttons. It then switches through the record and user tabs and back to transport. Finally it
 * draws the window's root view into a bitmap and writes it out as a PNG.
 */
package com.elvarix.tbzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;

import com.elvarix.libtransport.TransportApp;
import com.elvarix.tbzs.fragment.RecordFragment;
import com.elvarix.tbzs.fragment.TransportFragment;
import com.elvarix.tbzs.fragment.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import androidx.fragment.app.Fragment;

/**
 * J1: the app starts with its database, folders and three tabs. Also the README's start command:
 * it writes the screen MainActivity shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void startsWithDatabaseFoldersAndThreeTabs() throws Exception {
        // setup runs the activity through create, start and resume, so the startup work is done
        // before the checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // sqlite_master lists the database's tables, so a count of 5 means every record table
        // exists.
        Cursor cursor = TransportApp.sqLiteDatabase.rawQuery("select name from sqlite_master where type='table' and name in ('music','photo','video','app','contact')", null);
        assertEquals(5, cursor.getCount());
        cursor.close();
        for (String path : new String[]{TransportApp.music_path, TransportApp.photo_path, TransportApp.video_path, TransportApp.apk_path}) {
            assertTrue(path, new File(path).isDirectory());
        }
        // A fresh test run has no paid account, so the app starts as non-VIP.
        assertFalse(MainApp.ISVIP);

        // The tabs are fragments that are shown and hidden, so the visible tab is the one fragment
        // that is not hidden.
        assertTrue(shownFragment(activity) instanceof TransportFragment);
        assertTrue(activity.findViewById(R.id.ftr_btn_send).isShown());
        assertTrue(activity.findViewById(R.id.ftr_btn_receive).isShown());
        assertTrue(activity.findViewById(R.id.ftr_btn_manual).isShown());

        activity.findViewById(R.id.main_tab_record).performClick();
        assertTrue(shownFragment(activity) instanceof RecordFragment);
        activity.findViewById(R.id.main_tab_user).performClick();
        assertTrue(shownFragment(activity) instanceof UserFragment);

        // The screenshot should show the transport tab, so that tab is selected again before
        // drawing.
        activity.findViewById(R.id.main_tab_transport).performClick();
        View root = activity.getWindow().getDecorView();
        // Native graphics mode makes root.draw produce real pixels, and the bitmap is sized to the
        // laid-out window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, so the file lands in target under the
        // project the tests run from.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Returns the first fragment that is not hidden, or null if every fragment is hidden.
     */
    private static Fragment shownFragment(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
