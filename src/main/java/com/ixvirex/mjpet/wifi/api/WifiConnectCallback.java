/*
 * Connection-attempt callback: beyond onStart, it reports success with the joined
 * WifiConfiguration or failure with an integer error type.
 */
package com.ixvirex.mjpet.wifi.api;

import android.net.wifi.WifiConfiguration;

public interface WifiConnectCallback extends WifiCallback {

    /**
     *
     * 连接成功后的回调
     *
     * */
    void onConnect(WifiConfiguration mConfiguration);


    /**
     *
     * 错误回调
     *
     * @param type 错误类型
     * */
    void onError(int type);
}
