/*
 * Connection states carrying a code that rises from 0 (disconnected) to 2 (connected) and a
 * Chinese display label.
 */
package com.ixvirex.mjpet.wifi.model;

public enum WifiConnectState {


    DISCONNECTED(0,"未连接"),

    CONNECTING(1,"连接中"),

    CONNECTED(2,"已连接");

    public int code;

    public String label;

    WifiConnectState(int code,String label) {
        this.code = code;
        this.label = label;
    }
}
