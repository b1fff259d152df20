/*
 * Tests MediaFileUtil, StorageConvertUtil and ContactOperateUtil against a device built by the
 * test. DeviceProvider supplies the media and contact rows, and the package manager shadow
 * supplies installed apps. The Robolectric shadows record the started intents and toasts. Further
 * tests cover the folders and FileProvider URIs used to open, install and share files, a QR code
 * read back with ZXing, and the storage numbers of a registered volume.
 */
package com.elvarix.libtransport.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;

import com.elvarix.libtransport.TransportApp;
import com.elvarix.libtransport.bean.FileInfoBean;
import com.elvarix.tbzs.DeviceProvider;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** J9: MediaFileUtil, StorageConvertUtil and ContactOperateUtil on what the device holds. */
@RunWith(RobolectricTestRunner.class)
public class MediaFileUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsMediaAppsAndContacts() {
        // Index 0 is the MediaStore provider and index 1 the contacts provider.
        DeviceProvider[] p = DeviceProvider.register();
        p[0].addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new File("/sdcard/a.mp3"));
        p[0].addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new File("/sdcard/b.mp3"));
        p[0].addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File("/sdcard/c.jpg"));
        p[0].addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File("/sdcard/d.mp4"));
        // The music comes back in reverse insertion order, so b.mp3 comes before a.mp3, with send
        // types 0 for audio, 1 for images and 2 for video.
        assertFiles(MediaFileUtil.getAllMusicInfo(app), 0, "b.mp3", "a.mp3");
        assertFiles(MediaFileUtil.getAllImageInfo(app), 1, "c.jpg");
        assertFiles(MediaFileUtil.getAllVideoInfo(app), 2, "d.mp4");

        install("com.example.game", 0);
        // The loop below fails if an app flagged FLAG_SYSTEM shows up in the list.
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        List<FileInfoBean> apps = MediaFileUtil.getAllAppInfo(app);
        FileInfoBean game = null;
        for (FileInfoBean bean : apps) {
            assertTrue(!bean.getContNum().equals("com.example.system"));
            game = bean.getContNum().equals("com.example.game") ? bean : game;
        }
        // An app entry has send type 3 and takes its file and name from the sourceDir and label
        // that install sets.
        assertEquals(3, game.getSendType());
        assertEquals("/data/app/com.example.game.apk", game.getSendFile().getPath());
        assertEquals("com.example.game label", game.getContName());

        // The contact goes in through the contacts provider: a raw contact row first, then its
        // name and phone data rows, which give one contact with send type 4.
        ContactOperateUtil.addContact(app, "Ann", "13800138000");
        List<FileInfoBean> contacts = ContactOperateUtil.getAllContact(app);
        assertEquals(1, contacts.size());
        assertEquals(4, contacts.get(0).getSendType());
        assertEquals("Ann", contacts.get(0).getContName());
        assertEquals("13800138000", contacts.get(0).getContNum());
    }

    @Test
    public void opensInstallsAndSharesThroughTheFileProvider() throws Exception {
        // FileProvider's cached roots would still point at an earlier test's storage folder.
        DeviceProvider.forgetFileProviderRoots();
        // The children are deleted before root_path because File.delete removes only empty
        // directories; createDirectory then has to recreate each folder.
        for (String path : new String[]{TransportApp.music_path, TransportApp.photo_path, TransportApp.video_path, TransportApp.apk_path, TransportApp.root_path}) {
            new File(path).delete();
        }
        MediaFileUtil.createDirectory();
        for (String path : new String[]{TransportApp.music_path, TransportApp.photo_path, TransportApp.video_path, TransportApp.apk_path}) {
            assertTrue(path, new File(path).isDirectory());
        }
        File photo = new File(TransportApp.photo_path, "p.jpg");
        File apk = new File(TransportApp.apk_path, "g.apk");
        // The photo folder maps to the provider's "external" root, so this is the URI the intents
        // below must carry.
        Uri photoUri = Uri.parse("content://com.elvarix.tbzs.fileprovider/external/ExtremeTransport/photo/p.jpg");

        MediaFileUtil.openFile(app, photo, 1, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(photoUri, intent.getData());
        assertEquals("image/*", intent.getType());

        // A received APK (state 1) opens as a package archive.
        MediaFileUtil.openFile(app, apk, 3, 1);
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Uri.parse("content://com.elvarix.tbzs.fileprovider/external/ExtremeTransport/apk/g.apk"), intent.getData());
        // State 0 marks a sent APK, which starts nothing and only shows a toast.
        MediaFileUtil.installApk(app, apk, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("只能安装接收到的应用程序", ShadowToast.getTextOfLatestToast());

        // Sharing wraps an ACTION_SEND, with the file's URI as its stream, inside a chooser.
        MediaFileUtil.shareFile(app, photo);
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(photoUri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With activity checking on, an intent that no activity resolves fails to start, which
        // makes openFile show its no-app toast.
        shadowOf(app).checkActivities(true);
        MediaFileUtil.openFile(app, photo, 2, 0);
        assertEquals("没有可供打开此文件类型的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrcodeDecodesBackToItsText() throws Exception {
        // The JSON text includes non-ASCII characters, so the round trip also checks that the
        // encoding survives.
        String text = "{\"tag\":355462,\"ip\":\"192.168.1.23\",\"name\":\"传输\"}";
        Bitmap bitmap = MediaFileUtil.createQrcode(text);
        assertEquals(500, bitmap.getWidth());
        assertEquals(500, bitmap.getHeight());
        int[] pixels = new int[500 * 500];
        bitmap.getPixels(pixels, 0, 500, 0, 0, 500, 500);
        // The 500 by 500 pixels are read back through a binarizer and QRCodeReader to recover the
        // text.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(500, 500, pixels)));
        assertEquals(text, new QRCodeReader().decode(binary).getText());
    }

    @Test
    public void storageInfoOfTheVolumesOrZeros() {
        File volume = new File("/storage/emulated/0");
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolume.Builder("primary", volume, "Internal", Process.myUserHandle(), "mounted").build());
        // The arguments are 1000 blocks in total, 300 free and 200 available, with Robolectric's
        // default block size of 4096; the result is total 1000×4096 and used (1000−200)×4096 =
        // 800×4096.
        ShadowStatFs.registerStats(volume, 1000, 300, 200);
        assertArrayEquals(new long[]{1000L * 4096, 800L * 4096}, StorageConvertUtil.getStorageInfo(app));

        // A context whose storage service is null must make getStorageInfo return two zeros rather
        // than fail.
        Context noStorage = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return name.equals(Context.STORAGE_SERVICE) ? null : super.getSystemService(name);
            }
        };
        assertArrayEquals(new long[2], StorageConvertUtil.getStorageInfo(noStorage));
    }

    /**
     * sourceDir and nonLocalizedLabel are the fields the app-list assertions above read back as
     * file path and name.
     */
    private void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        info.applicationInfo.nonLocalizedLabel = pkg + " label";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Checks the count and each entry's send type and file name, in order.
     */
    private static void assertFiles(List<FileInfoBean> list, int type, String... names) {
        assertEquals(names.length, list.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(type, list.get(i).getSendType());
            assertEquals(names[i], list.get(i).getSendFile().getName());
        }
    }
}
