/*
 * Scan action holding a progress callback and an SSID, which toString appends after the class name
 * and state.
 */
package com.ixvirex.mjpet.wifi.data.connection;

import com.ixvirex.mjpet.wifi.api.WifiProgressCallback;

/**
 * 扫描wifi
 *
 */
public class ScanAction extends WifiAction {
    public WifiProgressCallback callback;
    public String ssid;

    @Override
    public String toString() {
        return super.toString()
                + " | " + ssid;
    }
}
