/*
 * Contract for querying and observing the current Wi-Fi connection: open, refresh and close calls,
 * ResultAction listeners, the current WifiAction and WifiInfo, and per-SSID priority.
 */
package com.ixvirex.mjpet.wifi.api;

import android.net.wifi.WifiInfo;

import com.ixvirex.mjpet.wifi.data.connection.ResultAction;
import com.ixvirex.mjpet.wifi.data.connection.WifiAction;

public interface WifiStatusProvider {

    void open();

    void refresh();

    void close();

    void addStateListener(ResultAction listener);

    void removeStateListener(ResultAction listener);

    WifiAction getCurrentConnection();

    WifiInfo getWifiInfo();

    void setNetworkPriority(String ssid,int priority);
}
