/*
 * Drives the selector screen of AssistActivity under Robolectric against device data that setUp
 * puts into the DeviceProvider instances and the package manager. Each tab loads its list in the
 * background, so loaded() pumps the main looper until the count line stops showing its loading
 * text. Picks are read back through the static TransportApp.checkedId lists, one per tab.
 * MainApp.ISVIP, the first-transfer setting and the cached send beans are static or stored state,
 * so each test sets the values it relies on before acting.
 */
package com.elvarix.tbzs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvarix.libtransport.TransportApp;
import com.elvarix.tbzs.DeviceProvider;
import com.elvarix.tbzs.MainApp;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.activity.AssistActivity;
import com.elvarix.tbzs.activity.PayActivity;
import com.elvarix.tbzs.utils.UserSettingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * J3: the five tabs list what the device holds; a non-VIP user may pick two items, select-all is
 * for VIP users, and submit goes to the send screen (first transfer free) or the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectorFragmentTest {
    private ActivityController<AssistActivity> controller;
    private AssistActivity activity;

    @Before
    public void setUp() {
        // The send beans named here are static and outlive a test, so they are cleared to make
        // each tab read the provider data set below rather than an earlier test's lists.
        TransportApp.musicSendBean = TransportApp.videoSendBean = TransportApp.appSendBean = TransportApp.contactSendBean = null;
        MainApp.ISVIP = false;
        // Index 0 is used only for media and index 1 only for contacts; the tabs then hold 2 audio
        // files, 2 images, 1 video and 2 contacts.
        DeviceProvider[] providers = DeviceProvider.register();
        providers[0].addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new File("/sdcard/Music/a.mp3"));
        providers[0].addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new File("/sdcard/Music/b.mp3"));
        providers[0].addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File("/sdcard/DCIM/c.jpg"));
        providers[0].addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File("/sdcard/DCIM/d.jpg"));
        providers[0].addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File("/sdcard/Movies/e.mp4"));
        providers[1].addContact("张三", "13800000001");
        providers[1].addContact("李四", "13800000002");
        // A package with a fixed label is installed so the apps tab has one row whose label the
        // test can name.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.notes";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Notes";
        app.applicationInfo.sourceDir = "/data/app/notes.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // Index 0 in the intent opens the selector, as TransportFragmentTest.opened shows; setup()
        // takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(AssistActivity.class, new Intent().putExtra("index", 0)).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void listsTabsLimitsNonVipAndSubmits() throws Exception {
        assertEquals("共2个音频文件", loaded());
        // The rows are asserted in the order the screen shows them, which is not the order they
        // were added.
        assertEquals(Arrays.asList("b.mp3", "a.mp3"), labels());
        tapRow(0);
        tapRow(1);
        assertEquals(Arrays.asList(0, 1), TransportApp.checkedId.get(0));
        assertEquals("已选中2个文件", text(R.id.fse_txt_count));

        // Both picks allowed to a non-VIP user are now used, so the first row tapped in the next
        // tab must be refused.
        tapTab(1);
        assertEquals("共2个图片文件", loaded());
        assertEquals(Arrays.asList("d.jpg", "c.jpg"), labels());
        tapRow(0);
        assertEquals("非VIP用户，每次只能传输2个文件", ShadowToast.getTextOfLatestToast());
        // The refused pick opens the pay screen and does not enter checkedId, and the row is
        // rebuilt unchecked.
        assertPayOpened();
        assertTrue(TransportApp.checkedId.get(1).isEmpty());
        assertFalse(rowButton(0).isChecked());

        tapTab(2);
        assertEquals("共1个视频文件", loaded());
        assertEquals(Collections.singletonList("e.mp4"), labels());
        tapTab(3);
        // The count is matched as a pattern because the package manager may list packages besides
        // the one installed in setUp.
        assertTrue(loaded().matches("共\\d+个应用程序"));
        assertTrue(labels().contains("Notes"));
        tapTab(4);
        assertEquals("共2个联系人", loaded());
        assertEquals(Arrays.asList("张三", "李四"), labels());

        // For a non-VIP user select-all is refused in the same way as a third pick: the box stays
        // clear and the pay screen opens.
        tapSelectAll();
        assertFalse(allCheck().isChecked());
        assertPayOpened();
        assertTrue(TransportApp.checkedId.get(4).isEmpty());

        // The two audio picks remain, and since this is the first transfer the send screen opens
        // without payment.
        submit();
        assertTrue(shown() instanceof SendFragment);
    }

    /**
     * Unpicking removes the item itself; VIP users may select all where a tab has items, and a
     * single unpick ends it; after the first transfer submit asks to pay unless VIP.
     */
    @Test
    public void unpickSelectAllAndPaidSubmit() throws Exception {
        // Marks the free first transfer as used, so a later submit by a non-VIP user has to pay.
        UserSettingUtil.setFirstTransport(activity, false);
        loaded();
        // The taps pick 1, then 0, then unpick 1, leaving [0]; this shows the unpicked item is
        // removed and not the entry at that position in the list.
        tapRow(1);
        tapRow(0);
        tapRow(1);
        assertEquals(Collections.singletonList(0), TransportApp.checkedId.get(0));
        assertEquals("已选中1个文件", text(R.id.fse_txt_count));
        submit();
        assertPayOpened();

        MainApp.ISVIP = true;
        // Registers a new empty provider for the media authority; the contacts used later are held
        // by the other provider and stay.
        Robolectric.setupContentProvider(DeviceProvider.class, MediaStore.AUTHORITY); // no photos now
        tapTab(1);
        assertEquals("未发现图片文件", loaded());
        assertFalse(allCheck().isEnabled());
        tapTab(4);
        loaded();
        assertTrue(allCheck().isEnabled());
        // The count of 3 is the one audio pick plus both contacts, so the count covers every tab.
        tapSelectAll();
        assertEquals(Arrays.asList(0, 1), TransportApp.checkedId.get(4));
        assertTrue(rowButton(0).isChecked() && rowButton(1).isChecked());
        assertEquals("已选中3个文件", text(R.id.fse_txt_count));
        // A single unpick ends select-all; leaving the tab and coming back rebuilds it, and the
        // box then shows clear.
        tapRow(1);
        tapTab(0);
        loaded();
        tapTab(4);
        loaded();
        assertFalse(allCheck().isChecked());
        tapSelectAll();
        assertEquals(Arrays.asList(0, 1), TransportApp.checkedId.get(4));
        tapSelectAll();
        assertTrue(TransportApp.checkedId.get(4).isEmpty());
        // One audio pick remains, and a VIP user reaches the send screen even though the first
        // transfer is used.
        submit();
        assertTrue(shown() instanceof SendFragment);
    }

    /** Idles the main thread until the tab's list has been read; gives the count line. */
    private String loaded() throws InterruptedException {
        // Gives up after 10 seconds and returns whatever the count line then shows, so a load that
        // never ends fails on the caller's assert.
        long deadline = System.currentTimeMillis() + 10000;
        while (text(R.id.fse_item_count).startsWith("正在") && System.currentTimeMillis() < deadline) {
            // Runs the main-thread work posted by the background load, then sleeps so the loading
            // thread can post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return text(R.id.fse_item_count);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View row(int id, int position) {
        AdapterView<?> list = activity.findViewById(id);
        // Asks the adapter for a new row (null convertView) rather than the laid-out child, so the
        // row reflects the adapter's current pick state and its click listeners.
        return list.getAdapter().getView(position, null, list);
    }

    private List<String> labels() {
        AdapterView<?> list = activity.findViewById(R.id.fse_data_list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(((TextView) row(R.id.fse_data_list, i).findViewById(R.id.sli_txt_label)).getText().toString());
        }
        return labels;
    }

    private RadioButton rowButton(int position) {
        return row(R.id.fse_data_list, position).findViewById(R.id.sli_radio_btn);
    }

    private void tapRow(int position) {
        row(R.id.fse_data_list, position).findViewById(R.id.sli_item_group).performClick();
        // Runs the main-thread work the click posted, such as the toast and starting the pay
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapTab(int position) {
        // No idle here; the loaded() call that follows pumps the looper.
        row(R.id.fse_tab_grid, position).findViewById(R.id.tgi_shadow_group).performClick();
    }

    private CheckBox allCheck() {
        return activity.findViewById(R.id.fse_all_check);
    }

    private void tapSelectAll() {
        activity.findViewById(R.id.fse_all_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit() {
        // Fails early if the submit button is hidden, since performClick would still fire on a
        // hidden view.
        assertTrue(activity.findViewById(R.id.fse_btn_submit).isShown());
        activity.findViewById(R.id.fse_btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.assist_container);
    }

    /** The pay screen was started; it opens and shows a non-VIP user. */
    private void assertPayOpened() {
        // getNextStartedActivity consumes the intent, so each call checks a start caused by the
        // step just before it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // The pay screen is built from the intent it was given, to check that it reads the current
        // non-VIP state.
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, intent).setup();
        assertEquals("当前身份：非会员", ((TextView) pay.get().findViewById(R.id.pay_txt_state)).getText().toString());
        pay.destroy();
    }
}
