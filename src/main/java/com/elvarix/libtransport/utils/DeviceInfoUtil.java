package com.elvarix.libtransport.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elvarix.libtransport.bean.DeviceInfoBean;
import com.elvarix.libtransport.listener.DeviceInfoListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceInfoUtil {
    String multicastHost = "224.0.0.1";
    InetAddress receiveAddress;
    boolean isSend;
    boolean isReceiver;

    public void setCallback(DeviceInfoListener callback) {
        this.callback = callback;
    }

    DeviceInfoListener callback;
    MulticastSocket sendSocket;
    ArrayList<DeviceInfoBean> deviceDialogBeans;
    MulticastSocket multicastSocket;

    private Handler handler;

    public static String getLocalIpAddress(Context context) {
        String ipaddress = "";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifiManager == null ? null : wifiManager
                .getConnectionInfo();
        if (wifiinfo != null) {
            int i = wifiinfo.getIpAddress();
            ipaddress = (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
                    + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
        }
        return ipaddress;
    }

    public void sendUDPBroadcas(int type, String ipAddress, String deviceName) {
        isSend = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramPacket dataPacket;
                JSONObject jsonObject = new JSONObject();
                try {
                    // A positive type announces "message", and zero or below announces
                    // "transport". The receiver keys devices on this value plus ipAddress.
                    jsonObject.put("type", type > 0 ? "message" : "transport").put("ipAddress", ipAddress).put("deviceName", deviceName);
                    sendSocket = new MulticastSocket();
                    sendSocket.setTimeToLive(4);
                    byte[] buff = jsonObject.toString().getBytes();
                    InetAddress broadcastAddress = InetAddress.getByName(multicastHost);
                    dataPacket = new DatagramPacket(buff, buff.length,
                            broadcastAddress, 5035);
                    // closeUDPSend clears isSend and closes the socket. A send on the closed
                    // socket throws, and the catch below then ends the thread.
                    while (isSend) {
                        Log.e("sendUDPBroadcas", "send udp boradcas...");
                        sendSocket.send(dataPacket);
                        Thread.sleep(2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void initUDPReceiver() {
        try {
            isReceiver = true;
            deviceDialogBeans = new ArrayList<>();
            multicastSocket = new MulticastSocket(5035);
            receiveAddress = InetAddress.getByName(multicastHost);
            multicastSocket.joinGroup(receiveAddress);
        } catch (IOException e) {
            e.printStackTrace();
            // With no socket to read there is nothing to receive, so startUDPReceiver's loop ends.
            isReceiver = false;
        }
    }

    public void startUDPReceiver() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isReceiver) {
                    Log.e("startUDPReceiver", "device search...");
                    // A datagram longer than 1024 bytes is cut to the buffer and then fails to
                    // parse. Like any bad packet, it is printed in the catch and the loop goes on.
                    byte[] data = new byte[1024];
                    DatagramPacket dataPacket = new DatagramPacket(data, data.length);
                    try {
                        if (!multicastSocket.isClosed()) {
                            // Blocks until a packet arrives. closeUDPReceiver closes the socket,
                            // which ends the wait with an exception and, with isReceiver already
                            // false, ends the loop.
                            multicastSocket.receive(dataPacket);
                            int len = dataPacket.getLength();
                            String broadcastInfo = new String(data, 0, len);
                            JSONObject jsonObject = new JSONObject(broadcastInfo);
                            String type = jsonObject.getString("type");
                            String deviceName = jsonObject.getString("deviceName");
                            String ipAddress = jsonObject.getString("ipAddress");
                            boolean isNewdevice = true;
                            // A device counts as new unless a listed entry has the same type and
                            // IP address, so a changed deviceName alone adds nothing.
                            for (DeviceInfoBean deviceBean : deviceDialogBeans) {
                                if (deviceBean.getType().equals(type) && deviceBean.getIpAddress().equals(ipAddress)) {
                                    isNewdevice = false;
                                    break;
                                }
                            }
                            if (isNewdevice) {
                                deviceDialogBeans.add(new DeviceInfoBean(type, deviceName, ipAddress));
                                // The listener gets the live list, which this thread keeps adding
                                // to and which the reset and close methods clear.
                                callback.onDeviceChanged(deviceDialogBeans);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Clearing lets listed devices be reported again on their next announcement. Before
     * initUDPReceiver the list is null and nothing happens.
     */
    public void resetDeviceList() {
        if (deviceDialogBeans != null) {
            deviceDialogBeans.clear();
        }
    }

    public void closeUDPSend() {
        isSend = false;
        if (sendSocket != null && !sendSocket.isClosed()) {
            sendSocket.close();
        }
    }

    public void closeUDPReceiver() {
        isReceiver = false;
        if (multicastSocket != null && !multicastSocket.isClosed()) {
            multicastSocket.close();
            deviceDialogBeans.clear();
        }
    }

    void sendMessage(int what, Object data) {
        if (handler != null) {
            Message.obtain(handler, what, data).sendToTarget();
        }
    }

    public static boolean isIPAddress(String ipAddress) {
        // Each octet must be 0 to 255 with no leading zeros: [1-9]?\d covers 0-99, 1\d{2} covers
        // 100-199, 2[0-4]\d covers 200-249, and 25[0-5] covers 250-255.
        final String range = "(([1-9]?\\d|1\\d{2}|2[0-4]\\d|25[0-5])\\.){3}([1-9]?\\d|1\\d{2}|2[0-4]\\d|25[0-5])";
        final String port = "(:[0-9]{1,5})?";
        final String urlSuffix = "(\\/.*)?$";
        String regex = "^" + range + port + urlSuffix;
        return Pattern.matches(regex, ipAddress);
    }
}
