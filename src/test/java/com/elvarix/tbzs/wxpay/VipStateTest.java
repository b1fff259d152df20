/*
 * Checks how the local VIP table, read when MainActivity starts, sets MainApp.ISVIP and the views,
 * and that logging out and a pay query with no paid order both leave the user non-VIP. Rows are
 * written and read directly through DBHelper on the info table. Pay times come from paidAgo
 * relative to now, so the tests hold on any date. The third test calls DateUtil.checkVip directly
 * with times just inside and just past each period. Activities come from UserCentreTest.start and
 * open and are ended by its teardown.
 */
package com.elvarix.tbzs.wxpay;

import static com.elvarix.tbzs.fragment.RecordsTest.text;
import static com.elvarix.tbzs.fragment.UserCentreTest.open;
import static com.elvarix.tbzs.fragment.UserCentreTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import com.elvarix.tbzs.MainActivity;
import com.elvarix.tbzs.MainApp;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.activity.AccountActivity;
import com.elvarix.tbzs.activity.PayActivity;
import com.elvarix.tbzs.fragment.RecordsTest;
import com.elvarix.tbzs.fragment.UserCentreTest;
import com.elvarix.tbzs.privacyview.SPUtil;
import com.elvarix.tbzs.wxpay.database.DBHelper;
import com.elvarix.tbzs.wxpay.utils.DateUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import payserver.PayQueryServer;

/**
 * J8: the local VIP table decides the VIP state at start, log out empties it, and the pay
 * server's stand-in (no paid order) leaves the user non-VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class VipStateTest {

    @After
    public void destroyActivities() {
        // The teardown works on UserCentreTest's static list, so a new instance ends the
        // activities started here too.
        new UserCentreTest().destroyActivities();
    }

    @Test
    public void tableDecidesVipLogoutEmptiesItAndUnpaidOrdersStayNonVip() throws Exception {
        // Reset to false so that the true below can only come from the table check at start.
        MainApp.ISVIP = false;
        // The yearly row paid 13 months ago has expired and the quarterly one paid a month ago has
        // not; only the quarterly row is left after start.
        row("年度会员", paidAgo(Calendar.MONTH, 13, 0));
        row("季度会员", paidAgo(Calendar.MONTH, 1, 0));
        MainActivity main = start(MainActivity.class, null);
        assertTrue(MainApp.ISVIP);
        assertEquals("季度会员", rows());
        // As a VIP, these views are hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.FL_trrt).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.FL_rerd).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.FL_user).getVisibility());

        main.findViewById(R.id.main_tab_user).performClick();
        main.findViewById(R.id.cd_account).performClick();
        open(main, AccountActivity.class).findViewById(R.id.acc_btn_logout).performClick();
        // Logging out empties the table and clears the flag.
        assertEquals("", rows());
        assertFalse(MainApp.ISVIP);
        assertEquals("请先登录", text(main.findViewById(R.id.tv_nickname)));

        SPUtil.put(main, "NICKNAME", "小明");
        // A local pay query server on port 8887, stopped in finally so the port is freed even when
        // an assertion fails.
        PayQueryServer server = new PayQueryServer(8887);
        server.start();
        try {
            main.findViewById(R.id.cd_vip).performClick();
            Activity pay = open(main, PayActivity.class);
            pay.findViewById(R.id.pay_btn_query).performClick();
            // The wait dialog shows as soon as the query is sent, before any answer.
            assertTrue(WaitDialog.getInstance().isShow());
            // Work posted to the main looper runs only when the test idles it, so the loop idles
            // and sleeps 20 ms in turn until the nickname returns to the saved name or ten seconds
            // pass.
            long deadline = System.currentTimeMillis() + 10000;
            while (!text(main.findViewById(R.id.tv_nickname)).equals("小明") && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("小明", text(main.findViewById(R.id.tv_nickname)));
            // With no paid order the flag stays false, the wait dialog is closed and no row is
            // added.
            assertFalse(MainApp.ISVIP);
            assertFalse(WaitDialog.getInstance() != null && WaitDialog.getInstance().isShow());
            assertEquals("当前身份：非会员", text(pay.findViewById(R.id.pay_txt_state)));
            assertEquals("", rows());
        } finally {
            server.stop();
        }
    }

    @Test
    public void noValidRowMeansNoVipAndInvalidRowsGo() {
        // Set to true so that the false below must come from the startup check.
        MainApp.ISVIP = true;
        // The monthly row is two days past its month, weekly rows fail checkVip (as the next test
        // shows), and the last time is not in the 14-digit form, so all three are deleted.
        row("月度会员", paidAgo(Calendar.MONTH, 1, 2));
        row("周会员", paidAgo(Calendar.DATE, 1, 0));
        row("季度会员", "2024-05-01");
        MainActivity main = start(MainActivity.class, null);
        assertFalse(MainApp.ISVIP);
        // The default true means the false read here was stored by the check.
        assertFalse((Boolean) SPUtil.get(main, "ISVIP", true));
        assertEquals("", rows());
    }

    @Test
    public void eachVipTypeLastsItsPeriodFromThePayTime() {
        // Each period is checked two days short of its end (valid) and two days past it (expired).
        assertTrue(DateUtil.checkVip("月度会员", paidAgo(Calendar.MONTH, 1, -2)));
        assertFalse(DateUtil.checkVip("月度会员", paidAgo(Calendar.MONTH, 1, 2)));
        assertTrue(DateUtil.checkVip("季度会员", paidAgo(Calendar.MONTH, 3, -2)));
        assertFalse(DateUtil.checkVip("季度会员", paidAgo(Calendar.MONTH, 3, 2)));
        assertTrue(DateUtil.checkVip("年度会员", paidAgo(Calendar.YEAR, 1, -2)));
        assertFalse(DateUtil.checkVip("年度会员", paidAgo(Calendar.YEAR, 1, 2)));
        // A permanent membership is valid however old its time.
        assertTrue(DateUtil.checkVip("永久会员", "20000101000000"));
        assertFalse(DateUtil.checkVip("周会员", paidAgo(Calendar.DATE, 0, 0)));
        // Month 13 is rejected rather than rolled into the next year; a trailing character or null
        // also fails.
        assertFalse(DateUtil.checkVip("月度会员", "20991301000000"));
        assertFalse(DateUtil.checkVip("月度会员", paidAgo(Calendar.DATE, 0, 0) + "x"));
        assertFalse(DateUtil.checkVip("月度会员", null));
    }

    /** The pay time (yyyyMMddHHmmss): amount units of field, then days more, ago. */
    private static String paidAgo(int field, int amount, int days) {
        // Example: field MONTH, amount 1 and days 2 give now minus one month, then minus two more
        // days.
        Calendar time = Calendar.getInstance();
        time.add(field, -amount);
        time.add(Calendar.DATE, -days);
        // Locale.US keeps the digits ASCII in the 14-digit result.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(time.getTime());
    }

    /** A row of the local VIP table as VipCheckUtil.insertDatabase writes it. */
    private static void row(String viptype, String time) {
        ContentValues values = new ContentValues();
        values.put("viptype", viptype);
        values.put("starttime", time);
        SQLiteDatabase database = new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // The same table and columns the app reads at start.
        database.insert("info", null, values);
        database.close();
    }

    private static String rows() {
        SQLiteDatabase database = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // An empty table gives the empty string, which the logout and purge checks compare
        // against.
        String types = RecordsTest.column(database, "info", "viptype", "id");
        database.close();
        return types;
    }
}
