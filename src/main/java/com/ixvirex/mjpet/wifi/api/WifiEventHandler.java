/*
 * Receives raw system Wi-Fi broadcasts as whole Intents, one method per action;
 * WifiBroadcastReceiver picks the method, and implementations read the extras themselves.
 */
package com.ixvirex.mjpet.wifi.api;

import android.content.Intent;

public interface WifiEventHandler {
    /**
     * 系统Wi-Fi状态：已打开、关闭、正在打开、正在关闭
     *
     * @param intent
     */
    void onWifiStateChanged(Intent intent);

    /**
     * 获得热点信息
     *
     * @param intent
     */
    void onScanResults(Intent intent);


    void onSupplicantStateChanged(Intent intent);

    /**
     * 当Wi-Fi连接发生改变：连接上/断开
     *
     * @param intent
     */
    void onConnectionStateChanged(Intent intent);
}
