/*
 * Action recording a connection failure, holding the SSID involved and the failure callback stored
 * with it.
 */
package com.ixvirex.mjpet.wifi.data.connection;

import com.ixvirex.mjpet.wifi.api.WifiFailureCallback;

/**
 * wifi连接失败
 *
 */
public class ErrorAction extends WifiAction {
    public WifiFailureCallback error;
    public String ssid;

    @Override
    public String toString() {
        return super.toString()
                + " | " + ssid;
    }
}
