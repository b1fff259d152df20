/*
 * Tests DeviceInfoUtil's device discovery over UDP. One instance receives while two others
 * broadcast to loopback as different device types, and every callback's device list is collected.
 * A second test checks that a receiver whose port is already taken lets its threads end. A third
 * checks the Wi-Fi address lookup and the IP-string check.
 */
package com.elvarix.libtransport.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.elvarix.libtransport.bean.DeviceInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J9: device discovery by UDP multicast, the Wi-Fi address and the IP check. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilTest {

    @Test
    public void senderAndReceiverFindEachOtherOnce() throws Exception {
        // The callback runs on the receiver's thread while this thread polls the size, so the list
        // must be safe to share across threads.
        List<List<DeviceInfoBean>> heard = new CopyOnWriteArrayList<>();
        DeviceInfoUtil receiver = new DeviceInfoUtil();
        // Each snapshot is copied because the receiver may go on changing its own list.
        receiver.setCallback(devices -> heard.add(new ArrayList<>(devices)));
        receiver.initUDPReceiver();
        receiver.startUDPReceiver();
        DeviceInfoUtil message = new DeviceInfoUtil();
        DeviceInfoUtil transport = new DeviceInfoUtil();
        // From the checks below, type 1 is reported as "message" and type 0 as "transport".
        message.sendUDPBroadcas(1, "127.0.0.1", "phone A");
        waitFor(heard, 1);
        transport.sendUDPBroadcas(0, "127.0.0.1", "phone B");
        waitFor(heard, 2);
        // This waits long enough for repeated broadcasts to arrive; a size that stays at 2 shows
        // that a device already known does not fire the callback again.
        Thread.sleep(2500);
        assertEquals("a repeat broadcast adds nothing", 2, heard.size());
        List<DeviceInfoBean> devices = heard.get(1);
        assertEquals("message", devices.get(0).getType());
        assertEquals("phone A", devices.get(0).getDeviceName());
        assertEquals("127.0.0.1", devices.get(0).getIpAddress());
        assertEquals("transport", devices.get(1).getType());

        // After the reset, ongoing broadcasts rebuild the list, so two more callbacks of sizes 1
        // and 2 bring the total to 4.
        receiver.resetDeviceList();
        waitFor(heard, 4);
        assertEquals(2, heard.get(3).size());

        message.closeUDPSend();
        transport.closeUDPSend();
        receiver.closeUDPReceiver();
        // The fields are read directly, which works because the test shares DeviceInfoUtil's
        // package.
        assertTrue(message.sendSocket.isClosed() && transport.sendSocket.isClosed());
        assertTrue(receiver.multicastSocket.isClosed());
        assertTrue(receiver.deviceDialogBeans.isEmpty());
    }

    /** With the port taken by another socket, the receiver has nothing to read and its thread ends. */
    @Test
    public void receiverThatCannotBindStops() throws Exception {
        // Binding port 5035 first means the receiver cannot get it.
        try (DatagramSocket taken = new DatagramSocket(5035)) {
            DeviceInfoUtil receiver = new DeviceInfoUtil();
            receiver.initUDPReceiver();
            receiver.startUDPReceiver();
            long deadline = System.currentTimeMillis() + 5000;
            // This scans every live thread's stack for frames of DeviceInfoUtil's nested classes
            // (names with "$"), polling every 20 ms until none remain and failing after 5 s.
            while (Thread.getAllStackTraces().values().stream().anyMatch(frames -> Arrays.stream(frames)
                    .anyMatch(frame -> frame.getClassName().startsWith(DeviceInfoUtil.class.getName() + "$")))) {
                assertTrue("a discovery thread still runs", System.currentTimeMillis() < deadline);
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void localAddressFromWifiAndIpCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.200"));
        shadowOf((WifiManager) app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        assertEquals("192.168.1.200", DeviceInfoUtil.getLocalIpAddress(app));

        // An address may carry a port and a trailing path.
        for (String ip : new String[]{"0.0.0.0", "255.255.255.255", "10.0.2.15:1123", "192.168.1.5:8080/path/x"}) {
            assertTrue(ip, DeviceInfoUtil.isIPAddress(ip));
        }
        // These are rejected: empty, three octets, an octet above 255, a leading zero, an empty or
        // six-digit port, a letter, and a trailing space.
        for (String ip : new String[]{"", "192.168.1", "256.1.1.1", "01.2.3.4", "1.2.3.4:", "1.2.3.4:123456", "a.b.c.d", "1.2.3.4 "}) {
            assertFalse(ip, DeviceInfoUtil.isIPAddress(ip));
        }
    }

    /**
     * This polls every 20 ms for up to 5 s, then asserts the exact size, so a list that grows too
     * far also fails.
     */
    private static void waitFor(List<?> list, int size) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (list.size() < size && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(size, list.size());
    }
}
