/*
 * Timed connect action that adds a WifiConfiguration to the SSID and callback held by TimedAction,
 * from which it also gets its timeout and active-state handling.
 */
package com.ixvirex.mjpet.wifi.data.connection;

import android.net.wifi.WifiConfiguration;

import com.ixvirex.mjpet.wifi.api.WifiConnectCallback;

/**
 * 带wifi配置的动作
 *
 */
public class ConfigWifiAction extends TimedAction {

    public ConfigWifiAction(String ssid, WifiConfiguration config, WifiConnectCallback callback) {
        super(ssid, callback);
        this.config = config;
    }

    public WifiConfiguration config;

    @Override
    public String toString() {
        // Produces text such as "ConfigWifiAction | actionState:2 | Home".
        return super.toString()
                + " | " + ssid;
    }
}
