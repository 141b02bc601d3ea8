package com.ixvirex.mjpet.wifi.data;

/**
 * The result of forgetting a network: tag is its SSID, success whether one was removed.
 */
public class WifiPasswordBean {

    public String tag;
    public boolean success;
}
