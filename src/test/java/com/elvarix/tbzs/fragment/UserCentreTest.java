/*
 * Drives the user tab of MainActivity under Robolectric: it seeds five transfer records, clicks
 * each entry, checks the two dialogs and the pages each click starts, then posts login and VIP
 * events on EventBus and reads the nickname. Activities are started through start, which records
 * their controllers in a static list, and the @After method pauses, stops and destroys them all;
 * VipStateTest reuses start, open and that teardown. Each click that starts a page must be
 * followed by open, which takes that click's intent.
 */
package com.elvarix.tbzs.fragment;

import static com.elvarix.tbzs.fragment.RecordsTest.record;
import static com.elvarix.tbzs.fragment.RecordsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elvarix.tbzs.MainActivity;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.activity.AccountActivity;
import com.elvarix.tbzs.activity.InventoryActivity;
import com.elvarix.tbzs.activity.PayActivity;
import com.elvarix.tbzs.privacyview.SPUtil;
import com.elvarix.tbzs.privacyview.TermActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * J7: the user tab's dialogs and pages, the sent and received lists, and the nickname as the VIP
 * events arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * Static so that activities started from other test classes through start are ended by the
     * same teardown.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** Ends the started activities, so their fragments leave EventBus. */
    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        // Cleared so the next test does not end the same controllers again.
        STARTED.clear();
    }

    @Test
    public void userTabDialogsPagesListsAndNickname() {
        // The rows with 0 in the fifth argument (music, contact, video) are the three the sent
        // list shows, and the rows with 1 are the two the received list shows, each newest time
        // first.
        record("music", "a.mp3", "/a.mp3", 0, 0, "2024-05-01 10:00:00");
        record("photo", "b.jpg", "/b.jpg", 1, 1, "2024-05-01 10:01:00");
        record("contact", "张三", "13800000000", 4, 0, "2024-05-01 10:02:00");
        record("app", "Game.apk", "/Game.apk", 3, 1, "2024-05-01 10:03:00");
        record("video", "c.mp4", "/c.mp4", 2, 0, "2024-05-01 10:04:00");
        MainActivity main = start(MainActivity.class, null);
        // Saved before the tab opens so that the account page, and the nickname after the login
        // event, show it.
        SPUtil.put(main, "NICKNAME", "小明");
        main.findViewById(R.id.main_tab_user).performClick();

        main.findViewById(R.id.LL_con).performClick();
        // One dialog is closed with the positive button and the other with the negative, so both
        // buttons are checked to close their dialog.
        closeDialog("联系客服", "客服QQ:123456789", DialogInterface.BUTTON_POSITIVE);
        main.findViewById(R.id.LL_feedback).performClick();
        closeDialog("问题反馈", "请发送邮件到 feedback@mail.example", DialogInterface.BUTTON_NEGATIVE);

        main.findViewById(R.id.LL_privacy).performClick();
        // Both entries start TermActivity; only the intent that open passes on decides whether it
        // shows the privacy or the terms text.
        assertEquals(main.getString(R.string.privacy_text), text(open(main, TermActivity.class).findViewById(R.id.term_txt_content)));
        main.findViewById(R.id.LL_term).performClick();
        assertEquals(main.getString(R.string.term_text), text(open(main, TermActivity.class).findViewById(R.id.term_txt_content)));

        main.findViewById(R.id.tv_nickname).performClick();
        Activity account = open(main, AccountActivity.class);
        assertEquals("小明", text(account.findViewById(R.id.acc_txt_nickname)));
        assertEquals("非会员", text(account.findViewById(R.id.acc_txt_viptype)));
        main.findViewById(R.id.cd_vip).performClick();
        assertEquals("当前身份：非会员", text(open(main, PayActivity.class).findViewById(R.id.pay_txt_state)));

        main.findViewById(R.id.fus_btn_share).performClick();
        assertEquals("已发送 共3条传输记录 c.mp4,张三,a.mp3", inventory(open(main, InventoryActivity.class)));
        main.findViewById(R.id.fus_btn_collect).performClick();
        assertEquals("已接收 共2条传输记录 Game.apk,b.jpg", inventory(open(main, InventoryActivity.class)));

        // Each event changes the nickname view at once: login keeps the saved name, VIP appends a
        // suffix and hides FL_user, and the last event shows the login prompt.
        EventBus.getDefault().post("islogin");
        assertEquals("小明", text(main.findViewById(R.id.tv_nickname)));
        EventBus.getDefault().post("isvip");
        assertEquals("小明--VIP", text(main.findViewById(R.id.tv_nickname)));
        assertEquals(View.GONE, main.findViewById(R.id.FL_user).getVisibility());
        EventBus.getDefault().post("intvip");
        assertEquals("请先登录", text(main.findViewById(R.id.tv_nickname)));
    }

    private static void closeDialog(String title, String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // The dismissal is only seen after the main looper runs its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static String inventory(Activity activity) {
        // Joins the title, the count and the label of each list row with spaces, so each list
        // needs one comparison.
        return text(activity.findViewById(R.id.inv_txt_title)) + " " + text(activity.findViewById(R.id.inv_txt_count))
                + " " + RecordsTest.rows(activity.findViewById(R.id.inv_data_list), R.id.mli_txt_label);
    }

    /** Starts the activity the app asked for, which must be of the given class. */
    public static Activity open(Activity from, Class<? extends Activity> expected) {
        // Takes the next recorded start intent off the queue; an earlier click that was never
        // opened would be read here instead.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Started with that intent so its extras reach the new activity.
        return start(expected, intent);
    }

    /** Starts an activity under Robolectric; the test's @After ends it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume; the controller is kept so the
        // teardown can end it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }
}
