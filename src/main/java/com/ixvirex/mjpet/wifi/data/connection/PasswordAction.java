/*
 * Timed connect action that adds the cipher type and password to the inherited SSID and callback.
 */
package com.ixvirex.mjpet.wifi.data.connection;

import com.ixvirex.mjpet.wifi.api.WifiConnectCallback;
import com.ixvirex.mjpet.wifi.model.WifiCipherType;

/**
 * 连接wifi
 *
 */
public class PasswordAction extends TimedAction {

    public PasswordAction(String ssid, WifiCipherType cipher, String password, WifiConnectCallback callback) {
        super(ssid, callback);
        this.cipher = cipher;
        this.password = password;
    }

    public WifiCipherType cipher;
    public String password;

    @Override
    public String toString() {
        // Produces text such as "PasswordAction | actionState:0 | Cafe | WIFI_CIPHER_WPA". A null
        // cipher throws here.
        return super.toString()
                + " | " + ssid
                + " | " + cipher.name();
    }
}
