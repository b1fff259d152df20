/*
 * Starts a receiver screen and a sender screen of AssistActivity in one process and lets them
 * exchange data over real sockets on the loopback address, which setUp makes the Wi-Fi address.
 * The socket threads post their results to the main looper, which Robolectric does not run by
 * itself, so await() runs its tasks one at a time until the awaited state appears. Files, a
 * contact and media records are set up first, and the static send beans and checkedId lists decide
 * what the sender offers. Every screen is kept in screens so tearDown can close them in reverse
 * order.
 */
package com.elvarix.tbzs.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvarix.libtransport.TransportApp;
import com.elvarix.libtransport.bean.FileInfoBean;
import com.elvarix.libtransport.bean.TransportListBean;
import com.elvarix.libtransport.bean.TransportType;
import com.elvarix.libtransport.manager.TransportData;
import com.elvarix.libtransport.utils.ContactOperateUtil;
import com.elvarix.libtransport.utils.MediaFileUtil;
import com.elvarix.tbzs.DeviceProvider;
import com.elvarix.tbzs.MainApp;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.activity.AssistActivity;
import com.elvarix.tbzs.activity.QRCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J4 and J5: a sender and a receiver screen on this machine, joined by the websocket (1123) and
 * the transfer sockets (4567) on the receiver's Wi-Fi address, here the loopback address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransportTest {
    /**
     * Kept in start order; tests that start the receiver first find it at 0 and the sender at 1.
     */
    private final List<ActivityController<AssistActivity>> screens = new ArrayList<>();
    private File song;
    private File picture;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The receiver shows and serves this address, so the sender can reach it on the same
        // machine.
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // These static beans are cleared so the sender reads the files and contact made below.
        TransportApp.musicSendBean = TransportApp.photoSendBean = TransportApp.contactSendBean = null;
        DeviceProvider[] providers = DeviceProvider.register();
        // Sizes of 3000 and 5000 bytes make the two files differ in length as well as in content.
        song = write("Music/song.mp3", 3000);
        picture = write("Pictures/picture.jpg", 5000);
        providers[0].addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        providers[0].addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        providers[1].addContact("Alice", "13800001111");
    }

    /** Sender first, so its websocket closes before the receiver's server stops. */
    @After
    public void tearDown() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void sendsPickedMusicPhotoAndContactByIp() throws Exception {
        MainApp.ISVIP = true; // three picks are for VIP users only
        // The receiver starts first so its server is listening before the sender tries to connect.
        AssistActivity receiver = start(2);
        AssistActivity sender = start(0);
        pick(sender, "共1个音频文件", "song.mp3");
        tab(sender, 1);
        pick(sender, "共1个图片文件", "picture.jpg");
        tab(sender, 4);
        pick(sender, "共1个联系人", "Alice");
        // The send screen replaces the selector; await waits until its connect button exists.
        sender.findViewById(R.id.fse_btn_submit).performClick();
        await(() -> sender.findViewById(R.id.fse_btn_connect) != null);

        // An empty address and an incomplete one are each rejected with a hint and no connection.
        connect(sender, "");
        assertEquals("IP地址不能为空", text(sender, R.id.fse_edit_hint));
        connect(sender, "192.168.1");
        assertEquals("IP地址不合法", text(sender, R.id.fse_edit_hint));
        // The address shown by the receiver is the loopback address set in setUp.
        connect(sender, text(receiver, R.id.fre_ip_address));
        await(() -> inDialog("接受") != null);
        assertNotNull(inDialog("传输请求"));
        assertNotNull(inDialog("是否接受来自" + TransportApp.deviceName + "的资料传输？"));
        inDialog("接受").performClick();
        await(() -> text(receiver, R.id.fre_receive_hint).equals("接收完成")
                && text(sender, R.id.fse_state_hint).equals("资料已全部发送"));

        // Compares the bytes, so a transfer that only creates the files with the right names would
        // still fail.
        assertArrayEquals(Files.readAllBytes(song.toPath()),
                Files.readAllBytes(new File(TransportApp.music_path, "song.mp3").toPath()));
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(new File(TransportApp.photo_path, "picture.jpg").toPath()));
        List<FileInfoBean> contacts = ContactOperateUtil.getAllContact(receiver);
        // The receiver's contacts hold two entries, the one from setUp and the one received, which
        // comes second.
        assertEquals(2, contacts.size());
        assertEquals("Alice", contacts.get(1).getContName());
        assertEquals("13800001111", contacts.get(1).getContNum());
        for (TransportType type : new TransportType[]{TransportType.MUSIC, TransportType.PHOTO, TransportType.CONTACT}) {
            List<TransportListBean> rows = TransportData.getHistoryList(type);
            assertEquals(2, rows.size());
            // Each history list holds two rows whose states add up to 1, so one row has state 0
            // and the other state 1.
            assertEquals(1, rows.get(0).getState() + rows.get(1).getState()); // one sent, one received
        }
        // The sender's screen closes its websocket as it goes, while the receiver's server still runs.
        screens.remove(1).pause().stop().destroy();
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("WebSocketConnectReadThread")));
    }

    /** The receiver's code decodes to its address; a scan of it connects, other content is refused. */
    @Test
    public void scannedCodeConnectsAndRejectEndsTheWait() throws Exception {
        // Camera permission is granted so the scan button starts the scanner and not a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AssistActivity receiver = start(2);
        // Index 1 opens the send screen directly, without the selector.
        AssistActivity sender = start(1);
        // The QR code is read from the receiver's image view and decoded with ZXing; this works
        // because native graphics mode gives the bitmap real pixels.
        Bitmap code = ((BitmapDrawable) ((ImageView) receiver.findViewById(R.id.fre_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("{\"tag\":355462,\"ip\":\"" + text(receiver, R.id.fre_ip_address) + "\"}", content);

        sender.findViewById(R.id.fse_btn_scan).performClick();
        // peek leaves the intent in place, so the same intent can carry the two scan results
        // below.
        Intent scan = shadowOf(sender).peekNextStartedActivityForResult().intent;
        assertEquals(QRCodeActivity.class.getName(), scan.getComponent().getClassName());
        // A code with a different tag gives the unrecognized-code toast and opens no dialog.
        shadowOf(sender).receiveResult(scan, Activity.RESULT_OK, scanned("{\"tag\":1,\"ip\":\"x\"}"));
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        shadowOf(sender).receiveResult(scan, Activity.RESULT_OK, scanned(content));
        await(() -> inDialog("拒绝") != null);
        inDialog("拒绝").performClick();
        // The receiver's screen finishes as soon as it rejects the request.
        assertTrue(receiver.isFinishing());
        await(() -> inDialog("对方已拒绝") != null);
        sender.onBackPressed();
        assertTrue(sender.isFinishing());
    }

    /** Leaving mid-transfer asks first, sends 203258, and the receiver shows that the sender quit. */
    @Test
    public void leavingMidTransferAsksAndReceiverSeesTheQuit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The beans and picks are filled in directly in place of the selector: list 0 holds audio
        // picks and list 1 image picks, each picking its first item.
        TransportApp.musicSendBean = MediaFileUtil.getAllMusicInfo(context);
        TransportApp.photoSendBean = MediaFileUtil.getAllImageInfo(context);
        TransportApp.checkedId.get(0).add(0);
        TransportApp.checkedId.get(1).add(0);
        AssistActivity receiver = start(2);
        AssistActivity sender = start(1);
        connect(sender, text(receiver, R.id.fre_ip_address));
        await(() -> inDialog("接受") != null);
        inDialog("接受").performClick();
        // Stops right after the music is counted, before its end starts the photo.
        await(() -> text(sender, R.id.fse_audio_count).equals("1/1"));

        sender.onBackPressed();
        // Back during a transfer does not finish the sender; it asks first, and only the confirm
        // button ends the screen.
        assertFalse(sender.isFinishing());
        assertNotNull(inDialog("传输未完成，确定要结束本次传输吗？"));
        inDialog("确定").performClick();
        assertTrue(sender.isFinishing());
        await(() -> text(receiver, R.id.fre_receive_hint).equals("对方已退出，本次传输结束"));
        // Sleeps and runs the looper again so any message still arriving has time to change the
        // hint; the hint must stay the same.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("对方已退出，本次传输结束", text(receiver, R.id.fre_receive_hint));
        // Once the transfer is over, back finishes the receiver at once without asking.
        receiver.onBackPressed();
        assertTrue(receiver.isFinishing());
    }

    /** The receiver leaving while a file arrives ends its screen; that file's late message changes nothing. */
    @Test
    public void receiverLeavingMidFileEndsItsScreen() throws Exception {
        TransportApp.musicSendBean = MediaFileUtil.getAllMusicInfo(RuntimeEnvironment.getApplication());
        TransportApp.checkedId.get(0).add(0);
        AssistActivity receiver = start(2);
        AssistActivity sender = start(1);
        connect(sender, text(receiver, R.id.fre_ip_address));
        await(() -> inDialog("接受") != null);
        inDialog("接受").performClick();
        // Waits until the music history has a row in state 1, which shows the song's transfer is
        // under way.
        await(() -> TransportData.getHistoryList(TransportType.MUSIC).stream().anyMatch(row -> row.getState() == 1));
        Thread.sleep(100); // the song's message now waits on the main thread

        receiver.onBackPressed();
        inDialog("确定").performClick();
        assertTrue(receiver.isFinishing());
        // Index 0 is the receiver; it is destroyed before the looper runs the song's pending
        // message, so that message arrives after the screen is gone.
        screens.remove(0).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The received file still matches the source byte for byte after that late message runs.
        assertArrayEquals(Files.readAllBytes(song.toPath()),
                Files.readAllBytes(new File(TransportApp.music_path, "song.mp3").toPath()));
    }

    private AssistActivity start(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssistActivity.class).putExtra("index", index);
        ActivityController<AssistActivity> controller = Robolectric.buildActivity(AssistActivity.class, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static File write(String name, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // The bytes follow a fixed pattern that depends on position and size and wraps in the
            // cast; for size 3000 at i = 1 the value 3031 becomes 215, which as a signed byte is
            // -41.
            bytes[i] = (byte) (i * 31 + size);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static Intent scanned(String content) {
        // Builds the result intent in the form the ZXing scanner returns, with the content and the
        // QR_CODE format.
        return new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, content)
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
    }

    /** Waits for the list to load, then taps the row with that label. */
    private static void pick(Activity sender, String loaded, String label) throws Exception {
        await(() -> text(sender, R.id.fse_item_count).equals(loaded));
        AbsListView list = sender.findViewById(R.id.fse_data_list);
        // The list has no children until it is laid out, and findItemContainingText searches only
        // laid-out rows.
        shadowOf(list).populateItems();
        shadowOf(list).findItemContainingText(label).findViewById(R.id.sli_item_group).performClick();
    }

    private static void tab(Activity sender, int index) {
        AbsListView grid = sender.findViewById(R.id.fse_tab_grid);
        shadowOf(grid).populateItems();
        // getChildAt works only after populateItems, and its index equals the tab position because
        // every tab fits in the grid.
        grid.getChildAt(index).findViewById(R.id.tgi_shadow_group).performClick();
    }

    private static void connect(Activity sender, String ip) {
        ((EditText) sender.findViewById(R.id.fse_ip_edit)).setText(ip);
        sender.findViewById(R.id.fse_btn_connect).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view showing exactly this text in the newest open dialog that has one, or null. */
    private static View inDialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Looks from newest to oldest; a dialog in this list may already be dismissed, so only
        // those still showing are searched.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Matches the whole trimmed text exactly, unlike findViewsWithText, so a label that only
        // contains the text does not count.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper one task at a time until done, waiting on the socket threads. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // Fails with the message once 15 seconds pass without the condition becoming true.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            if (main.isIdle()) {
                // With the looper idle, the work can only come from the socket threads, so it
                // sleeps briefly and checks again.
                Thread.sleep(5);
            } else {
                // Runs a single task and then checks the condition again, so a brief state such as
                // a count shown just before the next step is still seen.
                main.runOneTask();
            }
        }
    }
}
