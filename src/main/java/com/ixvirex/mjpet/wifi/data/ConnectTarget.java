/*
 * Target of a connect request: the SSID, its configuration and a saved flag. isSaved also requires
 * a configuration to be present.
 */
package com.ixvirex.mjpet.wifi.data;

import android.net.wifi.WifiConfiguration;

/**
 * 联网请求的目标参数
 *
 */
public class ConnectTarget {

    /**
     * 热点名称
     */
    public String ssid;

    /**
     * 连接信息
     */
    public WifiConfiguration config;

    /**
     * 是否已保存
     */
    public boolean saved;

    public boolean isSaved() {
        return saved && config != null;
    }
}
