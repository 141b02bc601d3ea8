/*
 * Plain holder for ssid, bssid and password strings as public fields, with a toString that prints
 * all three quoted.
 */
package com.ixvirex.mjpet.wifi.bean;

public class WifiBean {
    public String ssid;
    public String bssid;
    public String password;

    @Override
    public String toString() {
        return "WifiBean{" +
                "ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
