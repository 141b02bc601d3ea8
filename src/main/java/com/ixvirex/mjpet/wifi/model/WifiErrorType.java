/*
 * Reasons a connection attempt failed, passed to WifiController.onConnectFailed; UNKNOWN covers
 * anything unclassified.
 */
package com.ixvirex.mjpet.wifi.model;

public enum WifiErrorType {
    /**
     * 密码错误
     * */
    PASSWORD_ERROR,
    /**
     * 直接错误
     * */
    DIRECT_PASSWORD_ERROR,
    /**
     * 超时错误
     * */
    TIMEOUT_ERROR,
    /**
     * 系统拒绝错误
     * */
    SYSTEM_LIMIT_ERROR,
    /**
     * 未知错误
     * */
   UNKNOWN;
}
