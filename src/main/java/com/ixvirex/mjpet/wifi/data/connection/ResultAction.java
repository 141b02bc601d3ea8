package com.ixvirex.mjpet.wifi.data.connection;

import com.ixvirex.mjpet.wifi.api.WifiResultsCallback;

/**
 * wifi扫描结果
 *
 */
public class ResultAction extends WifiAction {
    public WifiResultsCallback result;

    /**
     * Holds only the callback that receives scan results.
     */
    public ResultAction(WifiResultsCallback result) {
        this.result = result;
    }
}
