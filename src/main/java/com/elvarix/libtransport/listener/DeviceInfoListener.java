/*
 * Callback interface that hands a list of devices to onDeviceChanged.
 */
package com.elvarix.libtransport.listener;

import com.elvarix.libtransport.bean.DeviceInfoBean;

import java.util.ArrayList;

/**
 * 设备信息监听接口
 *
 */
public interface DeviceInfoListener {

    void onDeviceChanged(ArrayList<DeviceInfoBean> devices);

}
