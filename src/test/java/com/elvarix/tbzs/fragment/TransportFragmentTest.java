/*
 * Clicks the send, receive and manual buttons of MainActivity's transport tab and follows the
 * permission flow each one needs. A tap without storage access shows an alert whose button opens
 * the all-files settings screen; the result then leads to a contacts request answered through
 * onRequestPermissionsResult. Once both MainApp flags are true, each button starts AssistActivity
 * with its own index, and opened() builds that screen to see which fragment it shows. The flags
 * are static, so setUp resets them after the activity starts.
 */
package com.elvarix.tbzs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.elvarix.tbzs.MainActivity;
import com.elvarix.tbzs.MainApp;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.activity.AssistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * J2: the transport tab asks for storage, then contacts, before send and receive open their
 * screens; the manual needs neither.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportFragmentTest {
    /**
     * Kept in the order the fragment requests them, because grantContacts compares the requested
     * array with this one in order.
     */
    private static final String[] CONTACTS = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
    private MainActivity activity;

    @Before
    public void setUp() {
        // Adds an external storage directory for the activity to find when it starts.
        ShadowEnvironment.addExternalDir("storage");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after setup() so each test starts with both flags false, whatever starting the
        // activity may have written to them.
        MainApp.permission_file = false;
        MainApp.permission_contact = false;
    }

    @Test
    public void asksStorageThenContactsThenOpensScreens() {
        click(R.id.ftr_btn_send);
        tapAlertButton("去授权");
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        // The code is masked to its low 16 bits because the activity places the requesting
        // fragment's identity in the bits above the fragment's own code.
        assertEquals(1024, settings.requestCode & 0xffff);

        Application app = RuntimeEnvironment.getApplication();
        // Allows all-files access in the app-op service before the result arrives, so the check
        // after it finds storage granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The result is RESULT_CANCELED, yet the flag below turns true, so the flag follows the
        // app-op state and not the result code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(MainApp.permission_file);
        Dialog permissionDialog = ShadowDialog.getLatestDialog();
        assertTrue(permissionDialog.isShowing());
        assertEquals(1, find(permissionDialog, "通讯录权限使用说明").size());
        grantContacts(true);
        assertTrue(MainApp.permission_contact);
        assertFalse(permissionDialog.isShowing());

        assertEquals(SelectorFragment.class, opened(R.id.ftr_btn_send, 0));
        assertEquals(ReceiveFragment.class, opened(R.id.ftr_btn_receive, 2));
        // Storage is withdrawn before the manual button to show that the manual opens with no
        // permission.
        MainApp.permission_file = false;
        assertEquals(ManualFragment.class, opened(R.id.ftr_btn_manual, 4));

        // Contacts already allowed: back from the settings screen, no contacts panel stays up.
        click(R.id.ftr_btn_send);
        // Both flags are true again only after this flow, so the settings return must not raise
        // the contacts panel.
        tapAlertButton("去授权");
        // RESULT_OK here, unlike the first return, and the latest dialog must not be showing after
        // it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** With storage granted only contacts are asked (no settings screen); once refused, the next tap tells where to grant. */
    @Test
    public void contactsAloneAndRefused() {
        // With storage already granted, the grant button goes straight to the contacts request and
        // no settings screen starts.
        MainApp.permission_file = true;
        click(R.id.ftr_btn_receive);
        tapAlertButton("去授权");
        Dialog permissionDialog = ShadowDialog.getLatestDialog();
        // Denied without granting the permissions, so the app still sees contacts as refused.
        ShadowActivity.PermissionsRequest request = grantContacts(false);
        assertFalse(MainApp.permission_contact);
        assertFalse(permissionDialog.isShowing());

        click(R.id.ftr_btn_receive);
        tapAlertButton("去授权");
        assertEquals("您已永久拒绝通讯录读写权限。请到系统设置手动授予！", ShadowToast.getTextOfLatestToast());
        // The same request object is still the last one, so the second tap made no new request and
        // only showed the toast.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "应用未授权" dialog is up; taps its button with the given text. */
    private void tapAlertButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // findViewsWithText matches any view whose text contains the string, ignoring case, so
        // exactly one match shows this is the unauthorized alert.
        assertEquals(1, find(dialog, "应用未授权").size());
        find(dialog, text).get(0).performClick();
        // The alert must close as soon as its button is tapped, before the looper runs what the
        // tap posted.
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ArrayList<View> find(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /** Answers the pending contacts request (code 1028 for the fragment) as the system does. */
    private ShadowActivity.PermissionsRequest grantContacts(boolean granted) {
        // Robolectric records a permission request as a started activity with this action; reading
        // it also removes it from the started list.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1028, request.requestCode & 0xffff);
        assertEquals(Arrays.asList(CONTACTS), Arrays.asList(request.requestedPermissions));
        int result = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (granted) {
            // Granted only when the answer is yes, so later permission checks agree with the
            // result delivered below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        }
        // Passes the request's full code to the activity so it can route the answer to the
        // fragment that asked.
        activity.onRequestPermissionsResult(request.requestCode, CONTACTS, new int[]{result, result});
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    /** Taps the button, starts the intent it fires and gives the fragment that screen shows. */
    private Class<?> opened(int id, int index) {
        click(id);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssistActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(index, intent.getIntExtra("index", -1));
        ActivityController<AssistActivity> controller = Robolectric.buildActivity(AssistActivity.class, intent).setup();
        Class<?> shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.assist_container).getClass();
        // Destroys the extra screen so it does not remain alive when the next call builds another.
        controller.destroy();
        return shown;
    }
}
