/*
 * Action holding only a scan-results callback, with no SSID and no timeout.
 */
package com.ixvirex.mjpet.wifi.data.connection;

import com.ixvirex.mjpet.wifi.api.WifiResultsCallback;

/**
 * wifi扫描结果
 *
 */
public class ResultAction extends WifiAction {
    public WifiResultsCallback callback;

    public ResultAction(WifiResultsCallback callback) {
        this.callback = callback;
    }
}
