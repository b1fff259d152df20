/*
 * Holds one discovered device as three strings set only by the constructor; the class has no
 * setters, and it does no parsing or checking of the values.
 */
package com.elvarix.libtransport.bean;

/**
 * 设备信息：一台由UDP组播发现的设备
 */
public class DeviceInfoBean {

    private String type;
    private String deviceName;
    private String ipAddress;

    /**
     * @param type       设备类型（广播中的"type"）
     * @param deviceName 设备名称
     * @param ipAddress  IP地址
     */
    public DeviceInfoBean(String type, String deviceName, String ipAddress) {
        this.type = type;
        this.deviceName = deviceName;
        this.ipAddress = ipAddress;
    }

    public String getType() {
        return type;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
