/*
 * Checks TransportData's record tables for every TransportType. Each table gets one sent and one
 * received record through the insert method its type uses. Each history is then read back, one
 * record is deleted by its id, and the table is cleared.
 */
package com.elvarix.libtransport.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvarix.libtransport.bean.TransportListBean;
import com.elvarix.libtransport.bean.TransportType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J9: the transfer records of the five tables: insert, history, delete one, delete all. */
@RunWith(RobolectricTestRunner.class)
public class TransportDataTest {

    @Test
    public void recordsAreListedAndDeletedPerTable() {
        // All tables are filled before any is read, so a count of two per table shows that records
        // land only in their own table.
        for (TransportType type : TransportType.values()) {
            insert(type, "sent", "02088886666", 0);
            insert(type, "received", "/sdcard/x", 1);
        }
        for (TransportType type : TransportType.values()) {
            List<TransportListBean> list = TransportData.getHistoryList(type);
            assertEquals(type.name(), 2, list.size());
            // The row inserted first comes back first, so index 0 is the sent record.
            TransportListBean first = list.get(0);
            // APK and CONTACT pass 3 and 4 as their type codes, so this only holds if those are
            // their ordinals.
            assertEquals(type.ordinal(), first.getType());
            assertEquals(0, first.getState());
            assertEquals("sent", first.getTitle());
            assertEquals("02088886666", first.getPath());
            // The date depends on the clock, so only its yyyy-MM-dd HH:mm:ss shape is checked.
            assertTrue(first.getDate(), first.getDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            assertEquals(1, list.get(1).getState());

            // Deleting by the first row's id must leave only the received row.
            TransportData.deleteItem(type, first.getId());
            list = TransportData.getHistoryList(type);
            assertEquals(1, list.size());
            assertEquals("received", list.get(0).getTitle());
            assertEquals("/sdcard/x", list.get(0).getPath());
            TransportData.deleteAll(type);
            assertTrue(TransportData.getHistoryList(type).isEmpty());
        }
    }

    /**
     * Apps, contacts and media each have their own insert method, so this picks the one that fits
     * the type.
     */
    private static void insert(TransportType type, String title, String path, int state) {
        if (type == TransportType.APK) {
            TransportData.insertAppInfo(type, title, path, 3, state);
        } else if (type == TransportType.CONTACT) {
            TransportData.insertContactInfo(type, title, path, 4, state);
        } else {
            TransportData.insertMediaInfo(type, title, path, type.ordinal(), state);
        }
    }
}
