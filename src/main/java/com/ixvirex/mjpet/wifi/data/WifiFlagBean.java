package com.ixvirex.mjpet.wifi.data;

/**
 * The result of a disconnect: tag is the network's SSID, success whether it worked.
 */
public class WifiFlagBean {

    public String tag;
    public boolean success;
}
