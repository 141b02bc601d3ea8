package com.ixvirex.mjpet.wifi.data;

/**
 * Plain data holder pairing a tag with an enabled flag.
 */
public class WifiFlagBean {

    public String tag;
    public boolean enabled;
}
