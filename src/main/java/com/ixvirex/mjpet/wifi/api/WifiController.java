/*
 * Listener contract for the whole Wi-Fi lifecycle: radio on and off, scan start and list updates,
 * connect progress, success and failure, and the results of disconnect, forget and network-add
 * requests. Each method is a one-way notification with no return value, so implementations only
 * react to events and never steer the engine through this interface. onListChanged carries a
 * WifiScanType telling whether the list came from a fresh scan or from re-sorting existing items.
 */
package com.ixvirex.mjpet.wifi.api;

import android.net.wifi.WifiConfiguration;

import com.ixvirex.mjpet.wifi.data.WifiFlagBean;
import com.ixvirex.mjpet.wifi.data.WifiPasswordBean;
import com.ixvirex.mjpet.wifi.data.WifiScanItem;
import com.ixvirex.mjpet.wifi.model.WifiErrorType;
import com.ixvirex.mjpet.wifi.model.WifiScanType;

import java.util.List;

/**
 * What the Wi-Fi engine (WifiCore) reports to the listeners registered with
 * wifi.WifiController.addListener.
 */
public interface WifiController {

    void onDisconnectResult(WifiFlagBean flagBean);

    void onForgetResult(WifiPasswordBean passwordBean);

    /**
     * 连接失败
     *
     * @param ssid 连接失败的WiFi热点名称
     */
    void onConnectFailed(String ssid,WifiErrorType wifiErrorType);

    void onConnecting(String ssid);

    void onConnected(String ssid,boolean connected);

    void onWifiEnabled();

    /**
     *
     * WiFi已关闭
     *
     * */
    void onWifiDisabled();

    /**
     *
     * 开始扫描
     *
     * */
    void onScanStarted();

    /**
     *列表数据变化：扫描结束或重新排序
     * */
    void onListChanged(WifiScanType wifiScanType, List<WifiScanItem> list);

    /**
     *
     * 已添加网络配置
     *
     * */
    void onNetworkAdded(String ssid, WifiConfiguration config);

}
