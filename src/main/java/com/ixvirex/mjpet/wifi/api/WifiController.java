package com.ixvirex.mjpet.wifi.api;

import android.net.wifi.WifiConfiguration;

import com.ixvirex.mjpet.wifi.data.WifiFlagBean;
import com.ixvirex.mjpet.wifi.data.WifiPasswordBean;
import com.ixvirex.mjpet.wifi.data.WifiScanItem;
import com.ixvirex.mjpet.wifi.model.WifiErrorType;
import com.ixvirex.mjpet.wifi.model.WifiScanType;

import java.util.List;

public interface WifiController {

    void registerCallback(WifiFlagBean flagBean);

    void unregisterCallback(WifiPasswordBean passwordBean);

    /**
     * 连接网络
     *
     * @param ssid 用户需要连接的WiFi热点名称
     */
    void connect(String ssid,WifiErrorType wifiErrorType);

    void removeNetwork(String networkId);

    void setAutoConnect(String networkId,boolean autoConnect);

    void disconnect();

    /**
     *
     * 扫描WiFi
     *
     * */
    void startScan();

    /**
     *
     * 释放资源
     *
     * */
    void release();

    /**
     *排序
     * */
    void sortResults(WifiScanType wifiScanType, List<WifiScanItem> list);

    /**
     *
     * 保存网络
     *
     * */
    void saveNetwork(String ssid, WifiConfiguration config);

}
